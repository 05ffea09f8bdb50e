/*
 * Turns a language code, read from default shared preferences or passed in directly, into a
 * Locale. That Locale is written into the base context's resource configuration and made the JVM
 * default. An empty code means the system language: it is ignored unless a reset is requested.
 */
package com.dalrofen.rosary.utility.languages;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class LocaleHelper {

    /**
     * Captured when the class first loads, before any call here has changed the default.
     */
    protected static Locale defaultLocale = Locale.getDefault();

    public static void applyLocaleFromPreferences(ContextWrapper context, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        LocaleHelper.applyLocale(context, prefs.getString(key, ""), false);
    }

    public static void applyLocale(ContextWrapper context, String language, boolean resetToDefault) {
        final boolean systemLocale = language.equals("");
        Locale l;

        try {
            // With an empty setting and resetToDefault false, the current locale is left as it is.
            // With resetToDefault true, it is reset to defaultLocale.
            if (systemLocale && !resetToDefault)
                return;

            if (language.equals(""))
                l = defaultLocale;
            else if (language.contains("-r") || language.contains("-"))
            {
                // The regex splits on a hyphen optionally followed by r, so both "pt-rBR" and
                // "pt-BR" give language pt and region BR.
                String[] t = language.split("\\-(r)?");
                // A code such as "en-" splits into one part, so t[1] throws and the catch below
                // leaves the locale unchanged.
                l = new Locale(t[0], t[1]);
            }
            else
                l = new Locale(language);

            if (l != null) {

                Resources res = context.getBaseContext().getResources();
                Configuration conf = res.getConfiguration();
                conf.locale = l;
                res.updateConfiguration(conf, res.getDisplayMetrics());

                Locale.setDefault(l);
            }
        }
        catch (final Exception x) {
            // malformed locale settings are ignored
        }
    }
}
