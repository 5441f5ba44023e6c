/*
 * Hosts a card editor: a PhotoEditor layered over a PhotoEditorView whose source view shows the
 * background, which the FROM extra selects. The background is a poster loaded with progress, a
 * local image sized to screen width, a solid color from ColorGridAdapter, or a restored draft
 * together with its overlay views. Toolbar clicks launch text, label and special-text screens, or
 * a Matisse picker followed by UCrop, and each returns through onActivityResult, which adds text
 * or images to the editor. The fields cropType, cropImagePath and rootView carry state from the
 * launch of a child screen to its result. Saving and sharing write the editor into a new file, and
 * both depend on storage permission.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldano.cardmade.BackDialog;
import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.ColorGridAdapter;
import com.seldano.cardmade.bean.EditInfo;
import com.seldano.cardmade.bean.ViewInfo;
import com.seldano.cardmade.util.DownloadUtil;
import com.seldano.cardmade.util.FileUtil;
import com.seldano.cardmade.util.MyGlideEngine;
import com.seldano.cardmade.util.PermissionDialogUtils;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.jaydenxiao.guider.HighLightGuideView;
import com.jph.takephoto.model.CropOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.sunfusheng.glideimageview.GlideImageView;
import com.sunfusheng.glideimageview.progress.CircleProgressView;
import com.sunfusheng.glideimageview.progress.OnGlideImageViewListener;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import photoeditor.OnPhotoEditorListener;
import photoeditor.PhotoEditor;
import photoeditor.PhotoEditorView;
import photoeditor.ViewType;

public class EditImageActivity extends AppCompatActivity implements OnPhotoEditorListener {
    /**
     * Intent extra keys read in initView. FROM takes one of the FROM_TYPE_* values below, and any
     * other value, or none, is treated as opening a draft.
     */
    public static final String MAKE_URL = "makeUrl";
    public static final String FROM = "from";
    public static final String FROM_TYPE_HAIBAO_DETAIL = "haibao_detail";
    public static final String FROM_TYPE_DIY_WITH_IMAGE = "diy_image";
    public static final String FROM_TYPE_DIY_WITH_COLOR = "diy_color";
    public static final String FROM_TYPE_DRAFT = "draft";
    public static final String DRAFT_TYPE = "draft_type";
    public static final String COLOR_POSITION = "position";
    public static final String VIEW_INFO = "view_info";
    public static final String EDIT_INFO = "edit_info";
    /**
     * These two request codes are passed to Matisse and also stored in cropType, so the crop
     * result can still tell a circle pick from a plain one after UCrop has replaced the request
     * code.
     */
    public static final int CIRCLE_IMAGE_REQUEST = 1004;
    public static final int IMAGE_REQUEST = 1005;
    private static final int EDIT_REQUEST = 1001;
    private static final int SPECIAL_REQUEST = 1003;
    /**
     * Passed to PermissionDialogUtils and matched against the request code in
     * onRequestPermissionsResult, so the action that was blocked can run once permission is
     * granted.
     */
    private static final int PER_SAVE_IMAGE = 2;
    private static final int PER_ADD_IMAGE = 1;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.photoEditorView)
    PhotoEditorView mPhotoEditorView;
    @BindView(R.id.progressView)
    CircleProgressView progressView;
    @BindView(R.id.bt_add_text)
    Button btAddText;
    @BindView(R.id.bt_add_card)
    Button btAddCard;
    @BindView(R.id.bt_add_icon)
    Button btAddIcon;
    @BindView(R.id.bt_save_image)
    Button btSaveImage;

    /**
     * Holds the background source for the image modes. In the color modes it is a decimal index
     * into ColorGridAdapter.colorsBG, read with Integer.parseInt, so a non-numeric value there
     * throws.
     */
    private String makeUrl;
    /**
     * Records the background kind for getDraftType: 0 for a poster, 1 for a local image, 2 for a
     * color.
     */
    private int draftType;
    /**
     * Set from the "direction" extra in poster mode: false locks the screen to portrait, true
     * locks it to landscape.
     */
    private boolean direction;
    /**
     * Written just before UCrop starts and decoded when the crop result arrives, so it must keep
     * its value between those two calls.
     */
    private String cropImagePath;
    private int imageSelectType = 0;
    /**
     * Read in the UCrop branch of onActivityResult: CIRCLE_IMAGE_REQUEST adds a circle image, and
     * any other value adds a plain one.
     */
    private int cropType;
    private PhotoEditor mPhotoEditor;
    public Activity context;
    /**
     * aspectX and aspectY set the crop aspect ratio used by getCropOptions, 1:1 by default.
     */
    int aspectX = 1;
    int aspectY = 1;


    public String getMakeUrl() {
        return makeUrl;
    }

    public int getDraftType() {
        return draftType;
    }

    /**
     * Routes every toolbar and bar button through one switch on the view id.
     */
    @OnClick({R.id.bt_add_text, R.id.bt_add_card, R.id.bt_add_icon, R.id.bt_add_special_text, R.id.bt_save_image, R.id.title,R.id.back, R.id.to_cutout, R.id.right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_text:
                Intent textIntent = new Intent(this, EditTextActivity.class);
                startActivityForResult(textIntent, EDIT_REQUEST);
                break;
            case R.id.bt_add_icon:
                Intent labelIntent = new Intent(EditImageActivity.this, LabelActivity.class);
                // The literal request code 2 matches no branch of onActivityResult on its own. A
                // result reaches the editor only through the resultCode 200 branch, which is
                // checked before any request code.
                startActivityForResult(labelIntent, 2);
                break;
            case R.id.bt_add_special_text:
                Intent intent = new Intent(this, DiyTextSpecialActivity.class);
                startActivityForResult(intent, SPECIAL_REQUEST);
                break;
            case R.id.bt_add_card:
                // Picking an image needs storage access. Without it, only the permission dialog
                // (type 0) is shown and nothing is picked.
                if (!Utils.isHasStoragePer(this)) {
                    PermissionDialogUtils.showPermissionDialog(0, context);
                } else {
                    showTupianSelectAdapter();
                }
                break;
            case R.id.bt_save_image:
                // When permission is missing, checkPermission shows its dialog and returns false.
                // onRequestPermissionsResult then repeats these save steps for PER_SAVE_IMAGE once
                // both permissions are granted.
                if (checkPermission(PER_SAVE_IMAGE)) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.setTitle("正在生成图片");
                    pDialog.show();
                    saveImage(pDialog);
                }
                break;
            case R.id.back:
                showFinishDialog();
                break;
            case R.id.right_btn:
                //点击分享
                if (!Utils.isHasStoragePer(this)) {
                    PermissionDialogUtils.showPermissionDialog(0, context);
                    return;
                }
                // Each share writes to a fresh file from FileUtil.createImageFile, so earlier
                // exports are not overwritten.
                String destPath = FileUtil.createImageFile(this).getAbsolutePath();
                Log.d("EditImageActivity", "destPath:" + destPath);
                mPhotoEditor.saveImage(destPath, new PhotoEditor.OnSaveListener() {

                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        Log.d("EditImageActivity", "imagePath:" + imagePath);
                        // After a successful save, the flattened result replaces the source image
                        // before the ACTION_SEND chooser opens with that file's URI.
                        mPhotoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
                        Uri uri = Uri.fromFile(new File(imagePath));
                        Intent textIntent = new Intent();
                        textIntent.setAction(Intent.ACTION_SEND);
                        textIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        textIntent.setType("image/*");
                        startActivity(Intent.createChooser(textIntent, "分享图片"));
                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        showErrorSaveDialog();
                    }
                });
                break;
            case R.id.title:
                Intent intentHowTo = new Intent(this, HtmlDetailActivity.class);
                startActivity(intentHowTo);
                break;
            case R.id.to_cutout:

                // Launches the separate cutout app when it is installed; otherwise opens an intro
                // screen about it.
                if(Utils.isInstallApp(this, "com.seldano.cutout")){
                    Intent cutoutIntent = this.getPackageManager().getLaunchIntentForPackage("com.seldano.cutout");
                    startActivity(cutoutIntent);
                }else{
                    Intent intentIntro = new Intent(this, CutOutIntroActivity.class);
                    startActivity(intentIntro);
                }
                break;
        }
    }

    /**
     * Shows a two-row list. Row 0 leads to a circle crop and row 1 to a plain crop, and the chosen
     * row decides the Matisse request code.
     */
    void showTupianSelectAdapter() {
        String items[] = {"圆形图片", "图片"};
        ArrayAdapter<String> adapter = getAdapter(items);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setHeader(R.layout.dialog_title_bar)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        imageSelectType = position;
                        switch (position) {
                            case 0:
                                cropType = CIRCLE_IMAGE_REQUEST;
                                break;
                            case 1:
                                cropType = IMAGE_REQUEST;
                                break;
                        }
                        // Matisse allows a single image here. Its result comes back in
                        // onActivityResult under cropType, which is either CIRCLE_IMAGE_REQUEST or
                        // IMAGE_REQUEST.
                        Matisse.from(EditImageActivity.this)
                                .choose(MimeType.ofImage(), false)
                                .showSingleMediaType(true)
                                .countable(true)
                                .maxSelectable(1)
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new MyGlideEngine())
                                .forResult(cropType);

                    }
                })
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create().show();
    }

    /**
     * Builds a TakePhoto crop option with the aspectX:aspectY ratio, 1:1 by default, and asks for
     * the library's own crop screen.
     */
    private CropOptions getCropOptions() {
        return new CropOptions.Builder().setAspectX(aspectX).setAspectY(aspectY).setWithOwnCrop(true).create();
    }

    /**
     * Sizes the source view to the full screen width while keeping the file's aspect ratio. For
     * example, a 1000×1500 file on a 1080-pixel-wide screen gives 1500/1000×1080 = 1620 pixels of
     * height. If either dimension is 0, both views wrap content instead.
     */
    private void initLocalImageBG(ImageView sourceImageView) {
        int[] size = getImageWidthHeight(makeUrl);
        int imageWidth = size[0];
        int imageHeight = size[1];
        RelativeLayout.LayoutParams lpGlideImageView = (RelativeLayout.LayoutParams) sourceImageView.getLayoutParams();
        if (imageHeight == 0 || imageWidth == 0) {
            lpGlideImageView.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lpGlideImageView.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // The float cast keeps the ratio from being truncated by integer division, which would
            // otherwise turn 1500/1000 into 1.
            lpGlideImageView.height = (int) ((float) imageHeight / imageWidth * Utils.getScreenWidth(this));
            lpGlideImageView.width = Utils.getScreenWidth(this);
        }
        // The editor view gets the same size as the background, so overlays line up with the image
        // beneath them.
        ViewGroup.LayoutParams lpPhotoEditorView = mPhotoEditorView.getLayoutParams();
        lpPhotoEditorView.height = lpGlideImageView.height;
        lpPhotoEditorView.width = lpGlideImageView.width;
        mPhotoEditorView.setLayoutParams(lpPhotoEditorView);
        lpGlideImageView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        sourceImageView.setLayoutParams(lpGlideImageView);
        Glide.with(this).load(makeUrl).into(sourceImageView);
    }

    /**
     * Reads only the image header, so no pixel memory is allocated, and returns {width, height}
     * for the file at path.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        /**
         *此时返回bm为空
         */
        BitmapFactory.decodeFile(path, options);
        /**
         *options.outHeight为原始图片的高
         */
        return new int[]{options.outWidth, options.outHeight};
    }


    /**
     * Holds the text view the user last tapped for editing. The EDIT_REQUEST result edits this
     * view in place.
     */
    private View rootView = null;

    @Override
    public void onEditTextChangeListener(View rootView, EditInfo editInfo) {
        this.rootView = rootView;
        Log.d(EditImageActivity.class.getSimpleName(), editInfo.toString());
        Intent editIntent = new Intent(this, EditTextActivity.class);
        editIntent.putExtra(EDIT_INFO, editInfo);
        startActivityForResult(editIntent, EDIT_REQUEST);
    }


    /**
     * These four PhotoEditor callbacks only log their arguments.
     */
    @Override
    public void onAddViewListener(@NonNull ViewType viewType, int numberOfAddedViews) {
        Log.d(EditImageActivity.class.getSimpleName(), "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(EditImageActivity.class.getSimpleName(), "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(EditImageActivity.class.getSimpleName(), "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(EditImageActivity.class.getSimpleName(), "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        ButterKnife.bind(this);
        rightBtn.setImageResource(getDrawableId());
        title.setText(getBarTitle());
        initView();
    }

    /**
     * These three hooks are public and non-final, so a subclass can supply another layout, button
     * icon or bar title.
     */
    public int getLayout() {
        return R.layout.activity_edit_image;
    }

    public int getDrawableId() {
        return R.mipmap.icon_edit_share;
    }

    public String getBarTitle() {
        return "教程";
    }

    /**
     * Sets fullscreen, builds the PhotoEditor over the bound view, then uses FROM to choose how
     * the background and draftType are set. The first-run guides follow afterwards.
     */
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true)
                .build();
        mPhotoEditor.setOnPhotoEditorListener(this);
        GlideImageView sourceImageView = mPhotoEditorView.getSource();
        final String from = intent.getStringExtra(FROM);
        makeUrl = getIntent().getStringExtra(MAKE_URL);
        //基于外部海报的
        if (FROM_TYPE_HAIBAO_DETAIL.equals(from)) {
            draftType = 0;
            direction = getIntent().getBooleanExtra("direction", false);
            if (!direction) {
                //只可以竖屏模式
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //只可以横屏模式
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The progress view tracks the network load and hides itself once isComplete is
            // reported.
            RequestOptions options = sourceImageView.requestOptions(R.color.wh)
                    .centerCrop();
            sourceImageView.load(makeUrl, options).listener(new OnGlideImageViewListener() {
                @Override
                public void onProgress(int percent, boolean isComplete, GlideException e) {
                    progressView.setProgress(percent);
                    progressView.setVisibility(isComplete ? View.GONE : View.VISIBLE);
                }
            });
        } else if (FROM_TYPE_DIY_WITH_COLOR.equals(from)) {
            progressView.setVisibility(View.GONE);
            draftType = 2;
            int colorPosition = Integer.parseInt(makeUrl);
            int color = ColorGridAdapter.colorsBG[colorPosition];
            sourceImageView.setBackgroundColor(getResources().getColor(color));
        } else if (FROM_TYPE_DIY_WITH_IMAGE.equals(from)) {
            progressView.setVisibility(View.GONE);
            draftType = 1;
            initLocalImageBG(sourceImageView);
        } else {
            //草稿进入
            final int savedDraftType = intent.getIntExtra(DRAFT_TYPE, 0);
            List<ViewInfo> viewsInfo = intent.getParcelableArrayListExtra(VIEW_INFO);
            for (ViewInfo viewInfo : viewsInfo) {
                Log.d(EditImageActivity.class.getSimpleName(), "view info=" + viewInfo.toString());
                mPhotoEditor.addView(viewInfo);
            }
            if (savedDraftType == 0) {
                RequestOptions options = sourceImageView.requestOptions(R.color.wh)
                        .centerCrop();
                sourceImageView.load(makeUrl, options).listener(new OnGlideImageViewListener() {
                    @Override
                    public void onProgress(int percent, boolean isComplete, GlideException e) {
                        progressView.setProgress(percent);
                        progressView.setVisibility(isComplete ? View.GONE : View.VISIBLE);
                    }
                });
                draftType = 0;
            } else if (savedDraftType == 1) {
                progressView.setVisibility(View.GONE);
                initLocalImageBG(sourceImageView);
                draftType = 1;
            } else if (savedDraftType == 2) {
                draftType = 2;
                progressView.setVisibility(View.GONE);
                int colorPosition = Integer.parseInt(makeUrl);
                int color = ColorGridAdapter.colorsBG[colorPosition];
                sourceImageView.setBackgroundColor(getResources().getColor(color));
            }
        }
        // The add-text highlight is shown once. Only the key's presence matters, not the value
        // stored under it.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        if (!sharedPreferencesUtil.contain("btAddText")) {
            HighLightGuideView.builder(this).addHighLightGuidView(btAddText, R.mipmap.add_text_guide).setHighLightStyle(2).show();
            sharedPreferencesUtil.put("btAddText", "xx");
        }
        showGuideDialog();
    }

    /**
     * Returns true only when read and write storage permissions are both granted. Otherwise it
     * shows the permission dialog for typePer and returns false.
     */
    boolean checkPermission(int typePer) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogUtils.showPermissionDialog(typePer, this);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Created on the main thread during activity construction, so it starts SaveSuccessActivity on
     * the main looper whichever thread the save listener calls back on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imagePath = (String) msg.obj;
            Intent intent = new Intent(EditImageActivity.this, SaveSuccessActivity.class);
            intent.putExtra("image_path", imagePath);
            startActivity(intent);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads two entries, so this expects read and write storage permissions to be requested
        // together; an empty result, as after a cancelled request, counts as refused.
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Repeats the save that checkPermission blocked, using the same progress dialog.
            if (requestCode == PER_SAVE_IMAGE) {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.setTitle("正在生成图片");
                pDialog.show();
                saveImage(pDialog);
            } else if (requestCode == PER_ADD_IMAGE) {
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
        } else {
            Toast.makeText(this, "您拒绝了储存权限,该功能将受限制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the editor into a new file. The progress dialog is dismissed on both success and
     * failure, and success passes the saved path to handler.
     */
    private void saveImage(final SweetAlertDialog pDialog) {
        String destPath = FileUtil.createImageFile(this).getAbsolutePath();
        Log.d("EditImageActivity", "destPath:" + destPath);
        mPhotoEditor.saveImage(destPath, new PhotoEditor.OnSaveListener() {

            @Override
            public void onSuccess(@NonNull String imagePath) {
                pDialog.dismissWithAnimation();
                Log.d("EditImageActivity", "imagePath:" + imagePath);
                Message message = handler.obtainMessage();
                message.obj = imagePath;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                pDialog.dismissWithAnimation();

                showErrorSaveDialog();
            }
        });
    }

    /**
     * The confirm button opens a picker over external images of type image/jpeg, and the cancel
     * button only closes the dialog.
     */
    void showSuccessSaveDialog() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.setTitle("成功保存至相册");
        alertDialog.setContentText("去相册看看");

        alertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        alertDialog.setConfirmButton("去看看", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivity(intent);

            }
        }).show();
    }

    void showErrorSaveDialog() {
        SweetAlertDialog errorDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        errorDialog.setContentText("出了点小问题，再试一次~");
        errorDialog.setCancelButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**
     * Shows the guide prompt on at most three openings: stored counts 0, 1 and 2 each show it and
     * are incremented, while a count of 3 returns at once. Confirming opens HtmlDetailActivity.
     */
    void showGuideDialog() {

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        int dialogCount = (int) sharedPreferencesUtil.getSharedPreference("dialogCount", 0);
        if (dialogCount > 2) return;
        dialogCount++;
        sharedPreferencesUtil.put("dialogCount", dialogCount);
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitle("查看【使用攻略】");
        alertDialog.setCancelButton("不看", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        alertDialog.setConfirmButton("去看看", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                Intent intent = new Intent(context, HtmlDetailActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the exit dialog when the delayed message from showFinishDialog arrives.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BackDialog backDialog = new BackDialog(EditImageActivity.this);
            backDialog.showDialog();
        }
    };

    /**
     * Runs saveDrafts first, then posts the exit dialog 500 ms later.
     */
    private void showFinishDialog() {
        saveDrafts();
        finishHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent extra) {
        super.onActivityResult(requestCode, resultCode, extra);
        if (resultCode == 200) {
            if (extra == null) {
                return;
            }
            String imagePath = extra.getStringExtra("url");
            // Glide may deliver either a BitmapDrawable or a Bitmap, and both are added as PNG.
            // Any other resource type only shows a toast.
            Glide.with(context).load(imagePath).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    if (resource instanceof BitmapDrawable) {
                        mPhotoEditor.addImage(((BitmapDrawable) resource).getBitmap(), Bitmap.CompressFormat.PNG);
                    } else if (resource instanceof Bitmap) {
                        mPhotoEditor.addImage((Bitmap) resource, Bitmap.CompressFormat.PNG);
                    } else {
                        Toast.makeText(EditImageActivity.this, "出问题了,稍后再试~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (requestCode == SPECIAL_REQUEST) {
            if (extra == null) {
                return;
            }
            String imagePath = extra.getStringExtra("url");
            Glide.with(context).load(imagePath).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    if (resource instanceof BitmapDrawable) {
                        mPhotoEditor.addImage(((BitmapDrawable) resource).getBitmap(), Bitmap.CompressFormat.PNG);
                    } else if (resource instanceof Bitmap) {
                        mPhotoEditor.addImage((Bitmap) resource, Bitmap.CompressFormat.PNG);
                    } else {
                        Toast.makeText(EditImageActivity.this, "出问题了,稍后再试~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (requestCode == EDIT_REQUEST) {
            if (extra == null) {
                return;
            }
            // The font URL is read from shared preferences and stored in editInfo. A typeface is
            // built only when the downloaded font file exists; otherwise null is passed on.
            EditInfo editInfo = extra.getParcelableExtra(EDIT_INFO);
            Log.d("EditImageActivity", editInfo.toString());
            mPhotoEditor.setTextSize(editInfo.getTextSize());
            String url = (String) new SharedPreferencesUtil(this).getSharedPreference("url", "");
            editInfo.setFontUrl(url);
            Typeface typeface = null;
            if (!TextUtils.isEmpty(url)) {
                File file = DownloadUtil.get().getFile(url);
                if (file.exists()) {
                    typeface = Typeface.createFromFile(file);
                } else {
                    Log.d("EditImageActivity", "font parse error");
                }
            }
            // When isNewEdit() returns false, new text is added. When it returns true, the stored
            // rootView is edited, and nothing happens if rootView is null.
            if (!editInfo.isNewEdit()) {
                mPhotoEditor.addText(typeface, editInfo);
            } else {
                if (null != rootView) {
                    mPhotoEditor.editText(rootView, typeface, editInfo);
                }
            }
        } else if (CIRCLE_IMAGE_REQUEST == requestCode) {
            //圆形 图片
            if (resultCode == RESULT_OK) {
                // An empty or null pick list shows a toast and stops, so cropImagePath and the
                // crop step are never reached.
                List<String> pathList = Matisse.obtainPathResult(extra);
                if (pathList == null || pathList.size() < 1) {
                    Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = pathList.get(0);
                cropImagePath = FileUtil.createImageFile(this).getAbsolutePath();
                UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(cropImagePath)));
                // Crops into a fresh file whose path is kept in cropImagePath. The output is
                // limited to 1800×36000 pixels.
                uCrop.withMaxResultSize(1800, 36000).start(this);
            }
        } else if (IMAGE_REQUEST == requestCode) {
            //普通 图片
            if (resultCode == RESULT_OK) {
                List<String> pathList = Matisse.obtainPathResult(extra);
                if (pathList == null || pathList.size() < 1) {
                    Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = pathList.get(0);
                cropImagePath = FileUtil.createImageFile(this).getAbsolutePath();
                UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(cropImagePath)));
                uCrop.withMaxResultSize(1800, 36000).start(this);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // get source bitmap and set type
            Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.PNG;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Decodes the full cropped bitmap. The same options object reports the MIME type of
            // the file.
            Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath, options);
            String type = options.outMimeType;
            if (TextUtils.isEmpty(type)) {
                type = "";
                outputFormat = Bitmap.CompressFormat.PNG;
            } else {
                // Drops the first six characters ("image/"), so "image/png" becomes "png" and
                // gives PNG, while "image/jpeg" becomes "jpeg" and gives JPEG. An empty type stays
                // PNG.
                type = type.substring(6, type.length());
                outputFormat = type.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                Log.d("EditImageActivity", "type=" + type);
            }
            if (bitmap == null)
                Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            else {
                Log.d("EditImageActivity", "cropType:" + cropType);
                // cropType was set when the picker row was chosen, so it still tells circle from
                // plain even though UCrop returned its own request code.
                if (cropType == CIRCLE_IMAGE_REQUEST) {
                    mPhotoEditor.addCircleImage(bitmap, outputFormat);
                } else {
                    mPhotoEditor.addImage(bitmap, outputFormat);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the Umeng analytics session in step with the activity's resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Wraps the labels in plain single-line list rows for the DialogPlus list.
     */
    ArrayAdapter<String> getAdapter(String items[]) {
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
    }

    /**
     * Walks the editor's child views, skipping the GlideImageView background, and logs the width
     * and height of each overlay view.
     */
    void saveDrafts() {
        RelativeLayout parentView = mPhotoEditor.getParentView();
        if (parentView != null && parentView.getChildCount() > 0) {
            Log.d("EditImageActivity", "parentView.getChildCount():" + parentView.getChildCount());
            int count = parentView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = parentView.getChildAt(i);
                if (view instanceof GlideImageView) {
                    continue;
                } else {
                    Log.d("EditImageActivity", "view.getWidth():" + view.getWidth());
                    Log.d("EditImageActivity", "view.getHeight():" + view.getHeight());
                }
            }
        }
    }
}
