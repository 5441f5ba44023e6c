/*
 * Home screen that shows three groups of poster records from Bmob (a banner carousel, a "hot" row
 * and a "jingxuan" row) above one native express ad. initView starts three independent queries.
 * Each callback appends its results to its own list and fills its own widgets, or shows a retry
 * dialog. Taps on banner slides or row cells go through toIntent, which finds the cached record by
 * type and index and opens HaiBaoDetailActivity. The ad is loaded through refreshAd and requested
 * again on no-fill or render failure. It appears only when the "adsads" preference key exists and
 * the user is not VIP. The back key opens a dialog to rate the app, cancel or exit.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.HaiBaoInfo;
import com.seldano.cardmade.util.GlideImageLoaderUtil;
import com.seldano.cardmade.util.GlideRoundTransform;
import com.seldano.cardmade.util.PermissionDialogUtils;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener{
    @BindView(R.id.right_btn)
    ImageButton rightBt;
    /**
     * Type codes choose which flag initData filters on and which list toIntent reads. In toIntent,
     * any value other than HOT_TYPE or JINGXUAN_TYPE falls through to the banner list.
     */
    private static final int BANNER_TYPE = 1;
    private static final int HOT_TYPE = 2;
    private static final int JINGXUAN_TYPE = 3;
    @BindView(R.id.banner)
    Banner bannerView;
    @BindView(R.id.hot_one_all)
    LinearLayout hotOneAllLL;
    @BindView(R.id.hot_two_all)
    LinearLayout hotTwoAllLL;
    @BindView(R.id.hot_three_all)
    LinearLayout hotThreeAllLL;
    @BindView(R.id.jingxuan_one_all)
    LinearLayout jingxuanOneAllLL;
    @BindView(R.id.jingxuan_two_all)
    LinearLayout jingxuanTwoAllLL;
    @BindView(R.id.jingxuan_three_all)
    LinearLayout jingxuanThreeAllLL;
    @BindView(R.id.hot_all)
    LinearLayout hotAll;
    @BindView(R.id.hot_title)
    TextView hotTitle;
    @BindView(R.id.jingxuan_title)
    TextView jingxuanTitle;
    /**
     * Only the matching query callback adds to these lists, and nothing clears them. A retry
     * follows only a failed callback, which added nothing, so a successful load is never counted
     * twice.
     */
    private ArrayList<HaiBaoInfo> bannerInfos = new ArrayList<HaiBaoInfo>();
    private ArrayList<HaiBaoInfo> hotInfos = new ArrayList<HaiBaoInfo>();
    private ArrayList<HaiBaoInfo> jingxuanInfos = new ArrayList<HaiBaoInfo>();
    /**
     * Parallel lists rebuilt from bannerInfos in the same order. Slide i therefore shows images[i]
     * and titles[i] and maps back to bannerInfos index i.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private ArrayList<String> titles = new ArrayList<String>();


    /**
     * Starts true and is set to false in initView when the "adsads" key is absent. isRight()
     * reports it.
     */
    private boolean isRightVisible = true;


    @Override
    public boolean isRight() {
        return isRightVisible;
    }

    @Override
    public String getBarTitle() {
        return "首页";
    }

    @Override
    public int getDrawableId() {
        return R.mipmap.icon_search;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recommend;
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
    public void initView() {
        // Initialises the Bmob client only when no application context is registered yet, so the
        // queries below have a client to use.
        if(Bmob.getApplicationContext()==null)
        {
            Bmob.initialize(getApplicationContext(), "YOUR_BMOB_APP_ID");
        }

        //设置是否为普通场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


        // Each of the three query callbacks calls hideDialogLoading(), so the first response to
        // arrive hides this dialog, whether it succeeded or failed.
        showDialogLoading("正在加载...");

        // The three queries run at the same time and their callbacks can arrive in any order. Each
        // one touches only its own list and views.
        initData(BANNER_TYPE);
        initData(HOT_TYPE);
        initData(JINGXUAN_TYPE);

        refreshAd();

        // The same "adsads" key also decides in onADLoaded whether an ad is shown.
        SharedPreferencesUtil util = new SharedPreferencesUtil(this);
        if(!util.contain("adsads"))
            isRightVisible=false;
    }

    @BindView(R.id.container)
    RelativeLayout container;

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the ad container is hidden once the user has become VIP.
        // onADLoaded refuses to show an ad for VIP users as well.
        if(Utils.isVip(this)){
            container.setVisibility(View.GONE);
        }
    }

    private void initData(final int type){
        BmobQuery<HaiBaoInfo> query = new BmobQuery<>();
        // Together with the descending createdAt order, this asks for the three newest visible
        // records that have the flag for the requested type.
        query.setLimit(3);
        query.order("-createdAt");
        query.addWhereEqualTo("visible",true);
        if(type==BANNER_TYPE){
            query.addWhereEqualTo("isBanner",true);
        }else if(type==HOT_TYPE){
            query.addWhereEqualTo("isHot",true);
        }else {
            query.addWhereEqualTo("isJingxuan",true);
        }
        query.findObjects(new FindListener<HaiBaoInfo>() {
            @Override
            public void done(List<HaiBaoInfo> list, BmobException e) {
                hideDialogLoading();
                // Fewer than three records counts as failure because initHots and initJingxuan
                // read indices 0 to 2. For example, a successful query with 2 records leaves e
                // null, so the error dialog shows no message and offers a retry.
                if(e==null&&list!=null&&list.size()>=3){
                    if(type==BANNER_TYPE){
                        bannerInfos.addAll(list);
                        initBanner();
                    }else if(type==HOT_TYPE){
                        hotInfos.addAll(list);
                        initHots();
                    }else {
                        jingxuanInfos.addAll(list);
                        initJingxuan();
                    }
                }else {
                    SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(RecommendActivity.this,SweetAlertDialog.ERROR_TYPE);
                    // e is null when the query succeeded with fewer than 3 results
                    if(e!=null){
                        errorSweetAlertDialog.setContentText(e.getMessage());
                    }
                    errorSweetAlertDialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Runs the same typed query again. Because the failed attempt added
                            // nothing to the list, the retry cannot create duplicates.
                            initData(type);
                        }
                    });
                    errorSweetAlertDialog.show();
                }
            }
        });
    }

    private void initBanner(){
        initBannerImageAndText();
        bannerView.setBannerStyle(5);
        bannerView.setImageLoader(new GlideImageLoaderUtil());
        bannerView.setImages(images);
        bannerView.setBannerAnimation(Transformer.DepthPage);
        bannerView.setBannerTitles(titles);
        bannerView.isAutoPlay(true);
        // Each slide stays on screen for 10000 ms, that is 10 seconds, during autoplay.
        bannerView.setDelayTime(10000);
        bannerView.setIndicatorGravity(7);
        bannerView.start();
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The slide position is used directly as an index into bannerInfos, which holds
                // because initBannerImageAndText builds the images in bannerInfos order.
                toIntent(BANNER_TYPE,position);
            }
        });
    }

    private void initBannerImageAndText(){
        images.clear();
        titles.clear();
        for(HaiBaoInfo bannerInfo : bannerInfos){
            images.add(bannerInfo.getTempUrl().getFileUrl());
            titles.add(bannerInfo.getTitle());
        }
    }

    private void initHots(){
        // Repeats the size check from initData, so a direct call with fewer than three records
        // returns before get(2) could throw.
        if(hotInfos.size()<3){
            return;
        }
        // The options are built once and reused for all three cells.
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(this,10));
        //一
        HaiBaoInfo hotInfo = hotInfos.get(0);
        // Each cell layout must have its ImageView at child 0 and its TextView at child 1. Any
        // other order makes these casts throw ClassCastException.
        ImageView iv = (ImageView) hotOneAllLL.getChildAt(0);
        TextView tv = (TextView) hotOneAllLL.getChildAt(1);
        Glide.with(context).load(hotInfo.getSmallUrl().getUrl()).apply(options).into(iv);
        tv.setText(hotInfo.getTitle());
        //二
        hotInfo = hotInfos.get(1);
        iv = (ImageView) hotTwoAllLL.getChildAt(0);
        tv = (TextView) hotTwoAllLL.getChildAt(1);
        Glide.with(context).load(hotInfo.getSmallUrl().getUrl()).apply(options).into(iv);
        tv.setText(hotInfo.getTitle());
        //三
        hotInfo = hotInfos.get(2);
        iv = (ImageView) hotThreeAllLL.getChildAt(0);
        tv = (TextView) hotThreeAllLL.getChildAt(1);
        Glide.with(context).load(hotInfo.getSmallUrl().getUrl()).apply(options).into(iv);
        tv.setText(hotInfo.getTitle());
    }

    private void initJingxuan(){
        if(jingxuanInfos.size()<3){
            return;
        }
        // Same layout as initHots, applied to the jingxuan list and its three cells.
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(this,10));
        //一
        HaiBaoInfo jingxuanInfo = jingxuanInfos.get(0);
        ImageView iv = (ImageView) jingxuanOneAllLL.getChildAt(0);
        TextView tv = (TextView) jingxuanOneAllLL.getChildAt(1);
        Glide.with(context).load(jingxuanInfo.getSmallUrl().getUrl()).apply(options).into(iv);
        tv.setText(jingxuanInfo.getTitle());
        //二
        jingxuanInfo = jingxuanInfos.get(1);
        iv = (ImageView) jingxuanTwoAllLL.getChildAt(0);
        tv = (TextView) jingxuanTwoAllLL.getChildAt(1);
        Glide.with(context).load(jingxuanInfo.getSmallUrl().getUrl()).apply(options).into(iv);
        tv.setText(jingxuanInfo.getTitle());
        //三
        jingxuanInfo = jingxuanInfos.get(2);
        iv = (ImageView) jingxuanThreeAllLL.getChildAt(0);
        tv = (TextView) jingxuanThreeAllLL.getChildAt(1);
        Glide.with(context).load(jingxuanInfo.getSmallUrl().getUrl()).apply(options).into(iv);
        tv.setText(jingxuanInfo.getTitle());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished by default.
        // Leaving happens only through the dialog's neutral button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHaopingDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showHaopingDialog(){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitle("提示");
        pDialog.setContentText("您确定退出吗？");
        pDialog.setConfirmButton("去好评", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(RecommendActivity.this, "软件可能还没在相应应用商店上线，上线后再好评吧", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        pDialog.setNeutralButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Only this button closes the home screen. The other two just dismiss the dialog.
                RecommendActivity.this.finish();
                sweetAlertDialog.dismiss();
            }
        });
        pDialog.show();
    }

    void checkPermission() {
        // Shows the permission dialog if either storage permission is missing. Otherwise it does
        // nothing.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
            PermissionDialogUtils.showPermissionDialog(1, RecommendActivity.this);
        else
            return;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Expects results for two permissions, with read at index 0 and write at index 1. An empty
        // or one-element result, as from an interrupted request, counts as a refusal. requestCode
        // is not checked, so any request with a denied result triggers this toast.
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "您拒绝了储存权限,部分功能将受限制", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.hot_one_all,R.id.hot_two_all,R.id.hot_three_all,R.id.jingxuan_one_all,
            R.id.jingxuan_two_all,R.id.jingxuan_three_all,R.id.right_btn})
    @Override
    public void onClick(View v) {
        // Maps each row cell to a type and position (0, 1 or 2) for toIntent. The right button
        // opens SearchActivity instead.
        switch (v.getId()){
            case R.id.hot_one_all:
                toIntent(HOT_TYPE,0);
                break;
            case R.id.hot_two_all:
                toIntent(HOT_TYPE,1);
                break;
            case R.id.hot_three_all:
                toIntent(HOT_TYPE,2);
                break;
            case R.id.jingxuan_one_all:
                toIntent(JINGXUAN_TYPE,0);
                break;
            case R.id.jingxuan_two_all:
                toIntent(JINGXUAN_TYPE,1);
                break;
            case R.id.jingxuan_three_all:
                toIntent(JINGXUAN_TYPE,2);
                break;
            case R.id.right_btn:
                startActivity(new Intent(this,SearchActivity.class));
                break;
        }
    }

    /**
     * Does nothing when the list does not yet hold the index. For example, a tap on the first hot
     * cell before the hot query returns sees hotInfos.size() equal to 0, so 0 > 0 is false, info
     * stays null and the method returns.
     */
    void toIntent(int type,int index){
        HaiBaoInfo info = null;
        if(type==HOT_TYPE){
            if(hotInfos.size()>index){
                info = hotInfos.get(index);
            }
        }else if(type==JINGXUAN_TYPE){
            if(jingxuanInfos.size()>index){
                info = jingxuanInfos.get(index);
            }
        }else{
            if(bannerInfos.size()>index){
                info = bannerInfos.get(index);
            }
        }
        if(info==null){
            return;
        }
        Intent intent = new Intent(context,HaiBaoDetailActivity.class);
        intent.putExtra("title",info.getTitle());
        intent.putExtra("id",info.getObjectId());
        intent.putExtra("imageOneUrl",info.getTempUrl().getUrl());
        intent.putExtra("imageTwoUrl",info.getDetaliUrl().getUrl());
        intent.putExtra("makeUrl",info.getMakeUrl().getUrl());
        // The user count is passed as a String, so the detail screen must read it with
        // getStringExtra.
        intent.putExtra("userNumber",String.valueOf(info.getUserNumber()));
        intent.putExtra("category",info.getCategory());
        intent.putExtra("visible",info.isVisible());
        intent.putExtra("isHot",info.isHot());
        intent.putExtra("isBanner",info.isBanner());
        intent.putExtra("isJingxuan",info.isJingxuan());

        context.startActivity(intent);
    }


    /**
     * nativeExpressADView is the ad currently placed in container. It is destroyed when a new ad
     * replaces it or when the activity is destroyed.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(nativeExpressADView!=null)
            nativeExpressADView.destroy();
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        // An ad is dropped unless the "adsads" key exists and the user is not VIP, which matches
        // the gating in initView and onResume.
        if(!new SharedPreferencesUtil(this).contain("adsads"))
            return;

        if(Utils.isVip(this))
            return;

        Log.i("Main","onADLoaded: " + list.size());
        // Destroys the previous ad view before it is removed from the container and replaced.
        if(nativeExpressADView!=null){
            nativeExpressADView.destroy();
        }

        if(container.getVisibility()!=View.VISIBLE)
            container.setVisibility(View.VISIBLE);

        if(this.container.getChildCount()>0)
        {
            this.container.removeAllViews();
        }

        // refreshAd requests a single ad with loadAD(1), so only the first view in the list is
        // used.
        this.nativeExpressADView = list.get(0);
        this.container.addView(this.nativeExpressADView);
        this.nativeExpressADView.render();
    }



    /**
     * Builds a new NativeExpressAD on each call, with full width and automatic height, and
     * registers this activity as its listener. Videos autoplay muted, and only on Wi-Fi.
     */
    private void refreshAd(){

        // 宽度铺满，高度自适应
        nativeExpressAD = new NativeExpressAD(this,new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT),"YOUR_GDT_POS_ID",RecommendActivity.this);


        // 设置广告视频播放策略
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // 加载广告
        nativeExpressAD.loadAD(1);
    }


    @Override
    public void onNoAD(AdError adError) {
        // Requests a new ad straight away each time no ad is returned.
        refreshAd();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

        // A failed render also triggers a fresh request, which starts from refreshAd.
        refreshAd();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }
}
