/*
 * Turns ApkDownloadTask's message codes into UI updates on the Looper thread this handler belongs
 * to: 0 means no storage path, 1 a progress update, 2 a finished download and 3 a failure.
 */
package com.cz365.redpacket;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

class DownloadHandler extends Handler {
    final AntiBlockingActivity antiBlockingActivity;

    DownloadHandler(AntiBlockingActivity activity) {
        this.antiBlockingActivity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Codes 0, 2 and 3 all end a download, so each one restores the buttons first.
                this.antiBlockingActivity.showAntiBlockingButtons();
                Toast.makeText(this.antiBlockingActivity, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // Reads the progress field written by the worker thread; a value of 37, for
                // example, is shown as "37%".
                this.antiBlockingActivity.progressBar.setProgress(this.antiBlockingActivity.progress);
                ((TextView) this.antiBlockingActivity.findViewById(R.id.text_progress)).setText(String.valueOf(this.antiBlockingActivity.progress) + "%");
                return;
            case 2:
                this.antiBlockingActivity.showAntiBlockingButtons();
                // The install starts right after a successful download.
                this.antiBlockingActivity.installApk();
                return;
            case 3:
                this.antiBlockingActivity.showAntiBlockingButtons();
                Toast.makeText(this.antiBlockingActivity, "下载失败, 请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
