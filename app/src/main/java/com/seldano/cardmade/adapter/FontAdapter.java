/*
 * Lists fonts with a preview image and a status label. Each status is computed at bind time by
 * DownloadUtil from the font URL and the "url" preference, which holds the font in use, and is
 * stored on the FontInfo. Tapping the label acts on that status: 0 starts a download, 1 saves the
 * URL as in use, and 2 keeps it. Both 1 and 2 finish the hosting activity with result code 2.
 * Download callbacks post Messages to the handler, which updates the progress dialog and, on
 * success, relabels bound rows and finishes with result 2. The context must be an Activity,
 * because it is cast to one.
 */
package com.seldano.cardmade.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.FontInfo;
import com.seldano.cardmade.util.DownloadUtil;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FontAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list; binding and the handler both write statusType onto its items.
     */
    private ArrayList<FontInfo> infos;
    private Context context;


    RequestOptions myOptions;
    private DownloadUtil downloadUtil;
    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Maps an adapter position to the label last bound for it. Entries are added or replaced on
     * each bind and never removed here, so only positions bound at least once appear.
     */
    private HashMap<Integer, TextView> downloadBts = new HashMap<Integer, TextView>();

    public FontAdapter(Context context, ArrayList<FontInfo> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = list;
        downloadUtil = DownloadUtil.get();
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        myOptions = new RequestOptions().centerCrop();
    }

    public static class HuaZhanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_title)
        ImageView iconView;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;
        @BindView(R.id.download)
        TextView download;
        HuaZhanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = mLayoutInflater.inflate(R.layout.adapter_font, viewGroup, false);
        return new FontAdapter.HuaZhanHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HuaZhanHolder itemHolder = (HuaZhanHolder) holder;
        FontInfo info = infos.get(position);
        // An empty string is the default when no font has been saved yet.
        String saveFontUrl = (String) sharedPreferencesUtil.getSharedPreference("url","");
        // Recomputed on every bind and stored on the item, so the click listener and the handler
        // read the latest value.
        int statusType  = downloadUtil.getFileStatusType(info.getFontUrl().getUrl(),saveFontUrl);
        info.statusType = statusType;
        Log.d("FontAdapter","saveUrl:"+saveFontUrl+",url:"+info.getFontUrl().getUrl());
            Log.d("FontAdapter","position:"+position+",statusType:"+statusType);

        Glide.with(context).load(info.getImageUrl().getUrl()).into(itemHolder.iconView);
        // A value other than 0, 1 or 2 leaves the label's text unchanged, possibly from a
        // previously bound row.
        switch (statusType) {
            case 0://未下载
                itemHolder.download.setText("下载");
                break;
            case 1://已下载
                itemHolder.download.setText("已下载");
                break;
            case 2://正在使用
                itemHolder.download.setText("正在使用");
                break;
        }

        itemHolder.download.setTag(position);
        downloadBts.put(position,itemHolder.download);

        itemHolder.download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // The switch reads the FontInfo captured when this row was bound, while the
                // position comes from the tag.
                switch (info.statusType) {
                    case 0://未下载
                        //开始下载
                        downloadFont(position);
                        break;
                    case 1://已下载
                        itemHolder.download.setText("正在使用");
                        //保存下载地址到sp里，更新类型
                        FontInfo info = infos.get(position);
                        sharedPreferencesUtil.put("url",info.getFontUrl().getUrl());
                        // Rebinding every row recomputes each status from the preference just
                        // written, so the previously used font drops back to status 1.
                        notifyDataSetChanged();
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        ((Activity) context).setResult(2, intent);
                        ((Activity) context).finish();
                        break;
                    case 2://正在使用
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        itemHolder.download.setText("正在使用");
                        // This reuses the intent variable declared in case 1. Switch cases share
                        // one scope, so it must be assigned here before it is used.
                        intent = new Intent();
                        ((Activity) context).setResult(2, intent);
                        ((Activity) context).finish();
                        break;
                }
            }
        });
    }

    private SweetAlertDialog progressDialog;
    /**
     * The no-argument Handler uses the Looper of the thread that creates the adapter, so download
     * callbacks are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //下载成功
                case 0:
                    // This is the dialog created by the latest downloadFont call, so a message
                    // must not arrive before any download has started.
                    progressDialog.dismissWithAnimation();
                    FontInfo info = (FontInfo) msg.obj;
                    // arg1 holds the position that downloadFont captured for this download.
                    int position = msg.arg1;
                    //保存下载地址到sp里，更新类型
                    sharedPreferencesUtil.put("url",info.getFontUrl().getUrl());
                    info.statusType = 2;
                    // Only positions that have had a label bound are visited, whichever they are.
                    for(int i : downloadBts.keySet()){
                        FontInfo temp = infos.get(i);
                        int type = temp.statusType;
                        if(i == position){
                            downloadBts.get(i).setText("正在使用");
                            temp.statusType = 2;
                        }else{
                            if(type == 0){
                                downloadBts.get(i).setText("下载");
                                temp.statusType = 0;
                            }else{
                                downloadBts.get(i).setText("已下载");
                                temp.statusType = 1;
                            }
                        }
                        Log.d("FontAdapter", "type:"+type+",position:"+i);
                    }
                    notifyDataSetChanged();
                    Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                    Log.d("FontAdapter", "onDownloadSuccess");
                    Intent intent = new Intent();
                    ((Activity)context).setResult(2, intent);
                    ((Activity)context).finish();
                    break;
                //当前下载进度
                case 1:
                    int progress = msg.arg1;
                    // The number is shown exactly as DownloadUtil reports it, labelled in KB.
                    progressDialog.setContentText("已下载: "+progress+" KB");
                    break;
                //下载异常
                case 2:
                    progressDialog.dismissWithAnimation();
                    Toast.makeText(context,"下载出现问题", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Replaces the shared progressDialog and sends each download callback to the handler as a
     * Message with what set to 0, 1 or 2. Only the success message carries the FontInfo and its
     * position.
     */
    private void downloadFont(final int position) {
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitle("请稍后");
        progressDialog.setContentText("正在下载中...");
        progressDialog.show();
        final FontInfo info = infos.get(position);

        String fontUrl = info.getFontUrl().getUrl();
        downloadUtil.download(fontUrl, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // sendMessage needs no further setup.
                Message message = handler.obtainMessage();
                message.obj = info;
                message.arg1 = position;
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                Log.d("FontAdapter", "progress:"+progress);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed() {
                // The failure message carries no data, so the handler only closes the dialog and
                // shows a toast.
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // 根据实际情况返回视图类型。这里返回0，因为我们只有一种类型的布局。
        return 0;
    }
}
