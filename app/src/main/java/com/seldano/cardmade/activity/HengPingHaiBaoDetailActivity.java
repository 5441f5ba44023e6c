/*
 * Shows one landscape poster template: its title, a detail image with a circular progress
 * indicator and a usage count, plus buttons for the editor, the usage guide and a favourite
 * toggle. The fields come from Intent extras (initData, then initView). When from="collection",
 * they come instead from a Bmob query by objectId that fills them asynchronously and then calls
 * initView. Favourites share the "shoucang" preference store with the portrait screen. Starting
 * the editor raises the stored count by 3, marks the record with direction true, and passes
 * direction=true to EditImageActivity.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.HaiBaoInfo;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.jaydenxiao.guider.HighLightGuideView;
import com.sunfusheng.glideimageview.GlideImageView;
import com.sunfusheng.glideimageview.progress.CircleProgressView;
import com.sunfusheng.glideimageview.progress.OnGlideImageViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HengPingHaiBaoDetailActivity extends AppCompatActivity {


    @BindView(R.id.title)
    TextView titleTV;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    @BindView(R.id.card_front)
    GlideImageView cardFrontIV;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.user_number)
    TextView userNumberTV;
    @BindView(R.id.user_guide)
    TextView userGuide;
    @BindView(R.id.progressView)
    CircleProgressView progressView;
    @BindView(R.id.start_made)
    Button startMadeBT;

    private String imageOneUrl;
    /**
     * Kept as a string for the count label; toAddUserNumber parses it before adding.
     */
    private String userNumber;
    private String imageTwoUrl;
    private String title;
    private String type;
    SharedPreferencesUtil collectionPreferences;
    private String id;
    private String makeUrl;

    /**
     * Copied from the record or extras and sent back with the count update unchanged.
     */
    private boolean visible;
    private boolean isHot;
    private boolean isBanner;
    private boolean isJingxuan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own landscape layout, but the view ids are the same as the portrait screen, so
        // the binding fields match.
        setContentView(R.layout.activity_hengping_haibao_detail);
        ButterKnife.bind(this);
        String from = getIntent().getStringExtra("from");
        // A missing or different "from" value takes the Intent-extras path.
        if ("collection".equals(from)) {
            progress = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progress.setTitle("提示：");
            progress.setContentText("正在加载中...");
            progress.show();
            // Only the id comes from the Intent here; title, URLs and count are filled by the
            // query callback.
            id = getIntent().getStringExtra("id");
            initCollection();
        } else {
            initData();
            initView();
        }
        setImageViewWidth();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // The "startmake" key is in the same default preferences as the portrait screen, so seeing
        // the guide on either screen suppresses it on both.
        if (!sharedPreferencesUtil.contain("startmake")) {
            HighLightGuideView.builder(HengPingHaiBaoDetailActivity.this).
                    addHighLightGuidView(startMadeBT, R.mipmap.start_make).setHighLightStyle(2).show();
            sharedPreferencesUtil.put("startmake", "xx");
        }
        collectionPreferences = new SharedPreferencesUtil(this, "shoucang");
        rightBtn.setVisibility(View.VISIBLE);
        // The favourite state is known from id alone, before any data loads.
        if (collectionPreferences.contain(id)) {
            rightBtn.setImageResource(R.mipmap.collection_fill);
        } else {
            rightBtn.setImageResource(R.mipmap.collection);
        }
    }

    /**
     * Created only when opened from the collection; the query callback dismisses it.
     */
    SweetAlertDialog progress;
    /**
     * Looks up the record whose objectId is id. A non-empty result fills the fields and runs
     * initView; an error or empty result opens a dialog whose retry button repeats the query.
     */
    private void initCollection() {
        BmobQuery<HaiBaoInfo> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("objectId", id);
        bmobQuery.findObjects(new FindListener<HaiBaoInfo>() {
            @Override
            public void done(List<HaiBaoInfo> list, BmobException e) {
                // Closed first, so it goes away whether the query succeeds or fails.
                progress.dismissWithAnimation();
                // list.get(0) is safe only after the size check; an empty list goes to the error
                // branch with e null and an empty message.
                if (e == null && list != null && list.size() > 0) {
                    HaiBaoInfo info = list.get(0);
                    title = info.getTitle();
                    imageOneUrl = info.getTempUrl().getUrl();
                    imageTwoUrl = info.getDetaliUrl().getUrl();
                    // String form, matching what the Intent path receives.
                    userNumber = info.getUserNumber() + "";
                    makeUrl = info.getMakeUrl().getUrl();
                    visible = info.isVisible();
                    isHot = info.isHot();
                    isBanner = info.isBanner();
                    isJingxuan = info.isJingxuan();
                    initView();
                } else {
                    SweetAlertDialog errorDialog = new SweetAlertDialog(HengPingHaiBaoDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setContentText(e != null ? e.getMessage() : "");
                    errorDialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Retry reuses the same id and runs the whole query again.
                            initCollection();
                        }
                    });
                    errorDialog.show();
                }

            }
        });
    }

    /**
     * Swaps the portrait proportions: height is 92% of screen width and width is 5/3 of that. For
     * a 1080 px screen: height 993 (993.6 truncated), width 993 * 5 / 3 = 1655.
     */
    private void setImageViewWidth() {
        int screenWidth = (int) (Utils.getScreenWidth(this) * 0.92f);//获取屏幕宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardFrontIV.getLayoutParams();
        layoutParams.height = screenWidth;
        layoutParams.width = screenWidth * 5 / 3;
        cardFrontIV.setLayoutParams(layoutParams);
    }


    private void initView() {
        titleTV.setText(title);
        // The theme colour is the placeholder; centerCrop fills the box set by setImageViewWidth.
        RequestOptions options = cardFrontIV.requestOptions(R.color.theme_shuluo)
                .centerCrop();
        cardFrontIV.load(imageTwoUrl, options)
                .listener(new OnGlideImageViewListener() {
                    @Override
                    public void onProgress(int percent, boolean isComplete, GlideException e) {
                        progressView.setProgress(percent);
                        // The ring is visible while loading and hidden once Glide reports
                        // completion.
                        progressView.setVisibility(isComplete ? View.GONE : View.VISIBLE);
                    }
                });
        userNumberTV.setText(userNumber + "人使用过");
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        imageOneUrl = intent.getStringExtra("imageOneUrl");
        imageTwoUrl = intent.getStringExtra("imageTwoUrl");
        userNumber = intent.getStringExtra("userNumber");
        makeUrl = intent.getStringExtra("makeUrl");
        type = intent.getStringExtra("type");
        // Flags default to true when the extra is absent.
        visible = intent.getBooleanExtra("visible",true);
        isHot = intent.getBooleanExtra("isHot",true);
        isBanner = intent.getBooleanExtra("isBanner",true);
        isJingxuan = intent.getBooleanExtra("isJingxuan",true);
    }

    /**
     * One handler for all four clickable views, chosen by view id.
     */
    @OnClick({R.id.back, R.id.start_made,R.id.user_guide,R.id.right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_made:
                // From favourites, nothing can be made until the poster has loaded.
                if (userNumber == null) {
                    break;
                }
                // Sent before the editor starts and never awaited; the editor opens whatever the
                // result.
                toAddUserNumber();
                Intent intent = new Intent(this, EditImageActivity.class);
                intent.putExtra("from", "haibao_detail");
                intent.putExtra("imageTwoUrl", imageTwoUrl);
                intent.putExtra("makeUrl", makeUrl);
                // Tells the editor this template is landscape; the portrait screen sends no such
                // extra.
                intent.putExtra("direction",true);
                startActivity(intent);
                break;
            case R.id.right_btn:
                // Adds the id with the detail image URL as value, or removes it, and switches the
                // icon to match.
                if (!collectionPreferences.contain(id)) {
                    rightBtn.setImageResource(R.mipmap.collection_fill);
                    collectionPreferences.put(id, imageTwoUrl);
                } else {
                    rightBtn.setImageResource(R.mipmap.collection);
                    collectionPreferences.remove(id);
                }
                break;
            case R.id.user_guide:
                Intent guideIntent = new Intent(this, HtmlDetailActivity.class);
                startActivity(guideIntent);
                break;
        }
    }

    /**
     * Builds a new HaiBaoInfo holding the raised count, the four flags and direction true, and
     * updates the record with objectId id. For example, a userNumber of "40" becomes 43. The
     * result is ignored.
     */
    private void toAddUserNumber() {
        HaiBaoInfo haiBaoInfo = new HaiBaoInfo();
        haiBaoInfo.setUserNumber(Integer.parseInt(userNumber) + 3);
        haiBaoInfo.setVisible(visible);
        haiBaoInfo.setBanner(isBanner);
        haiBaoInfo.setJingxuan(isJingxuan);
        haiBaoInfo.setHot(isHot);
        haiBaoInfo.setDirection(true);
        haiBaoInfo.update(id, new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking depends on the onResume and onPause calls staying paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
