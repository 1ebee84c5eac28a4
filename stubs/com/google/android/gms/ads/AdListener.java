// Stand-in for the ad SDK's AdListener: since no ad ever loads or shows, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
