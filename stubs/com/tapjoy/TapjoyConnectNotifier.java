// Stand-in for the Tapjoy SDK's connect notifier (an ad service's SDK, not rebuilt).
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();

    void connectFail();
}
