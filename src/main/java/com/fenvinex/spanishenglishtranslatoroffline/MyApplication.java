/*
 * At process start, asks ML Kit's RemoteModelManager which translation models are already on the
 * device. It caches them in PrefUtil as a JSON list of CountryModel under
 * Constants.DOWNLOADED_MODEL. The lookup is asynchronous, so the stored list changes only after
 * the task completes.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import java.util.ArrayList;
import java.util.Set;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // On failure only a log line is written, and the list stored earlier stays in place.
        RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel.class).addOnSuccessListener(new OnSuccessListener<Set<TranslateRemoteModel>>() {
            @Override
            public void onSuccess(Set<TranslateRemoteModel> translateRemoteModels) {
                ArrayList<CountryModel> countryModels = new ArrayList<>();
                for (TranslateRemoteModel remoteModel : translateRemoteModels) {
                    // Each entry holds the model's language code and an empty second field. An
                    // empty set still writes an empty JSON array, which replaces any earlier list.
                    countryModels.add(new CountryModel(remoteModel.getLanguage(), ""));
                    Log.e("get model", remoteModel.getLanguage());
                }
                PrefUtil.getInstance(getApplicationContext()).putString(Constants.DOWNLOADED_MODEL, new Gson().toJson(countryModels));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("get model", "failed");
            }
        });
    }
}
