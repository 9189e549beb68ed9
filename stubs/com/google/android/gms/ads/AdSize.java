// Stand-in for the Mobile Ads SDK, an ad service that is not served here. It serves no ads.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
