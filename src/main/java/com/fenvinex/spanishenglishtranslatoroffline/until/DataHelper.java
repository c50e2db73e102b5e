package com.fenvinex.spanishenglishtranslatoroffline.until;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;

import java.util.ArrayList;

/**
 * Reads and writes the JSON lists of languages kept in preferences.
 */
public class DataHelper {

    /**
     * The list of languages stored under the key, empty when nothing is stored.
     */
    public static ArrayList<CountryModel> getLanguageList(Context context, String key) {
        ArrayList<CountryModel> list = new Gson().fromJson(PrefUtil.getInstance(context).getString(key), new TypeToken<ArrayList<CountryModel>>(){}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Puts the language at the front of the list stored under the key, dropping any other entry
     * with the same code.
     */
    public static void addLanguageToRecentList(Context context, CountryModel countryModel, String key) {
        ArrayList<CountryModel> list = getLanguageList(context, key);
        list.removeIf(model -> model.getCountryCode().equalsIgnoreCase(countryModel.getCountryCode()));
        list.add(0, countryModel);
        PrefUtil.getInstance(context).putString(key, new Gson().toJson(list));
    }

    /**
     * Whether the language's code is in the list of downloaded translation models.
     */
    public static boolean isDowloaded(Context context, CountryModel countryModel) {
        for (CountryModel model : getLanguageList(context, Constants.DOWNLOADED_MODEL)) {
            if (model.getCountryCode().equalsIgnoreCase(countryModel.getCountryCode())) {
                return true;
            }
        }
        return false;
    }
}
