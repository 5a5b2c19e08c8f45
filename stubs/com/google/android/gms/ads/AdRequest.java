/*
 * Stand-in for the ads SDK's ad request (com.google.android.gms.ads): a request with no options.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The built request carries no options, unlike the SDK's builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
