/*
 * Lists WenLiInfo entries as thumbnails. When one is tapped, its image becomes a repeating bitmap
 * shader on layer 1 of the shared DrawData, and that DrawData is handed back to the STextView.
 * Thumbnails and shader images come from the same URL, loaded with Glide. The adapter keeps no
 * copy: it edits the DrawData and reads the list passed to its constructor in place, so the
 * caller's objects see every change.
 */
package com.seldano.cardmade.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.data.DrawData;
import com.core.data.ShaderBitmapParam;
import com.core.data.ShaderParam;
import com.core.view.STextView;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.WenLiInfo;

import java.util.ArrayList;

public class WenliAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The caller's list, read both when binding and when a click arrives; the click looks the
     * entry up again by position.
     */
    private ArrayList<WenLiInfo> infos;
    private STextView sTextView;
    /**
     * Must hold at least two layers, because the click handler always reads and edits
     * layers.get(1).
     */
    private DrawData data;

    public WenliAdapter(Context context, ArrayList<WenLiInfo> infos, STextView sTextView, DrawData data) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;
        this.sTextView = sTextView;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new HuaZhanHolder(mLayoutInflater.inflate(R.layout.adapter_wenli, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HuaZhanHolder huaZhanHolder = (HuaZhanHolder) holder;
        WenLiInfo info = infos.get(position);
        // An entry without a thumbnail file is still bound, with an empty URL handed to Glide.
        String url = "";
        if (info.getThumbUrl() != null) {
            url = info.getThumbUrl().getUrl();
        }
        Glide.with(context).load(url).into(huaZhanHolder.templateImage);
        // The position is stored on the clickable layout and read back on click, so a recycled
        // holder acts on the entry it was last bound to.
        huaZhanHolder.viewAll.setTag(position);
        huaZhanHolder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                WenLiInfo chosenInfo = infos.get(index);
                // A texture with no file has nothing to fill the text with.
                if (chosenInfo.getThumbUrl() == null) {
                    return;
                }
                String url = chosenInfo.getThumbUrl().getUrl();
                // The image is loaded again here rather than taken from the thumbnail view;
                // onResourceReady runs once it is ready.
                Glide.with(context).load(url).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // Stays null when Glide delivers some other type, and that null is still
                        // written to the shader below.
                        Bitmap bitmap = null;
                        if (resource instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) resource).getBitmap();
                        } else if (resource instanceof Bitmap) {
                            bitmap = (Bitmap) resource;
                            Log.d("WenliAdapter", "bitmap");
                        } else {
                            Log.d("WenliAdapter", "other");
                        }

                        ShaderParam shaderParam = data.layers.get(1).paintParam.shaderParam;
                        ShaderBitmapParam shaderBitmapParam;
                        // If either the shader or its bitmap part is missing, a fresh ShaderParam
                        // with a new ShaderBitmapParam replaces whatever shaderParam held.
                        // Otherwise the existing bitmap part is reused and only the fields set
                        // below change.
                        if (shaderParam == null || shaderParam.bitmapParam == null) {
                            shaderParam = new ShaderParam();
                            shaderParam.bitmapParam = new ShaderBitmapParam();
                            data.layers.get(1).paintParam.shaderParam = shaderParam;
                            shaderBitmapParam = shaderParam.bitmapParam;
                        } else {
                            shaderBitmapParam = shaderParam.bitmapParam;
                        }
                        shaderBitmapParam.bitmap = bitmap;
                        // Tile modes are stored as enum names such as "REPEAT", not as
                        // Shader.TileMode values.
                        shaderBitmapParam.tileModeX = Shader.TileMode.REPEAT.name();
                        shaderBitmapParam.tileModeY = Shader.TileMode.REPEAT.name();
                        // The same DrawData object is passed back after being edited in place.
                        sTextView.setData(data);
                    }
                });

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class HuaZhanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.template_image)
        ImageView templateImage;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;

        HuaZhanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
