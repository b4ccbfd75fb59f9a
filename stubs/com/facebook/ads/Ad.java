// Stand-in for Meta Audience Network (an ad service, not rebuilt): nothing reaches the network.
package com.facebook.ads;

public interface Ad {
}
