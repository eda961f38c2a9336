/*
 * Forwards each static call unchanged to the object returned by s1_2.b() and returns whatever that
 * call returns, so callers never hold that object themselves.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import dk.s1_2;

import java.util.Hashtable;

/**
 * Static entry points that forward to the shared s1_2 instance.
 */
public final class y_2 {
    /**
     * Static synchronized locks on the y_2 class, so concurrent calls to this method run one at a
     * time, while the other forwarders take no lock.
     */
    public static synchronized boolean a(Context context, String placementName, Hashtable<String, ?> param, TJConnectListener callback) {
        return s1_2.b().d(context, placementName, param,callback);
    }

    public static TJPlacement b(String placementName, TJPlacementListener callback) {
        return s1_2.b().a(placementName, callback);
    }

    public static String c() {
        return s1_2.b().g();
    }

    public static String d() {
        return s1_2.b().e();
    }

    public static boolean e() {
        return s1_2.b().f();
    }

    public static void f(Activity activity) {
        s1_2.b().c(activity);
    }
}
