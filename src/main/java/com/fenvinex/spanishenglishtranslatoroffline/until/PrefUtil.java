package com.fenvinex.spanishenglishtranslatoroffline.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance over the app's SharedPreferences, where every value is kept as a string.
 */
public class PrefUtil {
    private static PrefUtil prefUtil;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    private PrefUtil(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The instance belongs to the application it was made for; a new application gets its own.
     */
    public static PrefUtil getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (prefUtil == null || prefUtil.context != applicationContext) {
            prefUtil = new PrefUtil(applicationContext);
        }
        return prefUtil;
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
