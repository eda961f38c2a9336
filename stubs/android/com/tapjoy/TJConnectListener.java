// Stand-in for the Tapjoy SDK's TJConnectListener (Tapjoy is not served); only what the stand-in core calls.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectFailure();
}
