/*
 * Re-applies the language saved under the "language" preference through LocaleHelper when the
 * application is created and after every configuration change.
 */
package com.dalrofen.rosary;

import android.app.Application;
import android.content.res.Configuration;

import com.dalrofen.rosary.utility.languages.LocaleHelper;

public class RosaryApp extends Application {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.applyLocaleFromPreferences(this, "language");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleHelper.applyLocaleFromPreferences(this, "language");
    }
}
