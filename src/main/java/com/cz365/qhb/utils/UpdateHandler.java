/*
 * Applies DownloadTask's results to the owning UpdateDialog on the handler's thread. Message 1
 * refreshes the progress bar and the percentage text, 2 closes the dialog and launches the
 * installer, and 0 and 3 close the dialog and show a toast.
 */
package com.cz365.qhb.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.cz365.redpacket.R;

class UpdateHandler extends Handler {
    final UpdateDialog owner;

    UpdateHandler(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                owner.dismiss();
                Toast.makeText(owner.activity, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
                break;
            case 1:
                // progressBar is set in startDownload, which runs before the download thread can
                // send message 1.
                owner.progressBar.setProgress(owner.progress);
                TextView textProgress = (TextView) owner.findViewById(R.id.text_progress);
                textProgress.setText(owner.progress + "%");
                break;
            case 2:
                owner.dismiss();
                owner.installApk();
                break;
            case 3:
                owner.dismiss();
                Toast.makeText(owner.activity, "下载失败, 请稍后再试", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
