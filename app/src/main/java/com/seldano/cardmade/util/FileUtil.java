/*
 * New files are named by the current time plus a static counter, so two files made in the same
 * millisecond still get different names. newFile creates the folder but not the file itself.
 * Images and JSON are written with FileOutputStream, which replaces any existing file at that
 * path.
 */
package com.seldano.cardmade.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures go to the public picture folder; drafts (images and *.json) to the drafts folder.
 */
public class FileUtil {

    /**
     * Incremented only inside the synchronized newFile, so concurrent callers get different
     * values.
     */
    private static int count;

    private static synchronized File newFile(File dir, String suffix) {
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (++count) + suffix);
    }

    public static File createImageFile(Context context) {
        return newFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".jpg");
    }

    public static File getHaibaoDraftDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "drafts");
        dir.mkdirs();
        return dir;
    }

    public static String createHaibaoDraftImageFile(Context context) {
        return newFile(getHaibaoDraftDir(context), ".jpg").getAbsolutePath();
    }

    public static String createHaibaoJsonFile(Context context) {
        return newFile(getHaibaoDraftDir(context), ".json").getAbsolutePath();
    }

    public static void compressBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100; formats such as PNG ignore the quality setting. If an IOException
            // occurs, the stack trace is printed and the method returns normally.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike compressBitmapToFile, this method passes write errors on to the caller.
     */
    public static void saveJsonToSDCard(String path, String json) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    public static void deleteFile(String path) {
        // The result of delete is ignored, so a missing file is not reported.
        new File(path).delete();
    }
}
