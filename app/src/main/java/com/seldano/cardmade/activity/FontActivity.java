/*
 * Shows a list of fonts fetched from the Bmob backend, handing a shared list to FontAdapter and
 * filling it when the query answers.
 */
package com.seldano.cardmade.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.FontAdapter;
import com.seldano.cardmade.bean.FontInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the backend's fonts; FontAdapter downloads, marks and returns the chosen one.
 */
public class FontActivity extends BaseActivity {
    /**
     * Same list instance the adapter holds; rows appear only after it is filled and the adapter is
     * notified.
     */
    private ArrayList<FontInfo> infos = new ArrayList<>();

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Declared final so the anonymous FindListener can notify it from the callback.
        final FontAdapter adapter = new FontAdapter(this, infos);
        recyclerView.setAdapter(adapter);
        // The query sets no filter or order, so rows come in the backend's default order.
        new BmobQuery<FontInfo>().findObjects(new FindListener<FontInfo>() {
            @Override
            public void done(List<FontInfo> list, BmobException e) {
                // On error the list stays empty and nothing is shown or logged.
                if (e == null) {
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.font_title);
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
        return R.layout.activity_font;
    }
}
