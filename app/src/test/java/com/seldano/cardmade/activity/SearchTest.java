/*
 * Robolectric tests for the poster search screen. search types words into the input, taps the
 * search button and returns the result list; open taps a result and follows to the screen it
 * starts, and PosterDetailTest reuses both. The tests check which visible posters match, the
 * no-match view, the toast on blank words and which detail screen a result opens.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static ListView search(Activity search, String words) {
        ((EditText) search.findViewById(R.id.search_input)).setText(words);
        search.findViewById(R.id.search_bt).performClick();
        Host.idle();
        return search.findViewById(R.id.search_list);
    }

    /** Taps the result at the position and returns the screen it opens. */
    static Activity open(Activity search, int position) throws Exception {
        ListView list = search.findViewById(R.id.search_list);
        // performItemClick is given no view and id 0, so the screen must act on the position
        // alone.
        list.performItemClick(null, position, 0);
        return Host.follow(search);
    }

    @Test
    public void searchFromHomeFindsTheVisiblePostersWhoseTitleHoldsTheWords() throws Exception {
        LaunchTest.prefs().put("adsads", true);
        Activity search = Host.click(Host.launch(RecommendActivity.class), R.id.right_btn);
        ListView list = search(search, "快乐");
        // Only one visible poster title holds these words.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("生日快乐海报", list.getAdapter().getItem(0));
        assertEquals(View.GONE, search.findViewById(R.id.search_no_match).getVisibility());
        // A search with no hits empties the list and shows the no-match view that the earlier
        // search had hidden.
        assertEquals(0, search(search, "情人节").getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_match).getVisibility());
    }

    @Test
    public void aLandscapePosterOpensTheLandscapeDetailElseThePortraitOne() throws Exception {
        Activity search = Host.launch(SearchActivity.class);
        // Both hits hold the word; the landscape one is expected first, so position 0 opens
        // HengPingHaiBaoDetailActivity and position 1 the portrait screen.
        ListView list = search(search, "节");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("教师节感恩海报", list.getAdapter().getItem(0));
        Activity landscape = open(search, 0);
        assertEquals(HengPingHaiBaoDetailActivity.class, landscape.getClass());
        assertEquals("教师节感恩海报", HomeTest.text(landscape, R.id.title));
        Activity portrait = open(search, 1);
        assertEquals(HaiBaoDetailActivity.class, portrait.getClass());
        assertEquals("春节团圆海报", HomeTest.text(portrait, R.id.title));
    }

    @Test
    public void emptyWordsGiveAToast() throws Exception {
        Activity search = Host.launch(SearchActivity.class);
        // Words of only spaces count as empty: no results and the search_empty toast.
        assertEquals(0, search(search, "  ").getAdapter().getCount());
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
    }
}
