package com.fenvinex.spanishenglishtranslatoroffline.model;

/**
 * One turn of the conversation: what was said in the source language and its translation into
 * the target language, on the left or the right side.
 */
public class ConversationModel {
    private CountryModel sourceLanguage;
    private CountryModel targetLanguage;
    private boolean isLeft;
    private String textSource;
    private String textTarget;

    public ConversationModel(CountryModel sourceLanguage, CountryModel targetLanguage, boolean isLeft, String textSource, String textTarget) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.isLeft = isLeft;
        this.textSource = textSource;
        this.textTarget = textTarget;
    }

    public CountryModel getSourceLanguage() {
        return sourceLanguage;
    }

    public CountryModel getTargetLanguage() {
        return targetLanguage;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public String getTextSource() {
        return textSource;
    }

    public String getTextTarget() {
        return textTarget;
    }
}
