/*
 * Lists the user's saved collection entries. initView first reads every pair from the preference
 * store named "shoucang" into infos. It then shows that list in a vertical RecyclerView through
 * MyCollectionAdapter. Each key becomes an entry id and each value becomes that entry's image URL.
 */
package com.seldano.cardmade.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.MyCollectionAdapter;
import com.seldano.cardmade.bean.CollectionInfo;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    private MyCollectionAdapter adapter;
    private boolean isLoadingMore = true;
    private boolean isloading = false;
    private boolean isFinished = false;
    /**
     * initData fills this before the adapter is created, so the adapter starts out holding the
     * complete list.
     */
    private ArrayList<CollectionInfo> infos = new ArrayList<>();
    private int countResume = 0;

    @Override
    public void initView() {
        // This must run before the adapter is built; entries added afterwards would need the
        // adapter to be notified.
        initData();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyCollectionAdapter(this, infos);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is true when the last item is visible and the list is scrolling forward (dy
                // > 0). For example, with 5 items it holds once position 4 is on screen.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && dy > 0) {
                    Log.d("RingIngActivity", "loading more...." + isLoadingMore);
                    if (isLoadingMore) {
                        isLoadingMore = false;// 防止重复加载
                        Log.d("RingIngActivity", "loading more....");
                    }
                }
            }
        });

    }

    private void initData() {

        SharedPreferencesUtil util = new SharedPreferencesUtil(this, "shoucang");

        // Every value is treated as a string image URL, so the cast fails if any value in this
        // store has another type.
        Map<String, ?> all = util.getAll();
        for (String o : all.keySet()) {

            Log.d(MyCollectionActivity.class.getSimpleName(), "key= " + o + " and value= " + all.get(o));
            CollectionInfo info = new CollectionInfo();
            info.setId(o);
            info.setImageUrl((String) all.get(o));

            infos.add(info);
        }

        // An empty store still shows the list, just with no rows, plus a short toast.
        if (infos.size() < 1) {
            Toast.makeText(this, "还没有收藏哦", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public String getBarTitle() {
        return "我的收藏";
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
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public boolean isProgress() {
        return false;
    }
}
