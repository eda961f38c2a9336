/*
 * Builds Glide cache signature keys from this app's version code, one per package name, and caches
 * them in a static concurrent map. forApp checks the map first; on a miss, createSignature asks
 * packageInfoOf for the package info, versionOf turns it into a string, and the string is wrapped
 * in an ObjectKey. If the package lookup fails, a random UUID stands in for the version. Because
 * that key is cached, it stays fixed while the map holds it but changes whenever the map starts
 * empty.
 */
package app.cache.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignatureFactory {

    /**
     * Looks up this app's own package with flags 0. If the package manager cannot find it, the
     * error is logged and null is returned, which versionOf turns into a random version.
     */
    private static PackageInfo packageInfoOf(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            0
                    );
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    // Without package info a random value is used as the version
    private static String versionOf(PackageInfo packageInfo) {
        // A versionCode of 42 gives the string "42". The UUID branch gives a different string on
        // every call, so only the map in forApp keeps that value stable.
        return (packageInfo != null)
                ? String.valueOf(packageInfo.versionCode)
                : UUID.randomUUID().toString();
    }

    private static Key createSignature(Context context) {
        String version = versionOf(packageInfoOf(context));
        return new ObjectKey(version);
    }

    public static Key forApp(Context context) {
        String packageName = context.getPackageName();
        // A cached key is returned without touching the package manager.
        Key result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads can both miss and both build a key. putIfAbsent keeps whichever was
            // stored first and hands it back to the other thread, so every caller for a package
            // gets the same key.
            Key alt = signatureCache.putIfAbsent(packageName, result);
            if (alt != null) {
                result = alt;
            }
        }
        return result;
    }

    /**
     * Keyed by package name and never cleared in this class, so an entry lasts as long as the
     * class stays loaded.
     */
    private static final ConcurrentMap<String, Key>
            signatureCache = new ConcurrentHashMap<>();
}
