/*
 * Lists card templates from the Bmob backend, newest first, in pages of 10 that grow as the user
 * scrolls. initView wires a RecyclerView whose adapter shares the infos list, requests the first
 * page and checks storage permission. The scroll listener and the retry button both call initData
 * with a skip offset; its callback appends rows, refreshes the adapter and re-arms isLoadingMore.
 * The back key is intercepted to show an exit dialog offering a store rating, cancel or quit.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.TemplateAdapter;
import com.seldano.cardmade.bean.TemplateInfo;
import com.seldano.cardmade.util.PermissionDialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    /**
     * Whether scrolling to the end may request the next page: set false while a page is on its
     * way, true again once a page arrives with rows; an empty page ends the loading.
     */
    private boolean isLoadingMore = true;
    private TemplateAdapter adapter;
    private boolean isloading = false;
    private boolean isFinished = false;
    /**
     * Rows shown by the adapter. The adapter receives this same list, so pages are appended here
     * and followed by notifyDataSetChanged.
     */
    private ArrayList<TemplateInfo> infos = new ArrayList<TemplateInfo>() ;

    private int countResume = 0;
    @Override
    public void initView() {

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Shown once here and hidden by every initData callback, on success or failure.
        showDialogLoading("正在加载...");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);


        recyclerView.setLayoutManager(layoutManager);

        adapter = new TemplateAdapter(this,infos);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int count = layoutManager.getItemCount();
                // Fires when the last row is visible and the list moves downward. For example,
                // with 10 rows the last visible position 9 and count 10 meet 9 >= 9, so the next
                // page is requested with skip 10.
                if (lastItem >= count - 1 && dy > 0) {
                    Log.d("RingIngActivity", "loading more...."+isLoadingMore);
                    if (isLoadingMore) {
                        // Cleared before the request so further scroll events during the round
                        // trip do not send the same skip again.
                        isLoadingMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        initData(false,count,10);
                    }
                }
            }
        });

        // The first page starts at offset 0 with 10 rows.
        initData(false,0,10);
        checkPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests up to limit templates after skipping skip rows and hands the list or the error to
     * the callback when the query completes.
     */
    private void initData(final boolean isLoadMore, int skip, final int limit) {
        BmobQuery<TemplateInfo> query = new BmobQuery<TemplateInfo>();
        query.setLimit(limit);
        query.setSkip(skip);
//执行查询方法
        query.order("-createdAt");
        query.findObjects(new FindListener<TemplateInfo>() {
            @Override
            public void done(List<TemplateInfo> object, BmobException e) {
                hideDialogLoading();
                // An error, a null list and an empty page all fall into the error branch; an
                // empty page after rows were shown is the end of the list and shows no dialog.
                if(e==null && object!=null && object.size()>0)
                {
                    // Appending keeps earlier pages, so the next skip equals the grown row count.
                    infos.addAll(object);
                    adapter.notifyDataSetChanged();
                    isLoadingMore = true;

                }else{
                    // A dialog is built for every failure, but only the check below decides
                    // whether it is shown.
                    final SweetAlertDialog dialog = new SweetAlertDialog(TemplateActivity.this, SweetAlertDialog.ERROR_TYPE);

                    // an empty result comes without an exception
                    dialog.setContentText(e != null ? e.getMessage() : "");
                    dialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismissWithAnimation();
                            // Retry asks again for the page after the rows already shown.
                            initData(false,infos.size(),10);
                        }
                    });
                    if (e != null || infos.isEmpty()) {
                        dialog.show();
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * These overrides supply values to BaseActivity: the bar title text, a drawable id of 0, and
     * fixed boolean flags.
     */
    @Override
    public String getBarTitle() {
        return "名片模板";
    }

    @Override
    public int getDrawableId() {
        return 0;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public boolean isback() {
        return false;
    }

    @Override
    public boolean isRight() {
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // neutral button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            showHaopingDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Exit dialog: the confirm button opens this app's store page, cancel only closes the dialog,
     * and the neutral button finishes the activity.
     */
    private void showHaopingDialog(){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitle("提示");
        sweetAlertDialog.setContentText("您确定退出吗？");
        sweetAlertDialog.setConfirmButton("去好评", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                try{
                    Uri uri = Uri.parse("market://details?id="+getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(TemplateActivity.this,"软件可能还没在相应应用商店上线，上线后再好评吧",Toast.LENGTH_SHORT).show();
                }
            }
        });
        sweetAlertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.setNeutralButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                finish();
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
    }
    /**
     * Missing either of the two storage permissions is enough to show the permission dialog; with
     * both granted nothing happens.
     */
    void checkPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ) {
            PermissionDialogUtils.showPermissionDialog(0,this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Two results in read, write order; an empty array, as after a cancelled request, counts
        // as refused.
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this,"您拒绝了储存权限,部分功能将受限制",Toast.LENGTH_SHORT).show();
        }
    }
}
