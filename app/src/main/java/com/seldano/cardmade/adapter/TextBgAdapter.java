/*
 * Shows the fixed list of drawables in AppConstants.textBgs as a RecyclerView of tappable
 * thumbnails, and applies the tapped one as the background of the EditText passed in.
 * onBindViewHolder tags each ImageView with its position, and the click handler reads that tag
 * back. So the index stored in currentBg and the resource set on the EditText always come from the
 * same array entry. Callers read or restore the choice through getCurrentBg and setCurrentBg.
 */
package com.seldano.cardmade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldano.cardmade.R;
import com.seldano.cardmade.util.AppConstants;

public class TextBgAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Stays -1 until a thumbnail is tapped or setCurrentBg is called; it is an index into
     * AppConstants.textBgs, not a resource id.
     */
    private int currentBg = -1;
    private EditText inputEdit;

    public TextBgAdapter(Context context, EditText inputEdit) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.inputEdit = inputEdit;
    }

    @Override
    public int getItemCount() {
        return AppConstants.textBgs.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new TextBGHolder(mLayoutInflater.inflate(R.layout.adapter_text_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextBGHolder textBGHolder = (TextBGHolder) holder;
        textBGHolder.textBG.setImageResource(AppConstants.textBgs[position]);
        // The tag is rewritten on every bind, so a recycled holder reports its new position when
        // clicked.
        textBGHolder.textBG.setTag(position);
        textBGHolder.textBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                currentBg = index;
                inputEdit.setBackgroundResource(AppConstants.textBgs[index]);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class TextBGHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_bg)
        ImageView textBG;

        TextBGHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getCurrentBg() {
        return currentBg;
    }

    /**
     * Only records the index; the EditText background is left unchanged.
     */
    public void setCurrentBg(int currentBg) {
        this.currentBg = currentBg;
    }
}
