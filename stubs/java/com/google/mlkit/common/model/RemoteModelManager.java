package com.google.mlkit.common.model;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import apertium.Apertium;

/**
 * Stand-in for ML Kit's model manager (the real library is not served here). It keeps the set of
 * downloaded translation models itself, as one empty file per language in the app's files
 * folder, and a model can be had for a language that Apertium translates to or from English.
 */
public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public <T> Task<Set<T>> getDownloadedModels(Class<T> type) {
        return Tasks.call(Apertium.EXECUTOR, () -> {
            Set<T> models = new HashSet<>();
            String[] languages = modelFolder().list();
            for (String language : languages == null ? new String[0] : languages) {
                models.add(type.cast(new TranslateRemoteModel.Builder(language).build()));
            }
            return models;
        });
    }

    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        return Tasks.call(Apertium.EXECUTOR, () -> {
            if (!Apertium.hasLanguage(model.getLanguage())) {
                throw new MlKitException("No translation model for " + model.getLanguage());
            }
            File folder = modelFolder();
            folder.mkdirs();
            new File(folder, model.getLanguage()).createNewFile();
            return null;
        });
    }

    private static File modelFolder() {
        return new File(ActivityThread.currentApplication().getFilesDir(), "translate_models");
    }
}
