/*
 * Splash screen that either shows a full-screen splash ad or waits a fixed time, then opens
 * MainActivity and closes itself. onCreate starts a shimmer on the title text, asks the Bmob
 * backend whether ads are on, and shows a privacy dialog when no privacy key is stored. Once that
 * dialog is confirmed, or at once when the key already exists, the screen chooses between an ad
 * and a timer. Every exit path, whether timer or ad callback, ends by sending a message to the
 * shared handler, which does the navigation. The adsads preference key carries the backend answer
 * into that choice.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.seldano.cardmade.MainApp;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.Ads;
import com.seldano.cardmade.dialog.PrivacyDialog;
import com.seldano.cardmade.shmmView.Shimmer;
import com.seldano.cardmade.shmmView.ShimmerTextView;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.commonsdk.UMConfigure;

public class ShanpingActivity extends Activity implements SplashADListener{

    @BindView(R.id.allads)
    RelativeLayout allads;
    private String apkUrl="";
    Shimmer shimmer;
    private TextView loginName;
    /**
     * Any message, whatever its what value, hides the ad container and moves to MainActivity. The
     * senders differ only in the delay they choose.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            allads.setVisibility(View.GONE);
            Intent intent = new Intent(ShanpingActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };
    private static final String TAG = "ShanpingActivity";
    SharedPreferencesUtil spUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        spUtil=new SharedPreferencesUtil(ShanpingActivity.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shanping);
        ButterKnife.bind(this);
        ShimmerTextView text=findViewById(R.id.titanic_tv);
        shimmer=new Shimmer();
        shimmer.setRepeatCount(15)
                .setDuration(3000)
                .setStartDelay(200);
        shimmer.start(text);

        spUtil = new SharedPreferencesUtil(this);
        BmobQuery<Ads> query = new BmobQuery<Ads>();

        // Because the answer arrives through a callback, the adsads check further down can read a
        // flag stored during an earlier launch rather than this one.
        query.getObject("b342c505ea", new QueryListener<Ads>() {
            @Override
            public void done(Ads adsinfo, BmobException e) {
                if(e==null){
                    if(adsinfo==null){
                        Log.d(TAG, "size is 0");
                        return;
                    }
                    Log.d(TAG, "adsinfo.isVisible():"+adsinfo.isVisible());
                    if (adsinfo.isVisible()){
                        Log.d(TAG, "ads from network visible");
                        // Only true is ever written, and readers test for the key with contain(),
                        // so once a visible answer is stored the key stays set; nothing here
                        // removes it.
                        spUtil.put("adsads",true);
                    }
                }
            }

        });
        // Without a stored privacy key, the ad-or-timer step waits for the user to confirm the
        // dialog instead of running now.
        if (!spUtil.contain("privacy")){
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.showDialog();
            privacyDialog.setConfirmClickListener(new PrivacyDialog.OnConfirmClickListener() {
                @Override
                public void confirm() {
                    processPermission();
                }
            });
        }else {
            UMConfigure.preInit(MainApp.getApplication(),"YOUR_UMENG_APPKEY","xiaomi");
            UMConfigure.init(MainApp.getApplication(), UMConfigure.DEVICE_TYPE_PHONE, null);
            Log.d(TAG, "start loading ads");
            // Ads show only when the flag key exists and Utils.isVip reports false; otherwise the
            // screen just waits 2000 ms before moving on.
            if (spUtil.contain("adsads") && !Utils.isVip(this)){
                allads.setVisibility(View.VISIBLE);
                SplashAD splashAD = new SplashAD(this, "YOUR_SPLASH_POS_ID", this);
                // fetchAdOnly loads the ad and showAd places it into allads. The outcome comes
                // back through the SplashADListener callbacks below, which decide when the handler
                // fires.
                splashAD.fetchAdOnly();
                splashAD.showAd(allads);
            }else {
                handler.sendEmptyMessageDelayed(1,2000);
            }
        }
    }

    /**
     * Runs the same ad-or-timer choice as the else branch of onCreate, after the privacy dialog's
     * confirm.
     */
    void processPermission(){
        if (spUtil.contain("adsads") && !Utils.isVip(this)){
            allads.setVisibility(View.VISIBLE);
            SplashAD splashAD = new SplashAD(this, "YOUR_SPLASH_POS_ID", this);
            splashAD.fetchAdOnly();
            splashAD.showAd(allads);
        }else {
            handler.sendEmptyMessageDelayed(1,2000);
        }
    }

    /** The main screen is not opened for a splash screen that the user has left. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "load ads onADDismissed");
        // A short 500 ms delay once the ad has been shown and closed.
        handler.sendEmptyMessageDelayed(1,500);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "load ads onNoAD");
        // A failed or empty ad load falls back to the same 2000 ms wait as the no-ad path.
        handler.sendEmptyMessageDelayed(1,2000);
    }

    /**
     * This and the callbacks below only log; none of them touches navigation.
     */
    @Override
    public void onADPresent() {
        Log.d(TAG, "load ads onADPresent");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "load ads onADClicked");
    }

    @Override
    public void onADTick(long l) {
        Log.d(TAG, "load ads onADTick");
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "load ads onADExposure");
    }

    @Override
    public void onADLoaded(long l) {
        Log.d(TAG, "load ads onADLoaded");
    }
}
