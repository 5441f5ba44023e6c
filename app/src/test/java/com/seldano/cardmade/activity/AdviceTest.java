/*
 * Walks the advice screen, opened from the person screen, through its checks and a successful
 * submit. It then queries the Bmob backend to confirm that exactly one AdviceInfo record with that
 * title and phone number was stored. The error helper reads the message a TextInputLayout is
 * showing, so each submit can be checked against the field it should flag.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.AdviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    /**
     * Returns the error text that the TextInputLayout with this id is showing, or null when none
     * is set, so assertEquals can compare it with a plain string.
     */
    private static String error(Activity advice, int id) {
        CharSequence error = ((TextInputLayout) advice.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void adviceNeedsBothFieldsThenIsStoredOnTheBackend() throws Exception {
        Activity advice = Host.click(Host.launch(PersonActivity.class), R.id.my_advice);
        assertEquals(AdviceActivity.class, advice.getClass());
        // With both fields empty, the advice field is flagged first. The contact field is only
        // checked once the advice has text.
        Host.click(advice, R.id.right_btn);
        assertEquals("请给点建议~~", error(advice, R.id.relativeLayout_username));
        AccountTest.type(advice, R.id.editText_username, "多些节日模板");
        Host.click(advice, R.id.right_btn);
        assertEquals("请输入手机号或者微信号，我们第一时间联系您", error(advice, R.id.phoneNumber_et));
        // A failed check keeps the screen open; only the successful submit below finishes it.
        assertFalse(advice.isFinishing());
        AccountTest.type(advice, R.id.phoneNumber, "13800000050");
        Host.click(advice, R.id.right_btn);
        assertEquals("反馈成功~~", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());

        // The listener fills this list from a callback, so it is only read after Host.idle has let
        // the query run. The count of 1 also fails if the backend already held a record with the
        // same title and number.
        final List<AdviceInfo> found = new ArrayList<>();
        new BmobQuery<AdviceInfo>().addWhereEqualTo("title", "多些节日模板").addWhereEqualTo("phoneNumebr", "13800000050")
                .findObjects(new FindListener<AdviceInfo>() {
                    @Override
                    public void done(List<AdviceInfo> list, BmobException e) {
                        assertNull(e);
                        found.addAll(list);
                    }
                });
        Host.idle();
        assertEquals(1, found.size());
    }
}
