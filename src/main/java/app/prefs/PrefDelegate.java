/*
 * Each getValue and setValue call opens the named SharedPreferences file through the app context
 * and switches on valueType to pick the typed getter or putter. So the type chosen at construction
 * must match defaultValue and every value later written.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

import kotlin.reflect.KProperty;

/**
 * Backs a delegated property with one key of a SharedPreferences file. valueType 0 stores a
 * Boolean, 1 an Int and 2 a String; defaultValue is returned while the key is unset.
 */
public final class PrefDelegate {
    public final String prefsName;
    public final int valueType;
    public final String key;
    public final Object defaultValue;

    public PrefDelegate(String prefsName, int valueType, String key, Object defaultValue) {
        this.prefsName = prefsName;
        this.valueType = valueType;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    public final Object getValue(KProperty property) {
        SharedPreferences preferences = getPreferences();
        switch (this.valueType) {
            case 0:
                // The cast unboxes defaultValue, so for type 0 it must be a non-null Boolean. A
                // key already stored as another type makes getBoolean throw ClassCastException.
                return preferences.getBoolean(this.key, (Boolean) this.defaultValue);
            case 1:
                return preferences.getInt(this.key, (Integer) this.defaultValue);
            default:
                // Any valueType other than 0 or 1 lands here. Only here may defaultValue be null,
                // since it is not unboxed.
                return preferences.getString(this.key, (String) this.defaultValue);
        }
    }

    public final void setValue(KProperty property, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (this.valueType) {
            case 0:
                editor.putBoolean(this.key, (Boolean) value);
                break;
            case 1:
                editor.putInt(this.key, (Integer) value);
                break;
            default:
                editor.putString(this.key, (String) value);
                break;
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following getValue already sees the new value.
        editor.apply();
    }
}
