package com.google.mlkit.common;

/**
 * Stand-in for ML Kit's exception (the real library is not served here).
 */
public class MlKitException extends Exception {
    public MlKitException(String message) {
        super(message);
    }
}
