/*
 * Shows the offered update's title and text with either optional or forced buttons. When the user
 * confirms, it checks storage permissions, replaces the buttons with a progress view and runs
 * DownloadTask on a new thread. The dialog holds the state the download shares: DownloadTask
 * writes apkPath and progress, and UpdateHandler, created on the thread that builds the dialog,
 * applies the posted results to the views and starts the installer.
 */
package com.cz365.qhb.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz365.redpacket.R;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    static String appDir = "lele-qhb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);

        TextView title = (TextView)this.findViewById(R.id.dialog_title);
        title.setText(info.title);

        TextView content = (TextView)this.findViewById(R.id.dialog_content);
        content.setText(info.content);

        FrameLayout buttons = (FrameLayout)this.findViewById(R.id.buttons_frame);
        buttons.removeAllViews();
        // A forced update cannot be dismissed with back or an outside touch, and it gets its own
        // button layout.
        if(info.forced){
            this.setCancelable(false);
            LayoutInflater.from(activity).inflate(R.layout.update_forced_buttons, buttons, true);
        }else{
            LayoutInflater.from(activity).inflate(R.layout.update_buttons, buttons, true);
        }

        // Either button may be missing from the inflated layout, which is why both lookups are
        // null-checked.
        Button btnYes = (Button)this.findViewById(R.id.btn_yes);
        if(btnYes != null)
            btnYes.setOnClickListener(this);

        Button btnNo = (Button)this.findViewById(R.id.btn_no);
        if(btnNo != null)
            btnNo.setOnClickListener(this);
    }

    /**
     * Written by the download thread and read by UpdateHandler when message 1 arrives.
     */
    int progress = 0;
    ProgressBar progressBar;
    public Activity activity;
    UpdateChecker.UpdateInfo info;
    /**
     * Stays empty until DownloadTask sets it to the target package path.
     */
    String apkPath = "";
    boolean cancelled = false;

    public UpdateDialog(Activity activity, UpdateChecker.UpdateInfo info){
        super(activity);

        this.activity = activity;
        this.info = info;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * messages sent from the download thread are handled on that thread.
     */
    Handler handler = new UpdateHandler(this);
    private Runnable downloadTask = new DownloadTask(this);

    /**
     * Asks the system to open the downloaded package through its file URI with the package-archive
     * type, and returns silently when the file is absent.
     */
    void installApk(){
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {

            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Returns true only when both read and write storage permissions are already granted.
     */
    private static boolean hasStoragePermission(Activity activity) {
        int permissionResult = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED)
            return false;

        permissionResult = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED)
            return false;

        return true;
    }

    private static void requestStoragePermission(Activity activity) {

        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        int REQUEST_EXTERNAL_STORAGE = 2;

        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    /**
     * Each call starts a new thread over the same runnable and resets progress to 0 before doing
     * so.
     */
    private void startDownload(){

        FrameLayout buttons = (FrameLayout) findViewById(R.id.buttons_frame);
        buttons.removeAllViews();
        LayoutInflater.from (activity).inflate(R.layout.update_downloading, buttons, true);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progress = 0;

        new Thread(downloadTask).start();
    }

    public void startUpdate(){

        // Without permission the request is shown and the method returns, so the user must confirm
        // again after granting it.
        if(!hasStoragePermission(activity)) {
            ToastUtils.show(activity, "下载升级包需要允许");
            requestStoragePermission(activity);
            return;
        }

        startDownload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                startUpdate();
                break;
            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
    }
}
