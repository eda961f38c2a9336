package app.cache.signature;

import java.security.MessageDigest;

import cache.CacheKey;
import util.Checks;

/**
 * Equality and hash follow the wrapped object's equals and hashCode, but the digest uses its
 * toString bytes. Two values that equals tells apart therefore need different toString output, or
 * their digests collide.
 */
public final class ObjectKey implements CacheKey {

    public ObjectKey(Object object) {
        this.object = Checks.checkNotNull(object);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

    private final Object object;
}
