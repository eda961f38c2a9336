/*
 * A Glide Key that combines the app-version signature from AppVersionSignatureFactory with the
 * current night-mode bits. Cached entries therefore differ between light and dark configurations
 * and between app versions. The digest first gets the delegate's bytes and then the night mode as
 * four bytes. equals and hashCode both depend on the delegate and the mode.
 */
package app.cache.signature;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class NightModeSignature implements Key {

    private NightModeSignature(int nightMode, Key delegate) {
        this.nightMode = nightMode;
        this.delegate = delegate;
    }

    public static Key of(Context context) {
        Key delegate = AppVersionSignatureFactory.forApp(context);
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Other uiMode bits,
        // such as the device type, therefore do not change the key.
        int nightMode = context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        return new NightModeSignature(nightMode, delegate);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);

        // ByteBuffer is big-endian by default, so a mode value of 0x20 adds the bytes 00 00 00 20.
        // Writing these after the delegate's bytes fixes their order in the digest.
        messageDigest.update(
                ByteBuffer.allocate(4)
                        .putInt(nightMode)
                        .array()
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NightModeSignature)) {
            return false;
        }
        NightModeSignature other = (NightModeSignature) obj;
        // Both fields must match, which agrees with hashCode mixing the same two values.
        return nightMode == other.nightMode
                && delegate.equals(other.delegate);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(delegate, nightMode);
    }

    private final Key delegate;
    private final int nightMode;
}
