/*
 * A Glide Key that wraps one non-null object. Its disk cache digest is the Key.CHARSET encoding of
 * the object's toString(), while equality and hashing in memory come from the object itself.
 */
package app.cache.signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {

    public ObjectKey(Object object) {
        // Preconditions.checkNotNull throws on null, so every later method can dereference object
        // without a check.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the string form reaches the digest. ObjectKey("42") and ObjectKey(42) are therefore
        // unequal in memory, since String and Integer are not equal, yet they write the same bytes
        // to the disk key.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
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
