/*
 * Shows the main layout and gives four tab buttons a click listener that opens one section
 * activity each. TAB_IDS and SECTIONS are parallel arrays, so the button at index i opens the
 * class at the same index.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.seldano.cardmade.R;

/**
 * The main window: a bottom bar whose four buttons open the sections 首页, 模板, DIY and 我的.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.main_recommend, R.id.main_template, R.id.main_diy, R.id.main_person};
    /**
     * Must keep the same order and length as TAB_IDS; a shorter array would throw when one of the
     * last tabs is clicked.
     */
    private static final Class<?>[] SECTIONS = {RecommendActivity.class, TemplateActivity.class,
            DiyActivity.class, PersonActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Each id appears once in TAB_IDS, so a tap starts at most one section.
            if (v.getId() == TAB_IDS[i]) {
                startActivity(new Intent(this, SECTIONS[i]));
            }
        }
    }
}
