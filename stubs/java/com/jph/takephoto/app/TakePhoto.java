// Stand-in for the photo-taking library (com.jph.takephoto.app.TakePhoto): picks an image through
// the system's picker; with crop options it cuts the centred part of the asked ratio and writes
// it as JPEG to the given Uri.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {
    static final int REQUEST_PICK = 0x7a01;
    private final TakePhotoActivity activity;
    private Uri outUri;
    private CropOptions cropOptions;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    public void onPickFromGallery() {
        pick(null, null);
    }

    public void onPickFromGalleryWithCrop(Uri outUri, CropOptions options) {
        pick(outUri, options);
    }

    private void pick(Uri outUri, CropOptions options) {
        this.outUri = outUri;
        cropOptions = options;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            activity.takeFail(new TResult(null), "没有可选择图片的应用");
        }
    }

    void onPickResult(int resultCode, Intent data) {
        // A cancelled pick goes to takeFail here; the real library reports it through takeCancel.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            activity.takeFail(new TResult(null), "没有选择图片");
            return;
        }
        try {
            String path = cropOptions == null ? toFile(data.getData()) : crop(data.getData());
            activity.takeSuccess(new TResult(new TImage(path)));
        } catch (IOException e) {
            activity.takeFail(new TResult(null), e.getMessage());
        }
    }

    private String toFile(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * This crops the centre without showing a crop screen, unlike the real TakePhoto.
     */
    private String crop(Uri uri) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        Bitmap source = BitmapFactory.decodeStream(in);
        in.close();
        if (source == null) {
            throw new IOException("图片无法读取");
        }
        int w = source.getWidth(), h = source.getHeight();
        long ax = cropOptions.aspectX, ay = cropOptions.aspectY;
        int cw = w, ch = h;
        if (w * ay > h * ax) {
            cw = (int) Math.max(1, h * ax / ay);
        } else {
            ch = (int) Math.max(1, w * ay / ax);
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        OutputStream out = ContentResolver.SCHEME_FILE.equals(outUri.getScheme())
                ? new FileOutputStream(outUri.getPath()) : activity.getContentResolver().openOutputStream(outUri);
        cut.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return outUri.getPath();
    }
}
