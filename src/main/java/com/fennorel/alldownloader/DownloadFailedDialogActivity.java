/*
 * Dialog-style screen that explains why a download failed, fed by the DownloadInfo that
 * DownloadCompletedNotificationClickReceiver passes in. setUpContent maps the stored reason code
 * to a short and a detailed message through the static helpers of
 * DownloadNotificationClickReceiver. It shows the file name when there is one and shows promotions
 * if any exist. Its menu either returns home or simply closes.
 */
package com.fennorel.alldownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import person.hardik.muliya.android.ulibs.util.AppUtils;
import person.hardik.muliya.android.ulibs.promotion.AppPromotions;

/**
 * Shows the failure reason and file name of a download
 */
public class DownloadFailedDialogActivity extends PermissionActivity {

    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        super.setUpContent(savedInstanceState);
        Intent intent=getIntent();
        // Read without a null check, so the launching intent must carry this extra.
        DownloadInfo downloadInfo=intent.getParcelableExtra("DOWNLOAD_INFO");
        TextView reason=(TextView) findViewById(R.id.reason);
        reason.setVisibility(View.VISIBLE);
        int code = downloadInfo.getReason();
        // An unrecognised code, such as a raw HTTP status like 404 stored as the reason, falls
        // through to the generic HTTP error text and detail.
        reason.setText(DownloadNotificationClickReceiver.getErrorText(code, this));
        TextView reasonDetail=(TextView) findViewById(R.id.detailReason);
        reasonDetail.setText(DownloadNotificationClickReceiver.getErrorDetail(code, this));

           TextView fileNameView= (TextView)findViewById(R.id.file_name);
            String fileName=downloadInfo.getFileName();
        // Null and empty names both hide the whole label group rather than showing a blank value.
        if(fileName!=null&&!fileName.equals("")) {
            fileNameView.setText(fileName);
        } else {
            View fileNameGroup=findViewById(R.id.fileNameGroup);
            fileNameGroup.setVisibility(View.GONE);
        }
        if(AppPromotions.hasPromotions(this)) {
            findViewById(R.id.app_promotion_header).setVisibility(View.VISIBLE);
            AppPromotions.showPromotions((ViewGroup) findViewById(R.id.appPromotionListFragmentContainer));
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_download_fail_dialog;
    }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.activity_download_plugin, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.action_home:
                    // Home is started before finish, so Back from the home screen does not return
                    // to this dialog.
                    startActivity(AppUtils.getHomeIntent(this));
                    finish();
                    return true;
                case R.id.action_close:
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
}
