package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

import apertium.Apertium;

/**
 * Stand-in for ML Kit's on-device translator (the real library is not served here, and its engine
 * can't run here): Apertium translates, and the models are kept by RemoteModelManager.
 */
public class Translator {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    /**
     * Downloads the models of both languages, failing if either can't be had.
     */
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        RemoteModelManager manager = RemoteModelManager.getInstance();
        return Tasks.whenAll(
                manager.download(new TranslateRemoteModel.Builder(options.sourceLanguage).build(), conditions),
                manager.download(new TranslateRemoteModel.Builder(options.targetLanguage).build(), conditions));
    }

    public Task<String> translate(String text) {
        return Tasks.call(Apertium.EXECUTOR, () -> Apertium.translate(options.sourceLanguage, options.targetLanguage, text));
    }

    /**
     * Apertium runs anew for each text, so the stand-in holds nothing to release.
     */
    public void close() {
    }
}
