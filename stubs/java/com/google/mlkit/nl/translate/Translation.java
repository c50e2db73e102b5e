package com.google.mlkit.nl.translate;

/**
 * Stand-in for ML Kit's translation entry point (the real library is not served here).
 */
public class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
