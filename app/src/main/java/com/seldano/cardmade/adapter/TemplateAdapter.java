/*
 * Binds each TemplateInfo in the given list to a row showing its first image, its title and its
 * use count. A tap opens TemplateDetailActivity with the title, id, both image URLs, use count and
 * type as extras. The list is held by reference, so its owner must call a notify method after
 * changing it.
 */
package com.seldano.cardmade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldano.cardmade.R;
import com.seldano.cardmade.activity.TemplateDetailActivity;
import com.seldano.cardmade.bean.TemplateInfo;

import java.util.List;

/**
 * A row per template (image, title, use count); a tap opens its detail.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {

    private Context context;
    /**
     * Shared with the caller; getItemCount reads its current size.
     */
    private List<TemplateInfo> infos;

    public TemplateAdapter(Context context, List<TemplateInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView number;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.template_item_image);
            title = view.findViewById(R.id.template_item_title);
            number = view.findViewById(R.id.template_item_number);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_template, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TemplateInfo info = infos.get(position);
        // The row thumbnail is the first image file; the second is only passed on to the detail
        // screen.
        Glide.with(context).load(info.getImageOneUrl().getUrl()).into(holder.image);
        holder.title.setText(info.getTitle());
        // Appends the fixed suffix to the count, so 12 shows as "12" followed by that text.
        holder.number.setText(info.getUserNumber() + "人使用过");
        // Each bind makes a fresh listener that holds this position's info, so a recycled row
        // never opens an earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TemplateDetailActivity.class);
                intent.putExtra("title", info.getTitle());
                intent.putExtra("id", info.getObjectId());
                intent.putExtra("imageOneUrl", info.getImageOneUrl().getUrl());
                intent.putExtra("imageTwoUrl", info.getImageTwoUrl().getUrl());
                // userNumber is sent as a String, so the detail screen must read it with
                // getStringExtra rather than an int getter.
                intent.putExtra("userNumber", String.valueOf(info.getUserNumber()));
                intent.putExtra("type", info.getType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }
}
