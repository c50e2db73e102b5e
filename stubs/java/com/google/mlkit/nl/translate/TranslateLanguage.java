package com.google.mlkit.nl.translate;

/**
 * Stand-in for ML Kit's language codes (the real library is not served here): the ones the app
 * names.
 */
public class TranslateLanguage {
    public static final String BELARUSIAN = "be";
    public static final String CZECH = "cs";
}
