/*
 * When the search button is tapped, queries the Bmob HaiBaoInfo table for every visible poster,
 * newest first, and keeps only those whose title contains the trimmed input. Matches and their
 * titles go into two parallel lists. The ArrayAdapter shows the titles, and an item click reads
 * the poster at the same position to build the detail intent. The no-match view is shown whenever
 * the filtered list is empty, including after a failed query.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.HaiBaoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the visible posters whose title holds the typed words and opens the chosen one's detail.
 */
public class SearchActivity extends BaseActivity {
    private EditText searchInput;
    private View noMatchView;
    /**
     * infos and titles must keep the same length and order: the list shows titles, but a click
     * reads infos at that position.
     */
    private ArrayList<HaiBaoInfo> infos = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initView() {
        searchInput = findViewById(R.id.search_input);
        noMatchView = findViewById(R.id.search_no_match);
        ListView listView = findViewById(R.id.search_list);
        // The adapter wraps the titles list itself, so changing the list and calling
        // notifyDataSetChanged updates the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HaiBaoInfo info = infos.get(position);
                Intent intent = new Intent(SearchActivity.this,
                        info.isDirection() ? HengPingHaiBaoDetailActivity.class : HaiBaoDetailActivity.class);
                intent.putExtra("title", info.getTitle());
                intent.putExtra("id", info.getObjectId());
                intent.putExtra("imageOneUrl", info.getTempUrl().getUrl());
                intent.putExtra("imageTwoUrl", info.getDetaliUrl().getUrl());
                intent.putExtra("makeUrl", info.getMakeUrl().getUrl());
                // userNumber is sent as a String, so the receiving screen has to read it with
                // getStringExtra.
                intent.putExtra("userNumber", String.valueOf(info.getUserNumber()));
                intent.putExtra("category", info.getCategory());
                intent.putExtra("visible", info.isVisible());
                intent.putExtra("isHot", info.isHot());
                intent.putExtra("isBanner", info.isBanner());
                intent.putExtra("isJingxuan", info.isJingxuan());
                startActivity(intent);
            }
        });
        findViewById(R.id.search_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees every click first; only the search button goes on to query.
        if (v.getId() != R.id.search_bt) {
            return;
        }
        // Because the input is trimmed, text of only spaces counts as empty and shows the toast
        // instead of querying.
        final String words = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        BmobQuery<HaiBaoInfo> query = new BmobQuery<>();
        // The server filters only by visibility and sorts; the title match happens on the device,
        // so each search downloads every visible poster.
        query.addWhereEqualTo("visible", true);
        query.order("-createdAt");
        query.findObjects(new FindListener<HaiBaoInfo>() {
            @Override
            public void done(List<HaiBaoInfo> list, BmobException e) {
                // Old results are dropped before the error is checked, so a failed query leaves an
                // empty list and shows the no-match view.
                infos.clear();
                titles.clear();
                if (e == null) {
                    for (HaiBaoInfo info : list) {
                        // contains is case-sensitive and matches anywhere in the title: "card"
                        // matches "my card 2" but not "Card". Posters with no title are skipped.
                        if (info.getTitle() != null && info.getTitle().contains(words)) {
                            infos.add(info);
                            titles.add(info.getTitle());
                        }
                    }
                }
                // Called only after both lists are rebuilt, so rows and click positions line up.
                adapter.notifyDataSetChanged();
                noMatchView.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.search_title);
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
        return R.layout.activity_search;
    }
}
