// Stand-in for the crop library's screen (com.yalantis.ucrop): writes the source image, scaled to
// fit the maximum size, to the destination (PNG stays PNG, else JPEG) and finishes with RESULT_OK,
// or RESULT_CANCELED when the source cannot be read or the destination written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra(UCrop.EXTRA_SOURCE));
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                throw new IOException("unreadable image");
            }
            int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, Integer.MAX_VALUE);
            int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, Integer.MAX_VALUE);
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            Uri destination = intent.getParcelableExtra(UCrop.EXTRA_DESTINATION);
            OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination);
            bitmap.compress("image/png".equals(options.outMimeType) ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // No result data is set, whereas the real crop screen returns the output URI as an
            // extra for UCrop.getOutput to read.
            setResult(RESULT_OK);
        } catch (IOException e) {
            // A failure gives RESULT_CANCELED in this stub; the real library reports errors with
            // UCrop.RESULT_ERROR and an error extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
