/*
 * Shows each CollectionInfo in the given list as one image row, loaded with Glide from its image
 * URL. Tapping a row opens HaiBaoDetailActivity with from set to "collection" and the entry's id.
 * The list is kept by reference rather than copied, so its owner must call a notify method after
 * changing it.
 */
package com.seldano.cardmade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldano.cardmade.R;
import com.seldano.cardmade.activity.HaiBaoDetailActivity;
import com.seldano.cardmade.bean.CollectionInfo;

import java.util.List;

/**
 * A row per favourite poster (its image); a tap opens the poster detail by id.
 */
public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.Holder> {

    private Context context;
    /**
     * The same list object the caller passed; the row count follows its current size.
     */
    private List<CollectionInfo> infos;

    public MyCollectionAdapter(Context context, List<CollectionInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.collection_item_image);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CollectionInfo info = infos.get(position);
        // Glide ties the request to context's lifecycle and replaces any earlier load into this
        // recycled ImageView.
        Glide.with(context).load(info.getImageUrl()).into(holder.image);
        // Each bind makes a new listener that captures this row's info, so a recycled row opens
        // the poster it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HaiBaoDetailActivity.class);
                // The from extra marks this launch as coming from the collection; only the id is
                // sent, unlike the search screen, which sends the full poster fields.
                intent.putExtra("from", "collection");
                intent.putExtra("id", info.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }
}
