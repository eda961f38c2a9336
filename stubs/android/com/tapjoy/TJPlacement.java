// Stand-in for the Tapjoy SDK's TJPlacement (Tapjoy is not served): a placement that never loads content.
package com.tapjoy;

public class TJPlacement {
    public TJPlacement(String name, TJPlacementListener listener) {
    }
}
