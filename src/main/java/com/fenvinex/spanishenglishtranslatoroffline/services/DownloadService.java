/*
 * Handles each start command by downloading one ML Kit translation model through
 * RemoteModelManager, then stopping for that start. A successful download puts the language at the
 * front of the Constants.DOWNLOADED_MODEL list, which DataHelper.isDowloaded reads. A failed
 * download changes no list.
 */
package com.fenvinex.spanishenglishtranslatoroffline.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.DataHelper;

/**
 * Downloads the offline translation model of the language in the "language_code" extra. While it
 * runs, Constants.IS_DOWNLOADING holds that code; when it ends, either way, the marker is cleared
 * and "com.fenvinex.downloaddone" is broadcast.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String languageCode = intent.getStringExtra("language_code");
        String languageName = intent.getStringExtra("language_name");
        // The field is static, so it holds the code from the most recent start, and any completion
        // sets it back to empty.
        Constants.IS_DOWNLOADING = languageCode;
        TranslateRemoteModel model = new TranslateRemoteModel.Builder(languageCode).build();
        RemoteModelManager.getInstance().download(model, new DownloadConditions.Builder().build()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DataHelper.addLanguageToRecentList(this, new CountryModel(languageCode, languageName), Constants.DOWNLOADED_MODEL);
            }
            Constants.IS_DOWNLOADING = "";
            sendBroadcast(new Intent(Constants.DOWN_LOAD_DONE));
            // stopSelf(startId) stops the service only if no later start command has arrived, so a
            // download started in the meantime keeps running.
            stopSelf(startId);
        });
        // With START_NOT_STICKY, a killed process does not restart the service, and an unfinished
        // download is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
