/*
 * Builds a two-layer DrawData, a black stroked outline first and an orange fill second, attaches
 * it to a centered STextView, and shares that same DrawData and view with WenliAdapter so picks
 * from the texture list act on what is shown. Textures come from a Bmob query whose results are
 * appended to the adapter's list when it answers. Tapping the text opens InputTextDialog on it,
 * and finish renders the view into a bitmap, saves it as PNG and returns its path.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.core.data.DrawData;
import com.core.data.LayerData;
import com.core.view.STextView;
import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.WenliAdapter;
import com.seldano.cardmade.bean.WenLiInfo;
import com.seldano.cardmade.dialog.InputTextDialog;
import com.seldano.cardmade.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Textured text: an outline layer and a fill layer that a chosen texture fills; done returns the
 * drawn text as a PNG path under "url".
 */
public class DiyTextSpecialActivity extends BaseActivity {
    private STextView sTextView;
    /**
     * One instance shared by the view and the adapter; the outline sits at index 0 of layers and
     * the fill at index 1.
     */
    private DrawData data = new DrawData();
    /**
     * Backing list handed to WenliAdapter; it stays empty until the query succeeds.
     */
    private ArrayList<WenLiInfo> infos = new ArrayList<>();
    private WenliAdapter adapter;

    @Override
    public void initView() {
        LayerData outline = new LayerData();
        outline.paintParam.color = Color.BLACK;
        outline.paintParam.stroke = true;
        outline.paintParam.strokeWidth = 8;
        LayerData fill = new LayerData();
        fill.paintParam.color = Color.parseColor("#FF9800");
        data.layers.add(outline);
        data.layers.add(fill);
        sTextView = new STextView(this);
        // Scales 64 by screen density, so a density of 2.0 passes 128.
        sTextView.setTextSize(64 * getResources().getDisplayMetrics().density);
        sTextView.setText(getString(R.string.special_default_text));
        sTextView.setData(data);
        ((FrameLayout) findViewById(R.id.special_box)).addView(sTextView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        sTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextDialog dialog = new InputTextDialog();
                dialog.setContext(DiyTextSpecialActivity.this);
                dialog.setContent(sTextView.getText());
                // The dialog receives the current text and the view itself as its root.
                dialog.setRootView(sTextView);
                dialog.show(getSupportFragmentManager());
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives infos, the view and data by reference, so later additions to infos
        // show after notifyDataSetChanged.
        adapter = new WenliAdapter(this, infos, sTextView, data);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.finish).setOnClickListener(this);
        BmobQuery<WenLiInfo> query = new BmobQuery<>();
        // A leading minus sorts by createdAt descending, newest textures first.
        query.order("-createdAt");
        query.findObjects(new FindListener<WenLiInfo>() {
            @Override
            public void done(List<WenLiInfo> list, BmobException e) {
                // On error nothing is added and the list stays as it was.
                if (e == null) {
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.finish) {
            // Sizes the bitmap to the view's current laid-out width and height and draws the view
            // into it, so the saved image matches what is on screen.
            Bitmap bitmap = Bitmap.createBitmap(sTextView.getWidth(), sTextView.getHeight(), Bitmap.Config.ARGB_8888);
            sTextView.draw(new Canvas(bitmap));
            String path = FileUtil.createImageFile(this).getAbsolutePath();
            FileUtil.compressBitmapToFile(bitmap, path, Bitmap.CompressFormat.PNG);
            Intent intent = new Intent();
            // The caller reads the saved file path from the url extra along with RESULT_OK.
            intent.putExtra("url", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.special_title);
    }

    @Override
    public int getDrawableId() {
        return 0;
    }

    @Override
    public boolean isback() {
        return true;
    }

    @Override
    public boolean isRight() {
        return false;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_diy_text_special;
    }
}
