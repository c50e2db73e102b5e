/*
 * An entry that TranslateActivity creates and that is saved inside a Gson JSON list and rebuilt
 * from it, so the field names double as the JSON keys. Renaming a field stops saved entries from
 * loading into it.
 */
package com.fenvinex.spanishenglishtranslatoroffline.model;

/**
 * One saved translation of the history list, with its star.
 */
public class TranslateHistoryModel {
    private CountryModel sourceLanguage;
    private CountryModel targetLanguage;
    private String textSource;
    private String textTarget;
    /**
     * The constructor does not set this, so every new entry starts unstarred and only setStar
     * changes it.
     */
    private boolean star;

    public TranslateHistoryModel(CountryModel sourceLanguage, CountryModel targetLanguage, String textSource, String textTarget) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.textSource = textSource;
        this.textTarget = textTarget;
    }

    public CountryModel getSourceLanguage() {
        return sourceLanguage;
    }

    public CountryModel getTarGetLanguage() {
        return targetLanguage;
    }

    public String getTextSource() {
        return textSource;
    }

    public String getTextTarget() {
        return textTarget;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
