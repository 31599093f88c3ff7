/*
 * Serves as the launch screen: it requests ads up front and then sends the user on to
 * FolderListActivity, the app's share flow or its rating flow. Opening the folder list passes
 * through the ad queue when a network is available. The callback starts the next screen only after
 * the ad step finishes. Pressing back does not close the screen directly. It opens a custom exit
 * dialog that shows a native ad and then either closes the app's task or moves on to ExitActivity.
 * Ad resources are released in onDestroy.
 */
package com.norlelin.saxvideoplayer.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.sdkad.AllAdCommonClass;
import com.norlelin.saxvideoplayer.sdkad.AppController;
import com.norlelin.saxvideoplayer.sdkad.Common;
import com.norlelin.saxvideoplayer.sdkad.ExitActivity;

public class StartActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Starts the splash ad request as soon as the layout is set, so an ad may already be
        // loaded when the start button is tapped.
        AllAdCommonClass.AdSplashRequestQue(StartActivity.this);
        Log.v("add","add");
        findViewById(R.id.img_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the ad step is skipped and the folder list opens at once,
                // so the user is never blocked waiting for an ad.
                if (Common.isNetworkConnected(StartActivity.this)){
                    AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            // Runs only when the ad flow calls back, so the folder list opens
                            // after the ad is closed or skipped, not on top of it.
                            startActivity(new Intent(StartActivity.this, FolderListActivity.class));

                        }
                    });
                }else{
                    startActivity(new Intent(StartActivity.this, FolderListActivity.class));
                }
            }
        });

        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.shareApp(StartActivity.this);
            }
        });

        findViewById(R.id.img_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.rateApp(StartActivity.this);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in onCreate, so the native ad is loaded again each
        // time the screen comes back to the front.
        Common.AMNative(StartActivity.this, findViewById(R.id.view_image), findViewById(R.id.blur_image), findViewById(R.id.my_template));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: this screen finishes only through the buttons of
        // the exit dialog.
        showDialog();
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(StartActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        // Not cancelable, so back or an outside tap cannot dismiss the dialog; only the "no"
        // button or a choice that leaves the screen closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fills the dialog's own copies of the ad views, found through dialog.findViewById, not
        // the views of the activity's layout.
        Common.AMNative(StartActivity.this, dialog.findViewById(R.id.view_image), dialog.findViewById(R.id.blur_image), dialog.findViewById(R.id.my_template));
        TextView textView_yes = dialog.findViewById(R.id.yes);
        LinearLayout imageView_app = dialog.findViewById(R.id.app);
        TextView textView_no = dialog.findViewById(R.id.no);

        textView_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textView_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An empty appList means there is nothing to show on ExitActivity, so
                // finishAffinity closes every activity in this task instead.
                if (AppController.appList.isEmpty()){
                    finishAffinity();

                }else{
                    if (Common.isNetworkConnected(StartActivity.this)){
                        AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                            @Override
                            public void callback() {
                                startActivity(new Intent(getApplicationContext(),  ExitActivity.class));
                                // Finishes this screen after starting ExitActivity, so pressing
                                // back there does not return to the start screen.
                                finish();
                            }
                        });
                    }else{
                        startActivity(new Intent(getApplicationContext(),  ExitActivity.class));
                        finish();
                    }
                }
            }
        });

        imageView_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                // Builds the store page link from this app's own package name, so the link always
                // points to the app that is running.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ad resources when the activity is destroyed, pairing with the request made in
        // onCreate.
        AllAdCommonClass.AdDestroy();
    }
}
