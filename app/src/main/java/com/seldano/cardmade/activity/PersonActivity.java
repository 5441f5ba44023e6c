/*
 * Shows the personal center: the login state, a VIP or normal label, a set of entries that open
 * other screens, and a native ad in container for non-VIP users. updateUser redraws the
 * login-dependent views from the current Bmob user. It runs in initView, in onResume and after
 * each log-out, so changes made on other screens appear here. refreshAd requests one ad and the
 * listener callbacks place it in container; a missing ad or a failed render requests another. Some
 * entries need storage permission and only request it, so the user must tap again.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class PersonActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.login_or_register)
    TextView loginStatusView;
    @BindView(R.id.modify_person_message)
    TextView modifyPersonView;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.pro_label)
    TextView proLableView;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.first)
    RelativeLayout first;
    @BindView(R.id.my_mengzhao)
    RelativeLayout myMengzhao;
    @BindView(R.id.my_sajiao)
    RelativeLayout mySajiao;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.my_comment)
    RelativeLayout myComment;
    @BindView(R.id.my_advice)
    RelativeLayout myAdvice;

    /**
     * The ad view currently shown in container. It is kept so it can be destroyed when it is
     * replaced or when the activity ends.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;


    @Override
    public String getBarTitle() {
        return "个人中心";
    }

    @Override
    public int getDrawableId() {
        return 0;
    }

    @Override
    public boolean isback() {
        return false;
    }

    @Override
    public boolean isRight() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_person;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public void initView() {
        updateUser();
        refreshAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs again each time the screen returns, so a login, profile edit or log-out done
        // elsewhere shows up here.
        updateUser();

        // The ad area is hidden when Utils.isVip reports true. Only onADLoaded makes it visible
        // again.
        if (Utils.isVip(this)) {
            container.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.person_collect_message, R.id.sdk_share, R.id.remove_user, R.id.modify_password,
            R.id.modify_person_message, R.id.pro_label, R.id.login_or_register, R.id.my_user, R.id.my_draft,
            R.id.first, R.id.my_sajiao, R.id.my_mengzhao, R.id.my_advice, R.id.my_comment, R.id.avatar,
            R.id.my_pri, R.id.login_out})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_or_register:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

            // The password screen opens only for a signed-in user; otherwise a toast is shown.
            case R.id.modify_password:
                User modifyUser = User.getCurrentUser(User.class);
                if (modifyUser != null) {
                    Intent modifyIntent = new Intent(this, ModifyPasswordActivity.class);
                    startActivity(modifyIntent);
                } else {
                    Toast.makeText(this, R.string.no_login, Toast.LENGTH_SHORT).show();
                }
                break;
            // There is no login check here, because ModifyPersonMessageActivity closes itself when
            // nobody is signed in.
            case R.id.modify_person_message:
                Intent modifyPersonIntent = new Intent(this, ModifyPersonMessageActivity.class);
                startActivity(modifyPersonIntent);
                break;
            case R.id.person_collect_message:
                Intent collectIntent = new Intent(this, HtmlDetailActivity.class);
                collectIntent.putExtra("type", "person_collect_message");
                startActivity(collectIntent);
                break;
            case R.id.sdk_share:
                Intent sdkIntent = new Intent(this, HtmlDetailActivity.class);
                sdkIntent.putExtra("type", "sdk_share");
                startActivity(sdkIntent);
                break;
            // remove_user and login_out both log out locally and redraw the views. They differ
            // only in the messages they show.
            case R.id.remove_user:
                User currentUser = User.getCurrentUser(User.class);
                if (currentUser == null) {
                    Toast.makeText(this, R.string.no_login, Toast.LENGTH_SHORT).show();
                } else {
                    User.logOut();
                    updateUser();
                    Toast.makeText(this, R.string.remove_user_success, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_comment:

                // Asks an app-store app to open this package's page. If no app handles the market
                // link, starting the activity throws and a notice is shown instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myappintent = new Intent(Intent.ACTION_VIEW, uri);
                    myappintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myappintent);
                } catch (Exception e) {
                    topToast("软件可能还没在相应应用商店上线，上线后再好评吧", "提示");
                }
                break;
            case R.id.my_advice:
                Intent myadviceintent = new Intent(this, AdviceActivity.class);
                startActivity(myadviceintent);
                break;
            case R.id.my_draft:
                // Without storage permission, the click only requests it and then ends. The draft
                // list opens on a later tap once permission has been granted.
                if (!Utils.isHasStoragePer(this)) {
                    Utils.requestPermission(this);
                    Toast.makeText(this, R.string.permission_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent draftIntent = new Intent(this, DraftActivity.class);
                draftIntent.putExtra("from", "from_type_person");
                startActivity(draftIntent);
                break;
            case R.id.my_pri:
                // PrivacyDetailActivity chooses its page from this extra, and FROM_PRI loads the
                // bundled privacy file.
                Intent privacyIntent = new Intent(context, PrivacyDetailActivity.class);
                privacyIntent.putExtra(PrivacyDetailActivity.FROM, PrivacyDetailActivity.FROM_PRI);
                startActivity(privacyIntent);
                break;
            case R.id.my_user:
                Intent userIntent = new Intent(context, PrivacyDetailActivity.class);
                userIntent.putExtra(PrivacyDetailActivity.FROM, PrivacyDetailActivity.FROM_USER);
                startActivity(userIntent);
                break;
            // This entry opens MyCollectionActivity and uses the same permission gate as the draft
            // entry.
            case R.id.my_mengzhao:
                if (!Utils.isHasStoragePer(this)) {
                    Utils.requestPermission(this);
                    Toast.makeText(this, R.string.permission_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent collectionIntent = new Intent(this, MyCollectionActivity.class);
                startActivity(collectionIntent);
                break;
            case R.id.login_out:
                User logoutUser = User.getCurrentUser(User.class);
                if (logoutUser == null) {
                    Toast.makeText(this, R.string.go_to_login, Toast.LENGTH_SHORT).show();
                    return;
                }
                User.logOut();
                updateUser();
                Toast.makeText(this, R.string.unregister_success, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Redraws the login-dependent views from the current user. It returns at once while
     * proLableView is still null, so the setters below never run on views that are not yet bound.
     */
    void updateUser(){
        if (proLableView == null){
            return;
        }

        User user= User.getCurrentUser(User.class);

        if(user!= null){
            modifyPersonView.setVisibility(View.VISIBLE);
            // The label is clickable only for a normal user. For a VIP user it shows the pro text
            // and ignores taps.
            boolean isVIP = user.isVip();
            loginStatusView.setText(R.string.has_login);
            loginStatusView.setClickable(false);
            proLableView.setVisibility(View.VISIBLE);
            if (isVIP) {
                proLableView.setClickable(false);
                proLableView.setText(R.string.pro);
            } else {
                proLableView.setClickable(true);
                proLableView.setText(R.string.normal);
            }

        }else {
            // When signed out, the login text becomes tappable and the label is hidden. It uses
            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            modifyPersonView.setVisibility(View.GONE);
            loginStatusView.setClickable(true);
            loginStatusView.setText(R.string.login_or_register);
            proLableView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view last placed in container, if there is one.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    private void refreshAd() {
        // The ad spans the full width, and its height follows the ad content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(this, adSize, "YOUR_AD_POS_ID", this); // 传入Activity
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)// 设置什么网络环境下可以自动播放视频
                .setAutoPlayMuted(true) // 设置自动播放视频时，是否静音
                .build();
        nativeExpressAD.setVideoOption(videoOption); // 本次拉回的视频广告，从用户的角度看是否自动播放
        // Requests a single ad; the answer arrives in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
    }


    @Override
    public void onNoAD(AdError adError) {
        // A no-ad answer starts another request at once; onRenderFail does the same.
        refreshAd();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        // The ad is placed only if the default preference store contains the key "adsads" and the
        // user is not VIP. Otherwise it is dropped without rendering.
        if (!new SharedPreferencesUtil(this).contain("adsads")) {
            return;
        }

        if (Utils.isVip(this)) {
            return;
        }
        Log.i("Main", "onADLoaded: " + list.size());


        // The previous ad view is destroyed before the new one replaces it, and container is
        // emptied so that it holds exactly one ad view.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }


        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first ad is used, which matches loadAD(1).
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        // render draws the ad after it has been attached, and the result comes back in
        // onRenderSuccess or onRenderFail.
        nativeExpressADView.render();

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        refreshAd();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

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

    private void initNoLogin() {

    }

}
