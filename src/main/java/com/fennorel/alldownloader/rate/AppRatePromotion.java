package com.fennorel.alldownloader.rate;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import person.hardik.muliya.android.ulibs.promotion.RaterCallback;

public class AppRatePromotion implements RaterCallback {

    @Override
    public boolean shouldShowRate(boolean askingTimesReached, boolean canShow) {
        boolean shouldShow = false;
        if (askingTimesReached && canShow) {
            shouldShow = true;
        }
        return shouldShow;
    }

    @Override
    public void showRateDialog(Context context) {
        // The context must be an AppCompatActivity, or this cast throws. The dialog is shown with no tag.
        AppCompatActivity activity = (AppCompatActivity) context;
        RateDialog rateMyApp = new RateDialog();
        rateMyApp.show(activity.getSupportFragmentManager(), null);
    }
}
