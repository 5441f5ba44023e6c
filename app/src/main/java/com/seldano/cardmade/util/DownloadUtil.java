package com.seldano.cardmade.util;

import com.seldano.cardmade.MainApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a file (a URL, or an absolute path on this device) into the app's download folder,
 * on a background thread; the listener is called on that thread.
 */
public class DownloadUtil {

    /**
     * Created lazily. get() is synchronized, so concurrent callers share one instance.
     */
    private static DownloadUtil downloadUtil;

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /** @param progress KB downloaded so far */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * The name is whatever follows the last '/', so two sources ending in the same name share one
     * file. A string with no '/' is used whole.
     */
    public File getFile(String url) {
        File dir = new File(MainApp.getApplication().getFilesDir(), "download");
        return new File(dir, url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * @return 0 not downloaded, 1 downloaded, 2 downloaded and in use (savedUrl is url)
     */
    public int getFileStatusType(String url, String savedUrl) {
        if (!getFile(url).exists()) {
            return 0;
        }
        return url.equals(savedUrl) ? 2 : 1;
    }

    public void download(final String url, final OnDownloadListener listener) {
        new Thread() {
            @Override
            public void run() {
                File file = getFile(url);
                // Creates the download folder on the first download.
                file.getParentFile().mkdirs();
                // A leading '/' marks a local file path. Anything else is opened as a URL.
                try (InputStream in = url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Reported after every chunk, in whole KB rounded down. 24576 bytes
                        // reports 24.
                        listener.onDownloading((int) (sum / 1024));
                    }
                } catch (Exception e) {
                    // A partly written file is deleted on failure, so getFileStatusType does not
                    // count it.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                // Called only after both streams are closed by the try-with-resources.
                listener.onDownloadSuccess();
            }
        }.start();
    }
}
