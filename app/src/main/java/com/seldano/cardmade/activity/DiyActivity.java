/*
 * Entry screen for building a custom image. The start button checks storage access and then offers
 * either a solid background colour or a picture from the gallery; either choice opens
 * EditImageActivity with a "from" tag and a "makeUrl" value. Picture picks go through TakePhoto,
 * whose takeSuccess callback carries the chosen file path. Crop ratios come from the aspectX and
 * aspectY fields, which the list dialog sets just before starting a crop. Alongside this, it loads
 * one native express ad into the adsall container, reloads after a failure, and hides the
 * container for VIP users.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.ColorGridAdapter;
import com.seldano.cardmade.util.PermissionDialogUtils;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * Extends TakePhotoActivity so getTakePhoto and the take callbacks are available, and acts as its
 * own ad listener so refreshAd can pass this.
 */
public class DiyActivity extends TakePhotoActivity implements NativeExpressAD.NativeExpressADListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;

    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently attached to container; kept so it can be destroyed before a
     * replacement is added, and again in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;
    @BindView(R.id.adsall)
    RelativeLayout container;

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The ad is shown only when the preferences hold the adsads key and the user is not a VIP;
        // otherwise the loaded views are dropped without being added.
        if (!new SharedPreferencesUtil(this).contain("adsads")) {return;}
        if(Utils.isVip(this))
        {
            return;
        }
        Log.i("Main", "onADLoaded: " + adList.size());
        // Destroys the previous ad before replacing it, so only one ad view is alive at a time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // loadAD(1) asks for one ad, so only the first list entry is used.
        nativeExpressADView = adList.get(0);
        container.addView(nativeExpressADView);
        // Rendering finishes later, and the outcome arrives in onRenderSuccess or onRenderFail.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // A failed render starts a fresh load, as onNoAD does, so loading repeats for as long as
        // failures keep coming.
        refreshAd();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError error) {
        refreshAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Checked on every resume, so a user who became a VIP while away no longer sees the ad
        // container.
        if(Utils.isVip(this))
        {
            container.setVisibility(View.GONE);
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @BindView(R.id.start_bt)
    Button startBt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy);
        ButterKnife.bind(this);
        // The ad request starts only after binding, because the load callbacks use container.
        refreshAd();
    }
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image=result.getImage();
        // TakePhoto's original path for the image is passed on as makeUrl, tagged diy_image.
        String url=image.getOriginalPath();
        Intent intent=new Intent(this,EditImageActivity.class);
        intent.putExtra("from","diy_image");
        intent.putExtra("makeUrl",url);
        startActivity(intent);

    }


    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(this,"出现错误了哦："+msg,Toast.LENGTH_SHORT).show();

    }



    @OnClick(R.id.start_bt)
    public void onClick() {
        // Without storage access the permission dialog is shown with request code 0 and nothing
        // else happens on this tap.
        if(!Utils.isHasStoragePer(this)){
            PermissionDialogUtils.showPermissionDialog(0,this);
            return;
        }
        SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitle("背景");
        sweetAlertDialog.setContentText("请选择背景颜色或者图片");
        // The cancel slot serves as the colour choice and the confirm slot as the picture choice.
        sweetAlertDialog.setCancelButton("颜色", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                showFontColorDialog();

            }
        });
        sweetAlertDialog.setConfirmButton("图片", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // isPer becomes true once the user acknowledges the missing-permission dialog
                // below, and nothing resets it, so from then on a picture choice only shows a
                // toast while this activity lives.
                if(isPer){
                    Toast.makeText(DiyActivity.this,"请授予权限之后在使用",Toast.LENGTH_SHORT).show();
                }else{
                    // Access is checked again here; when it is present the crop-ratio list opens
                    // instead.
                    if(Utils.isHasStoragePer(DiyActivity.this)==false){
                        SweetAlertDialog dialog=new SweetAlertDialog(DiyActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setCancelable(false);
                        dialog.setTitle("权限未授予");
                        dialog.setContentText("请授予存储卡读取权限");
                        dialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                isPer=true;
                                sweetAlertDialog.dismissWithAnimation();
                                Toast.makeText(DiyActivity.this,"请授予权限之后在使用",Toast.LENGTH_SHORT).show();

                            }
                        });
                        dialog.show();
                    }else{
                        showTupianSelectAdapter();
                    }

                }



            }
        });
        sweetAlertDialog.show();

    }
    private void showFontColorDialog() {

        // The grid has five columns. The tapped cell's position, not the colour itself, is sent as
        // makeUrl, so the third cell sends "2" and the editor has to map positions the same way
        // ColorGridAdapter orders them.
        ColorGridAdapter colorGridAdapter=new ColorGridAdapter(this);

        DialogPlus.newDialog(this)
                .setAdapter(colorGridAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        Intent intent=new Intent(DiyActivity.this, EditImageActivity.class);
                        intent.putExtra("from","diy_color");
                        intent.putExtra("makeUrl",String.valueOf(position));
                        startActivity(intent);
                    }
                })
                .setContentHolder(new GridHolder(5))
                .setGravity(Gravity.CENTER)//弹框居中
                .setExpanded(false) //弹框不全满
                .create()
                .show();
    }
    /**
     * Crop ratio read by getCropOptions. It must be set before onPickFromGalleryWithCrop is
     * called, because the options are built at that moment.
     */
    int aspectX=1;//默认x比例
    int aspectY=1;//默认y比例
    private CropOptions getCropOptions() {

        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(aspectX).setAspectY(aspectY);
        // Uses TakePhoto's own crop screen instead of another app's cropper.
        builder.setWithOwnCrop(true);
        return builder.create();
    }
    /**
     * Returns true only when both read and write storage are granted; otherwise it shows the
     * permission dialog with the given code and returns false.
     */
    boolean checkPermission(int requestCode){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            return true;

        }
        PermissionDialogUtils.showPermissionDialog(requestCode,this);
        return false;
    }
    private final static int PER_ADD_IMAGE =1;
    private boolean isPer=false;
    @BindView(R.id.dis)
    TextView dis;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counted as a refusal only when more than one result came back and the first was denied;
        // in every other case a PER_ADD_IMAGE request opens the picture list.
        if (grantResults != null && grantResults.length > 1 && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {

            Toast.makeText(this, "您拒绝了储存权限,该功能将受限制", Toast.LENGTH_SHORT).show();

        } else {
            if(requestCode==PER_ADD_IMAGE){
                showTupianSelectAdapter();
            }
        }
    }
    //展示图片选择框
    void showTupianSelectAdapter(){
        // List positions map to the switch below: 0 picks without cropping, 1 crops to the
        // screen's shape, 2 crops to a square.
        String[] select = new String[]{"原图","手机比例","等比例"};
        ArrayAdapter<String> adapter = getAdapter(select);

        DialogPlus dialog= DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setHeader(R.layout.dialog_title_bar)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        // Crop output goes to a new timestamped file under temp on external
                        // storage, and missing parent folders are created. The no-crop branch does
                        // not use this file.
                        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
                        Uri uri=Uri.fromFile(file);
                        TakePhoto takePhoto=getTakePhoto();
                        switch (position){
                            case 0:
                                takePhoto.onPickFromGallery();
                                break;
                            case 1:
                                // Screen size becomes the ratio: a 1080 x 2340 screen gives
                                // aspectX 1080 and aspectY 2340, so the crop box matches the
                                // screen's shape.
                                aspectX=Utils.getScreenWidth(DiyActivity.this);
                                aspectY=Utils.getScreenHeight(DiyActivity.this);
                                takePhoto.onPickFromGalleryWithCrop(uri,getCropOptions());

                                break;
                            case 2:
                                // Reset to 1:1 because an earlier case 1 may have left the screen
                                // ratio in these fields.
                                aspectX=1;
                                aspectY=1;
                                takePhoto.onPickFromGalleryWithCrop(uri,getCropOptions());

                                break;



                        }
                    }
                })
                .setGravity(Gravity.CENTER)//弹框居中
                .setExpanded(false) //弹框不全满
                .create();
        dialog.show();



    }
    ArrayAdapter<String> getAdapter(String[]  select){
        return new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,select);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the attached ad view when the screen goes away.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
    private void refreshAd() {

       // Each refresh replaces the previous loader. The ad spans the full width with automatic
       // height, and videos auto-play muted only on Wi-Fi.
       nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_NATIVE_EXPRESS_POS_ID", this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        // Requests a single ad; the result arrives in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
    }
}
