/*
 * Checks that each of MainActivity's four section buttons starts its own screen, tapping them one
 * after another on the same main activity and comparing the class of the screen that Host.click
 * returns.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    @Test
    public void eachSectionButtonOpensItsSection() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        assertEquals(RecommendActivity.class, Host.click(main, R.id.main_recommend).getClass());
        assertEquals(TemplateActivity.class, Host.click(main, R.id.main_template).getClass());
        assertEquals(DiyActivity.class, Host.click(main, R.id.main_diy).getClass());
        assertEquals(PersonActivity.class, Host.click(main, R.id.main_person).getClass());
    }
}
