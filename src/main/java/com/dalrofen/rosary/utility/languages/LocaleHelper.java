package com.dalrofen.rosary.utility.languages;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class LocaleHelper {

    /**
     * Captured at class load, before applyLocale replaces the default, so an empty setting can
     * restore the system language.
     */
    protected static Locale defaultLocale = Locale.getDefault();

    public static void applyLocaleFromPreferences(ContextWrapper c, String s) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        LocaleHelper.applyLocale(c, prefs.getString(s, ""), false);
    }

    public static void applyLocale(ContextWrapper c, String s, boolean bf) {
        final boolean systemLocale = s.equals("");
        Locale l;

        try {
            // With an empty setting and bf false, the current locale is left as it is. With bf
            // true, it is reset to defaultLocale.
            if (systemLocale && !bf)
                return;

            if (s.equals(""))
                l = defaultLocale;
            else if (s.contains("-r") || s.contains("-"))
            {
                // "pt-rBR" and "pt-BR" both split to ["pt", "BR"]. "pt-" yields a single element,
                // and the resulting exception is swallowed below.
                String[] t = s.split("\\-(r)?");
                l = new Locale(t[0], t[1]);
            }
            else
                l = new Locale(s);

            if (l != null) {

                Resources res = c.getBaseContext().getResources();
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
