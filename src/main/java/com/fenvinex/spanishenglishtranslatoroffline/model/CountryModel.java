package com.fenvinex.spanishenglishtranslatoroffline.model;

/**
 * A language: its translation code, its display name and the code that speech input and
 * TextToSpeech read it with.
 */
public class CountryModel {
    private String countryCode;
    private String countryName;
    private String readCode;

    public CountryModel(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public CountryModel(String countryCode, String countryName, String readCode) {
        this(countryCode, countryName);
        this.readCode = readCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getReadCode() {
        return readCode;
    }
}
