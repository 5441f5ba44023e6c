// Stand-in for the image picker's screen (com.zhihu.matisse): a grid of the image files in the
// Pictures and DCIM folders, drawn through the ImageEngine; a tap returns that file's path.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatisseActivity extends Activity {
    private final List<File> images = new ArrayList<>();
    private Matisse spec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = Matisse.request;
        setRequestedOrientation(spec.orientation);
        // Walks only these two folder trees, where real Matisse queries MediaStore for images
        // anywhere on the device.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            setContentView(empty);
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = Math.max(1, width / Math.max(1, spec.gridExpectedSize));
        final int cell = width / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(MatisseActivity.this);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                }
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                        new ColorDrawable(0xFFCCCCCC), view, Uri.fromFile(images.get(position)));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the path extra is set; real Matisse also returns content URIs, read by
                // Matisse.obtainResult.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(images.get(position).getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_PATHS, paths));
                finish();
            }
        });
        setContentView(grid);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (isImage(file.getName().toLowerCase())) {
                images.add(file);
            }
        }
    }

    private boolean isImage(String name) {
        for (MimeType type : spec.mimeTypes) {
            for (String extension : type.extensions) {
                // Matches by file-name extension, where real Matisse filters by the MIME type
                // MediaStore records.
                if (name.endsWith("." + extension)) {
                    return true;
                }
            }
        }
        return false;
    }
}
