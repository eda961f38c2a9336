// Stand-in for the Tapjoy SDK's TJPlacementListener (Tapjoy is not served): a type only, as com.tapjoy.y_2 uses it.
package com.tapjoy;

public interface TJPlacementListener {
}
