// Stand-in for Meta Audience Network (an ad service, not rebuilt): nothing reaches the network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Initialization completes at once; nothing to set up. */
    public static void initialize(Context context) {
    }
}
