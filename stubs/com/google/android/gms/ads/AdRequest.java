// Stand-in for the ads SDK (not served on Maven Central), which loads no ads.
package com.google.android.gms.ads;

/** An ad request. It carries nothing, since nothing is fetched. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
