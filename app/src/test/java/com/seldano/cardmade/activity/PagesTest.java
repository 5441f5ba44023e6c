/*
 * Checks the address each web-page screen loads into its wv_webview WebView. The screens are
 * reached from the profile rows, the splash privacy dialog's links, the guide button of both
 * poster detail screens, and the login screen's forgotten-password link. page() reads the last
 * loaded URL and, for asset URLs, opens the named asset to prove it is bundled. backCloses checks
 * that the back button finishes the screen.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Asset URLs start with this prefix. Stripping it gives the asset path that page() opens.
     */
    private static final String ASSET = "file:///android_asset/";

    /** The page the screen loaded, after checking that the app bundles it when it is an asset. */
    private static String page(Activity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        if (url.startsWith(ASSET)) {
            // AssetManager.open throws an IOException when the asset is absent, which fails the
            // test. The stream is closed straight away because only its existence matters.
            screen.getAssets().open(url.substring(ASSET.length())).close();
        }
        return url;
    }

    private static void backCloses(Activity screen) throws Exception {
        Host.click(screen, R.id.back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void meRowsOpenTheirPagesAndBackCloses() throws Exception {
        Activity me = Host.launch(PersonActivity.class);
        // The two arrays run in parallel: each row id at index i must load the page at the same
        // index.
        int[] rows = {R.id.person_collect_message, R.id.sdk_share, R.id.my_user, R.id.my_pri};
        String[] pages = {"person_collect_msg.html", "sdk_share.html", "user.html", "privacy.html"};
        for (int i = 0; i < rows.length; i++) {
            Activity page = Host.click(me, rows[i]);
            assertEquals(ASSET + pages[i], page(page));
            backCloses(page);
        }
    }

    @Test
    public void privacyDialogLinksOpenTheAgreementAndThePolicy() throws Exception {
        Activity splash = Host.launch(ShanpingActivity.class);
        TextView text = splash.getWindow().getDecorView().findViewById(R.id.privacy_content);
        Spanned spanned = (Spanned) text.getText();
        String[][] links = {{"<<用户协议>>", "user.html", splash.getString(R.string.user)},
                {"<<隐私政策>>", "privacy.html", splash.getString(R.string.pri)}};
        for (String[] link : links) {
            // Finds the link text inside the dialog's span string. If the text were missing,
            // indexOf would give -1, the span lookup would find nothing, and indexing [0] would
            // throw.
            int at = spanned.toString().indexOf(link[0]);
            // Calls the ClickableSpan covering the link's first character directly, just as a tap
            // on that link would.
            spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
            Activity page = Host.follow(splash);
            assertEquals(PrivacyDetailActivity.class, page.getClass());
            assertEquals(ASSET + link[1], page(page));
            assertEquals(link[2], HomeTest.text(page, R.id.title));
        }
    }

    @Test
    public void theGuideOpensFromBothPosterDetails() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(HaiBaoDetailActivity.class, HengPingHaiBaoDetailActivity.class)) {
            // Both detail screens get the same "id" extra, and each must open the same guide page.
            Activity detail = Host.launch(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", "HaiBaoInfo9"));
            Activity guide = Host.click(detail, R.id.user_guide);
            assertEquals(ASSET + "gonglue.html", page(guide));
            assertEquals("使用攻略", HomeTest.text(guide, R.id.title));
            backCloses(guide);
        }
    }

    @Test
    public void forgottenPasswordOpensItsPageAddress() throws Exception {
        Activity page = Host.click(Host.launch(LoginActivity.class), R.id.forget_password);
        // This address is not an asset, so page() skips the bundling check.
        assertEquals("https://cdn.example/forget_password.html", page(page));
        assertEquals(page.getString(R.string.forget_password), HomeTest.text(page, R.id.title));
        backCloses(page);
    }
}
