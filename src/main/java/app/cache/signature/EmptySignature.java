package app.cache.signature;

import java.security.MessageDigest;

import cache.CacheKey;

/**
 * A single shared key that adds nothing to the digest.
 */
public final class EmptySignature implements CacheKey {

    private static final EmptySignature instance = new EmptySignature();

    public static EmptySignature getInstance() {
        return instance;
    }

    private EmptySignature() {
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // NOP
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
