/*
 * Robolectric tests of the VIP purchase path. A draft file written to the draft folder shows as a
 * row in the draft list. In the first test, reopening it once opens EditImageActivity, and
 * reopening it again raises a dialog that leads to GoumaiActivity. The pay result comes from the
 * PayTask stub, which answers unpaid ("6001") unless a test calls setPaidForTest(true). The first
 * test checks that nothing is stored after an unpaid answer; the second checks the "ali"
 * preference and Utils.isVip after a paid one. The pay flag is static and shared across tests, so
 * the second test resets it in a finally block.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.util.FileUtil;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void writeDraft() throws Exception {
        // Writes one draft file, which gives the draft list the single row that reopenDraft clicks
        // at child index 0.
        try (FileWriter out = new FileWriter(new File(FileUtil.getHaibaoDraftDir(app), "d1.json"))) {
            out.write("{\"date\":\"2020-01-01\",\"makeUrl\":\"#FF0000\",\"draftType\":1}");
        }
    }

    private static Intent reopenDraft(Activity drafts) {
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.viewAll).performClick();
        Host.idle();
        // Robolectric hands back and consumes the next started intent, or null when the click
        // started no activity.
        return shadowOf(drafts).getNextStartedActivity();
    }

    @Test
    public void upgradeFromTheDraftListStaysUnpaidWithTheBillingStandIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeDraft();
        Activity drafts = Host.click(Host.launch(PersonActivity.class), R.id.my_draft);
        assertEquals(DraftActivity.class, drafts.getClass());
        assertEquals(EditImageActivity.class.getName(), reopenDraft(drafts).getComponent().getClassName());
        // The second reopen starts no activity; the test expects a dialog instead, whose confirm
        // button opens the purchase screen.
        assertNull(reopenDraft(drafts));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Activity goumai = Host.follow(drafts);
        assertEquals(GoumaiActivity.class, goumai.getClass());
        Host.click(goumai, R.id.goumai_pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(goumai.isFinishing());
        // An unpaid answer must store no "ali" mark, so Utils.isVip stays false.
        assertFalse(new SharedPreferencesUtil(app).contain("ali"));
        assertFalse(Utils.isVip(app));
    }

    @Test
    public void onlyAPaidPurchaseStoresTheMarkAndUnlocksTheDrafts() throws Exception {
        Activity goumai = Host.launch(GoumaiActivity.class);
        PayTask.setPaidForTest(true);
        try {
            Host.click(goumai, R.id.goumai_pay);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(goumai.isFinishing());
        assertTrue(new SharedPreferencesUtil(app).contain("ali"));
        assertTrue(Utils.isVip(app));
        // Sets draft_used before the reopen below, so the reopen runs with that flag already on;
        // the assertion expects the editor to open anyway once the purchase is stored.
        new SharedPreferencesUtil(app).put("draft_used", true);
        writeDraft();
        Activity drafts = Host.launch(DraftActivity.class);
        assertEquals(EditImageActivity.class.getName(), reopenDraft(drafts).getComponent().getClassName());
    }
}
