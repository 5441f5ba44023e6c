/*
 * Reads every .json file in the drafts folder, newest first, into DraftInfo objects with Gson,
 * tags each with its own file path and hands the list to DraftAdapter; an empty-state view is
 * shown when no draft was read.
 */
package com.seldano.cardmade.activity;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.DraftAdapter;
import com.seldano.cardmade.bean.DraftInfo;
import com.seldano.cardmade.util.FileUtil;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the drafts PhotoEditor.saveImage wrote as JSON files in the drafts folder, newest first.
 */
public class DraftActivity extends BaseActivity {

    @Override
    public void initView() {
        ArrayList<DraftInfo> infos = new ArrayList<>();
        File[] files = FileUtil.getHaibaoDraftDir(this).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".json");
            }
        });
        // listFiles returns null when the folder cannot be listed, which leaves the list empty and
        // shows the empty view.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Arguments are swapped so larger lastModified values sort first; equal times
                    // fall back to descending name, so the order is fixed, e.g. b.json before
                    // a.json.
                    int c = Long.compare(b.lastModified(), a.lastModified());
                    return c != 0 ? c : b.getName().compareTo(a.getName());
                }
            });
            Gson gson = new Gson();
            for (File file : files) {
                try (Reader reader = new FileReader(file)) {
                    DraftInfo info = gson.fromJson(reader, DraftInfo.class);
                    // Records the source file path on each DraftInfo, replacing any value the JSON
                    // itself supplied.
                    info.setJsonFilePath(file.getAbsolutePath());
                    infos.add(info);
                } catch (IOException e) {
                    // A file that fails to read is logged and skipped; the rest still load.
                    Log.d("DraftActivity", "e:" + e);
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DraftAdapter(this, infos));
        // Visibility follows the parsed count, not the file count, so if every file is skipped the
        // empty view still shows.
        findViewById(R.id.draft_empty).setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.draft_title);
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
        return R.layout.activity_draft;
    }
}
