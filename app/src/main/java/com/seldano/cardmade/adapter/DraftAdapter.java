/*
 * Shows saved drafts in a RecyclerView, one row per DraftInfo, with a rounded preview image, a
 * creation label, an open control and a delete control. Opening a row starts EditImageActivity
 * with the draft's view infos, make URL and draft type. A user who is not VIP gets one opening
 * only: the first opening stores "draft_used", and later openings show the upgrade prompt instead.
 * Deleting asks for confirmation, removes the draft's JSON file and its list entry, then redraws
 * every row so the position tags stay in step with the shortened list.
 */
package com.seldano.cardmade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldano.cardmade.R;
import com.seldano.cardmade.activity.EditImageActivity;
import com.seldano.cardmade.activity.GoumaiActivity;
import com.seldano.cardmade.bean.DraftInfo;
import com.seldano.cardmade.util.FileUtil;
import com.seldano.cardmade.util.GlideRoundTransform;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;

import java.util.ArrayList;

public class DraftAdapter extends RecyclerView.Adapter{

    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list itself, not a copy, so deleting here also changes the caller's data.
     */
    private ArrayList<DraftInfo> infos;
    private Context context;
    /**
     * Built once in the constructor and reused for every preview load; the corner radius passed to
     * GlideRoundTransform is 10.
     */
    RequestOptions myOptions;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public DraftAdapter(Context context, ArrayList<DraftInfo> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = list;
        int radius = 10;
        myOptions = new RequestOptions().centerCrop().transform(new GlideRoundTransform(context,radius));
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    /**
     * Its fields are package-visible so the binding class can assign them when ButterKnife.bind
     * runs.
     */
    public static class HuaZhanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.template_image)
        ImageView templateImage;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.draft_delete)
        ImageView deleteIV;

        HuaZhanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // This shrinks by one after each confirmed delete, because the delete removes the item
        // from the same list.
        return infos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = mLayoutInflater.inflate(R.layout.adapter_draft, viewGroup, false);
        return new HuaZhanHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HuaZhanHolder itemHolder = (HuaZhanHolder) holder;
        DraftInfo info = infos.get(position);
        String tempPath = info.getTempPath();
        // The preview comes from the draft's temp image path, not from the JSON file that the
        // delete removes.
        Glide.with(context).load(tempPath).apply(myOptions).into(itemHolder.templateImage);
        String createdAt = context.getResources().getString(R.string.create_at);
        // The localized prefix and the raw date string are joined with no separator.
        itemHolder.date.setText(createdAt + info.getDate());
        // The position is kept in the view's tag and read back at click time. Recycled holders get
        // a new tag on every bind, so a click always resolves to the row's current position.
        itemHolder.viewAll.setTag(position);
        itemHolder.viewAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Blocked only when both hold: the user is not VIP and the flag is already stored.
                // Example: a non-VIP first tap finds no flag, opens the draft and stores the flag,
                // so the second tap shows the prompt.
                if (!Utils.isVip(context) && sharedPreferencesUtil.contain("draft_used")) {
                    showVip();
                    return;
                }
                // Stored before the activity starts and for VIP users too, so the flag counts any
                // opening at all.
                sharedPreferencesUtil.put("draft_used", true);
                int position = (Integer) v.getTag();
                DraftInfo info = infos.get(position);
                Intent intent = new Intent(context, EditImageActivity.class);
                intent.putParcelableArrayListExtra("view_info",info.getViewInfos());
                intent.putExtra("makeUrl",info.getMakeUrl());
                intent.putExtra("draft_type",info.getDraftType());
                intent.putExtra("from","draft");
                context.startActivity(intent);
            }
        });

        // The delete control carries its own copy of the position so that its listener is
        // independent of the open control.
        itemHolder.deleteIV.setTag(position);
        itemHolder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                showDeleteDialog(position);
            }
        });

    }

    /**
     * Shows the upgrade prompt, where confirming opens GoumaiActivity. A user who is not VIP gets it
     * instead of the draft once the one free reopening has been used.
     */
    void showVip(){
        final SweetAlertDialog mDialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
        mDialog.setTitle("温馨提示：");
        mDialog.setContentText("草稿箱只有一次免费使用机会哦，需要升级到专业版才可以继续使用哦~");
        mDialog.setCancelButton("放弃", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                mDialog.dismissWithAnimation();
            }
        });
        mDialog.setConfirmButton("去升级", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(context, GoumaiActivity.class);
                 context.startActivity(intent);
                 mDialog.dismissWithAnimation();
            }
        });
        mDialog.show();
    }


    /**
     * The position is fixed when the dialog opens. On confirm, the file path is read from that
     * entry before the entry is removed, because removal would shift the next item into that
     * index. notifyDataSetChanged then rebinds every row. Example: deleting index 1 of three
     * drafts moves the former index 2 to index 1, and its row's tags are reset to 1.
     */
    private void showDeleteDialog(final int position){
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.title_bar_color);
        pDialog.setTitleText(context.getResources().getString(R.string.delete_confirm));
        pDialog.setCancelable(true);
        pDialog.setCancelButton(R.string.dialog_cancel, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();

            }
        });
        pDialog.setConfirmButton(R.string.dialog_confirm, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                FileUtil.deleteFile(infos.get(position).getJsonFilePath());
                infos.remove(position);
                pDialog.dismissWithAnimation();
                //刷新页面
                notifyDataSetChanged();
            }
        });
        pDialog.show();
    }


    @Override
    public int getItemViewType(int position) {
        // 根据实际情况返回视图类型。这里返回0，因为我们只有一种类型的布局。
        return 0;
    }
}
