// Stand-in for the OptiMad tracking SDK's listener (an ad-tracking service's SDK, not rebuilt).
package com.sydelix.advertise.optimad;

public interface OptiMadTrackingCodeListener {
    void onTrackingStatus(int statusCode);
}
