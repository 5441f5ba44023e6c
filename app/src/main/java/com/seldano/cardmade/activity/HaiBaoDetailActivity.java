/*
 * Shows one portrait poster template: its title, a detail image drawn with a circular progress
 * indicator, and a usage count, with buttons to start editing, open the usage guide and toggle a
 * favourite. The fields are filled in one of two ways. Normally they come straight from Intent
 * extras (initData, then initView). When the screen is opened with from="collection", a Bmob query
 * by objectId fills the same fields asynchronously and then calls initView. Favourites live in the
 * "shoucang" preferences, keyed by template id. Starting the editor first sends an update that
 * raises the stored count by 3.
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

public class HaiBaoDetailActivity extends AppCompatActivity {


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
     * Held as a string so it can go straight into the count label; toAddUserNumber parses it back
     * to an int.
     */
    private String userNumber;
    private String imageTwoUrl;
    private String title;
    private String type;
    SharedPreferencesUtil collectionPreferences;
    private String id;
    private String makeUrl;

    /**
     * Copied from the record or the extras and written back with the new count, so the update
     * carries the values the page was opened with.
     */
    private boolean visible;
    private boolean isHot;
    private boolean isBanner;
    private boolean isJingxuan;
    /**
     * Only created on the collection path; the query callback dismisses it.
     */
    SweetAlertDialog progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);
        ButterKnife.bind(this);
        // Any value other than "collection", including a missing extra, takes the Intent-extras
        // path.
        String from = getIntent().getStringExtra("from");
        if ("collection".equals(from)) {
            progress = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progress.setTitle("提示：");
            progress.setContentText("正在加载中...");
            progress.show();
            // Only the id is read here; every other field waits for the query, so the title and
            // count stay empty until it returns.
            id = getIntent().getStringExtra("id");
            initCollection();
        } else {
            initData();
            initView();
        }
        // Runs on both paths, because the image size does not depend on the loaded data.
        setImageViewWidth();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // One-time guide: the highlight over the start button shows only while "startmake" is
        // absent, and storing any value under that key marks it as seen.
        if (!sharedPreferencesUtil.contain("startmake")) {
            HighLightGuideView.builder(HaiBaoDetailActivity.this).
                    addHighLightGuidView(startMadeBT, R.mipmap.start_make).setHighLightStyle(2).show();
            sharedPreferencesUtil.put("startmake", "xx");
        }
        collectionPreferences = new SharedPreferencesUtil(this, "shoucang");
        rightBtn.setVisibility(View.VISIBLE);
        // id is already set on both paths at this point, so the favourite icon is right even
        // before the query returns.
        if (collectionPreferences.contain(id)) {
            rightBtn.setImageResource(R.mipmap.collection_fill);
        } else {
            rightBtn.setImageResource(R.mipmap.collection);
        }
    }

    /**
     * Fetches the record whose objectId equals id. On success it copies its fields and calls
     * initView; otherwise it shows an error dialog whose button runs the query again.
     */
    private void initCollection() {
        BmobQuery<HaiBaoInfo> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("objectId", id);
        bmobQuery.findObjects(new FindListener<HaiBaoInfo>() {
            @Override
            public void done(List<HaiBaoInfo> list, BmobException e) {
                // Dismissed before branching, so it closes on both success and failure.
                progress.dismissWithAnimation();
                // An empty result also counts as failure; e is then null, so the error dialog
                // shows an empty message.
                if (e == null && list != null && list.size() > 0) {
                    HaiBaoInfo info = list.get(0);
                    title = info.getTitle();
                    imageOneUrl = info.getTempUrl().getUrl();
                    imageTwoUrl = info.getDetaliUrl().getUrl();
                    // Turned into a string to match the Intent path, which receives the count as a
                    // string extra.
                    userNumber = info.getUserNumber() + "";
                    makeUrl = info.getMakeUrl().getUrl();
                    visible = info.isVisible();
                    isHot = info.isHot();
                    isBanner = info.isBanner();
                    isJingxuan = info.isJingxuan();
                    initView();
                } else {
                    SweetAlertDialog errorDialog = new SweetAlertDialog(HaiBaoDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setContentText(e != null ? e.getMessage() : "");
                    errorDialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            initCollection();
                        }
                    });
                    errorDialog.show();
                }

            }
        });
    }

    /**
     * Sizes the card as a portrait 3:5 box at 92% of screen width. For a 1080 px screen: 1080 ×
     * 0.92 = 993.6, cast to 993 wide; 993 × 5 / 3 = 1655 high.
     */
    private void setImageViewWidth() {
        int screenWidth = (int) (Utils.getScreenWidth(this) * 0.92f);//获取屏幕宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardFrontIV.getLayoutParams();
        layoutParams.width = screenWidth;
        // Multiplying before dividing keeps integer precision: 993 * 5 / 3 gives 1655, while 993 /
        // 3 * 5 gives the same only because 993 divides evenly.
        layoutParams.height = screenWidth * 5 / 3;
        cardFrontIV.setLayoutParams(layoutParams);
    }


    private void initView() {
        titleTV.setText(title);
        // The theme colour is the placeholder while loading; centerCrop fills the fixed box and
        // trims any overflow.
        RequestOptions options = cardFrontIV.requestOptions(R.color.theme_shuluo)
                .centerCrop();
        cardFrontIV.load(imageTwoUrl, options)
                .listener(new OnGlideImageViewListener() {
                    @Override
                    public void onProgress(int percent, boolean isComplete, GlideException e) {
                        progressView.setProgress(percent);
                        // The ring stays visible while the percentage climbs and is hidden once
                        // Glide reports completion.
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
        // Each flag defaults to true when its extra is missing.
        visible = intent.getBooleanExtra("visible",true);
        isHot = intent.getBooleanExtra("isHot",true);
        isBanner = intent.getBooleanExtra("isBanner",true);
        isJingxuan = intent.getBooleanExtra("isJingxuan",true);
    }

    /**
     * Handles the four clickable views that the binding forwards here, choosing the branch by view
     * id.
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
                // The count update is sent without waiting for its result, so the editor opens
                // whether or not it succeeds.
                toAddUserNumber();
                Intent intent = new Intent(this, EditImageActivity.class);
                intent.putExtra("from", "haibao_detail");
                intent.putExtra("imageTwoUrl", imageTwoUrl);
                intent.putExtra("makeUrl", makeUrl);
                startActivity(intent);
                break;
            case R.id.right_btn:
                // Toggles membership under this id. Adding stores the detail image URL as the
                // value; removing deletes the key, and the icon is switched to match.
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
     * Builds a fresh HaiBaoInfo with only the count and the four flags set, then updates the
     * server record with objectId id. For example, a userNumber of "12" is stored as 15. The
     * callback ignores the result.
     */
    private void toAddUserNumber() {
        HaiBaoInfo haiBaoInfo = new HaiBaoInfo();
        haiBaoInfo.setUserNumber(Integer.parseInt(userNumber) + 3);
        haiBaoInfo.setVisible(visible);
        haiBaoInfo.setBanner(isBanner);
        haiBaoInfo.setJingxuan(isJingxuan);
        haiBaoInfo.setHot(isHot);
        haiBaoInfo.update(id, new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
