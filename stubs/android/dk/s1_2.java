// Stand-in for the Tapjoy SDK's internal core (obfuscated dk.s1_2) that com.tapjoy.y_2 forwards to.
// Tapjoy is not served: the stand-in never connects; connect reports a failure at once.
package dk;

import android.app.Activity;
import android.content.Context;

import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import java.util.Hashtable;

public final class s1_2 {
    private static final s1_2 instance = new s1_2();

    public static s1_2 b() {
        return instance;
    }

    /** connect */
    public boolean d(Context context, String placementName, Hashtable<String, ?> param, TJConnectListener callback) {
        if (callback != null) callback.onConnectFailure();
        return false;
    }

    /** getPlacement */
    public TJPlacement a(String placementName, TJPlacementListener callback) {
        return new TJPlacement(placementName, callback);
    }

    /** a text of the SDK (not connected: none) */
    public String g() {
        return null;
    }

    /** a text of the SDK (not connected: none) */
    public String e() {
        return null;
    }

    /** isConnected */
    public boolean f() {
        return false;
    }

    /** setActivity */
    public void c(Activity activity) {
    }
}
