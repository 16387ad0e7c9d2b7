/*
 * Runs on a worker thread. It fetches a text file whose body is the APK address, downloads that
 * APK into a temporary file, then renames the file to its final name. Progress and outcome reach
 * the activity only through downloadHandler messages: 0 when no path could be set, 1 for each
 * chunk read, 2 on success and 3 on any failure. The apkPath, progress and cancelled fields on
 * AntiBlockingActivity are the state it shares with the UI side.
 */
package com.cz365.redpacket;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadTask implements Runnable {
    final AntiBlockingActivity antiBlockingActivity;

    ApkDownloadTask(AntiBlockingActivity activity) {
        this.antiBlockingActivity = activity;
    }

    public void run() {
        try {
            String tmpPath;
            String url = null;
            try {
                // The whole response body, untrimmed, becomes the download URL.
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet("https://downloads.example/update/360app.txt"));
                if (response.getStatusLine().getStatusCode() == 200) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    response.getEntity().writeTo(bos);
                    url = bos.toString();
                    bos.close();
                } else {
                    // On a non-200 reply the body is not read, but its stream is closed so the
                    // connection is released.
                    response.getEntity().getContent().close();
                }
            } catch (IOException ignored) {
            }
            // A swallowed network failure and an empty body both end here with failure code 3.
            if (url == null || url.isEmpty()) {
                this.antiBlockingActivity.downloadHandler.sendEmptyMessage(3);
                return;
            }
            String apkName = AntiBlockingActivity.mobileSafeTag + "_.apk";
            String tmpName = AntiBlockingActivity.mobileSafeTag + "_.tmp";
            // apkPath is set only when external storage is mounted; otherwise tmpPath stays empty
            // and apkPath keeps whatever value it already had.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // the app's own folder, which no other app can write to
                String basePath = this.antiBlockingActivity.getFilesDir().getAbsolutePath() + "/";
                File download = new File(basePath);
                if (!download.exists()) {
                    download.mkdirs();
                }
                // apkPath is stored on the activity, where it remains for use after message 2
                // arrives.
                this.antiBlockingActivity.apkPath = basePath + apkName;
                tmpPath = basePath + tmpName;
            } else {
                tmpPath = "";
            }
            if (this.antiBlockingActivity.apkPath == null || this.antiBlockingActivity.apkPath == "") {
                this.antiBlockingActivity.downloadHandler.sendEmptyMessage(0);
                return;
            }
            File apkFile = new File(this.antiBlockingActivity.apkPath);
            // Old copies are deleted first so the rename at the end does not collide with a file
            // from an earlier run.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            File tmpFile = new File(tmpPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(tmpFile);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            // getContentLength returns -1 when the server sends no length; the fileSize > 0 guard
            // below then leaves progress unchanged.
            int fileSize = conn.getContentLength();
            InputStream is = conn.getInputStream();
            DecimalFormat df = new DecimalFormat("0.00");
            String totalMB = df.format(fileSize / 1024.0f / 1024.0f) + "MB";
            byte[] buffer = new byte[1024];
            int downloadSize = 0;
            while (true) {
                // read returns -1 at end of stream; a count of 0 is also treated as the end.
                int count = is.read(buffer);
                if (count > 0)
                    downloadSize += count;
                String loadMB = df.format(downloadSize / 1024.0f / 1024.0f) + "MB";
                if (fileSize > 0)
                    this.antiBlockingActivity.progress = (int) ((float) downloadSize / fileSize * 100.0f);
                // A progress message is sent for every chunk, including the final empty read.
                this.antiBlockingActivity.downloadHandler.sendEmptyMessage(1);
                if (count <= 0) {
                    // download finished: move the temporary file into place, readable by the installer
                    if (tmpFile.renameTo(apkFile)) {
                        apkFile.setReadable(true, false);
                        this.antiBlockingActivity.downloadHandler.sendEmptyMessage(2);
                    } else {
                        this.antiBlockingActivity.downloadHandler.sendEmptyMessage(3);
                    }
                    break;
                }
                fos.write(buffer, 0, count);
                // A cancel leaves the loop without renaming the file or sending 2 or 3, so the
                // partial temporary file remains.
                if (this.antiBlockingActivity.cancelled) {
                    break;
                }
            }
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.antiBlockingActivity.downloadHandler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            this.antiBlockingActivity.downloadHandler.sendEmptyMessage(3);
        }
    }
}
