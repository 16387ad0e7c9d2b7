/*
 * Downloads the offered update package on a worker thread into a temporary file in the app's files
 * directory, and renames it to the final .apk name when the stream ends. It shares state with
 * UpdateDialog through the owner reference: it writes apkPath and progress, and it reads
 * cancelled. Each outcome is posted to the owner's handler as an empty message: 0 when no target
 * path was set, 1 after each chunk, 2 after a successful rename, and 3 on a failed rename or an
 * I/O error.
 */
package com.cz365.qhb.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class DownloadTask implements Runnable {

    final UpdateDialog owner;

    DownloadTask(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            String tmpPath = "";
            // Both names use the same prefix and version, so a leftover file from an earlier run
            // of the same version is found and deleted below.
            String apkFileName = UpdateDialog.appDir + "_" + owner.info.versionName + ".apk";
            String tmpFileName = UpdateDialog.appDir + "_" + owner.info.versionName + ".tmp";

            // SD card mounted
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                // the app's own folder, which no other app can write to
                String path = owner.activity.getFilesDir().getAbsolutePath() + "/";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                owner.apkPath = path + apkFileName;
                tmpPath = path + tmpFileName;
            }

            if (owner.apkPath == null || owner.apkPath == "") {
                owner.handler.sendEmptyMessage(0);
                return;
            }


            // Old copies are removed so that each run starts from empty files.
            File file = new File(owner.apkPath);
            if (file.exists()) {
                file.delete();
            }

            File tmpFile = new File(tmpPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            FileOutputStream fos = new FileOutputStream(tmpFile);

            // Get url

            URL url = new URL(owner.info.downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // getContentLength returns -1 when the length is unknown, and the fileSize > 0 check
            // below then leaves progress unchanged.
            int fileSize = conn.getContentLength();
            InputStream is = conn.getInputStream();

            DecimalFormat df = new DecimalFormat("0.00");
            String totalSize = df.format(fileSize / 1024f / 1024f) + "MB";

            String downloadProgress;
            byte[] buf = new byte[1024];
            int ch = -1;
            int downloadSize = 0;
            do {
                ch = is.read(buf);
                if (ch > 0)
                    downloadSize += ch;
                downloadProgress = df.format(downloadSize / 1024f / 1024f) + "MB";
                // For example, 524288 of 2097152 bytes gives (int)(0.25 * 100) = 25 percent.
                if (fileSize > 0)
                    owner.progress = (int) ((float) downloadSize / fileSize * 100f);
                owner.handler.sendEmptyMessage(1);
                // read returns -1 at the end of the stream, and only then is the temporary file
                // renamed to the final name.
                if (ch <= 0) {
                    if (tmpFile.renameTo(file)) {
                        file.setReadable(true, false); // for the installer
                        owner.handler.sendEmptyMessage(2);
                    } else {
                        owner.handler.sendEmptyMessage(3);
                    }
                    break;
                }
                fos.write(buf, 0, ch);

            } while (!owner.cancelled);
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(3);
        }
    }
}
