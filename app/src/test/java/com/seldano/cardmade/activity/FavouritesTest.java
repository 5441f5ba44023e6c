/*
 * Checks the favourites screen that opens from the profile screen. Entries stored in the
 * "shoucang" preferences file become list rows, and tapping a row starts a poster detail screen
 * with "from" set to "collection". With no entries the screen shows a toast and zero rows. Both
 * tests reach the list through openFavourites.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static Activity openFavourites() throws Exception {
        // The storage grants must come before the tap. Without them the profile screen starts a
        // permission request instead of the list (see PersonTest), and the class assertion below
        // fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity favourites = Host.click(Host.launch(PersonActivity.class), R.id.my_mengzhao);
        assertEquals(MyCollectionActivity.class, favourites.getClass());
        return favourites;
    }

    @Test
    public void favouritesShowARowEachAndATapOpensThePosterDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil favourites = new SharedPreferencesUtil(app, "shoucang");
        // Each key is a poster record id and each value a file path under the app's files dir. Two
        // puts mean the adapter must report 2 rows.
        favourites.put("HaiBaoInfo9", app.getFilesDir() + "/bmob/p9.png");
        favourites.put("HaiBaoInfo3", app.getFilesDir() + "/bmob/p3.png");
        Activity list = openFavourites();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row order is not fixed here, so the test reads which id the tapped row carried and picks
        // the expected title and usage count to match. A row for either key passes.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("collection", open.getStringExtra("from"));
        Activity detail = Host.launch(open);
        boolean travel = open.getStringExtra("id").equals("HaiBaoInfo9");
        assertEquals(travel ? "旅行相册海报" : "中秋赏月海报", HomeTest.text(detail, R.id.title));
        assertEquals(travel ? "99人使用过" : "64人使用过", HomeTest.text(detail, R.id.user_number));
    }

    @Test
    public void noFavouritesGiveAToast() throws Exception {
        Activity list = openFavourites();
        // This toast text is expected only when the "shoucang" file is empty.
        assertEquals("还没有收藏哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
