/*
 * A stateless singleton Glide Key whose digest contribution is empty, so using it leaves the disk
 * cache key unchanged.
 */
package app.cache.signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

    private static final EmptySignature instance = new EmptySignature();

    public static EmptySignature getInstance() {
        return instance;
    }

    /**
     * The private constructor leaves the single instance as the only object, so the identity-based
     * equals and hashCode inherited from Object treat all uses as equal.
     */
    private EmptySignature() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // NOP
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
