package com.google.mlkit.common.model;

/**
 * Stand-in for ML Kit's download conditions (the real library is not served here). Nothing is
 * fetched over a network here, so the conditions change nothing.
 */
public class DownloadConditions {

    public static class Builder {
        public Builder requireWifi() {
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
