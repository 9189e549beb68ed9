/*
 * Application object that runs one-time setup when the process starts and exposes itself through
 * the static instance, so code such as Main22Activity can reach the shared AppRater. onCreate
 * stores the instance, gives PreferencesManager its context, writes the XML defaults, forces the
 * overflow menu, configures the rater and initializes the ads SDK.
 */
package com.fennorel.alldownloader;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.ViewConfiguration;

import com.google.android.gms.ads.MobileAds;
import com.fennorel.alldownloader.rate.AppRatePromotion;

import java.lang.reflect.Field;

import person.hardik.muliya.android.ulibs.promotion.AppRater;

public class App extends Application {
    public static App instance;

    private AppRater promotion = AppRater.getInstance();


    private void setDefaultPreferences(){
        // With readAgain false, the XML defaults are written only the first time, so values the
        // user has changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    }

    /**
     * Setting the private ViewConfiguration flag to false makes the framework report no hardware
     * menu key, so action bars show the overflow button; any reflection failure is swallowed and
     * start-up continues.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    private void initPromotion() {
        promotion.setListener(new AppRatePromotion());
        promotion.setLockCount(4, this, false);
        promotion.setEventCount(3, this, false);
        promotion.setDayLimit(1, this);
    }

    public AppRater getPromotion() {
        return promotion;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from the later steps can use App.instance.
        instance = this;
        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        preferencesManager.setContext(this);
        setDefaultPreferences();
        disablePermanentMenuKey();
        initPromotion();
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    }
}
