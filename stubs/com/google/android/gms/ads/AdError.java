// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing reaches the network.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message, where the SDK's AdError is built from a code, a message and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + message;
    }
}
