/*
 * A list preference preset with human-readable language names, machine values and an empty default
 * meaning the system language. Both constructors run the same setup, and on pre-KitKat devices
 * setValue notifies listeners itself.
 */
package com.dalrofen.rosary.utility.languages;

import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.dalrofen.rosary.R;

public class LanguagePreference extends ListPreference {

    public LanguagePreference(Context context) {
        super(context);
        initialize();
    }

    public LanguagePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        setEntries(R.array.languages_list_human);
        setEntryValues(R.array.languages_list_machine);
        setDefaultValue("");                                   // Blank string = follow system language
        // ListPreference replaces the %s placeholder with the label of the selected entry.
        setSummary("%s");
    }

    @Override
    public void setValue(final String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.setValue(value);
            return;
        }

        // Older versions do not notify on change by themselves
        final String oldValue = getValue();

        super.setValue(value);

        // Notification fires only when the new value differs from the old one, so unchanged saves
        // trigger nothing.
        if (!value.equals(oldValue))
            notifyChanged();
    }
}
