/*
 * Checks the disk-cache keys used as Glide signatures: the bytes each key feeds a SHA-256 digest,
 * and how keys compare.
 */
package app.cache.signature

import android.content.ContextWrapper
import android.content.res.Configuration
import com.bumptech.glide.load.Key
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class CacheKeysTest {
    /**
     * Digests whatever the key writes into a fresh SHA-256, so the tests compare exact key bytes;
     * sha() digests the given parts for the expected side.
     */
    private fun bytes(key: Key) = MessageDigest.getInstance("SHA-256").also { key.updateDiskCacheKey(it) }.digest()
    private fun sha(vararg parts: ByteArray) = MessageDigest.getInstance("SHA-256").also { d -> parts.forEach { d.update(it) } }.digest()

    @Test
    fun objectAndEmptyKeys() {
        // An ObjectKey of a string writes that string's bytes, and its equality and hash follow
        // the wrapped object.
        assertArrayEquals(sha("abc".toByteArray()), bytes(ObjectKey("abc")))
        assertEquals(ObjectKey(listOf(1)), ObjectKey(listOf(1)))
        assertEquals(listOf(1).hashCode(), ObjectKey(listOf(1)).hashCode())
        assertNotEquals(ObjectKey("a"), ObjectKey("b"))
        assertSame(EmptySignature.getInstance(), EmptySignature.getInstance())
        // EmptySignature is a single instance that writes nothing, so its digest equals the digest
        // of no input.
        assertArrayEquals(sha(), bytes(EmptySignature.getInstance()))
    }

    @Test
    fun appVersionKey() {
        val app = RuntimeEnvironment.getApplication()
        val key = AppVersionSignatureFactory.forApp(app)
        // Repeated calls for the same context return the same instance.
        assertSame(key, AppVersionSignatureFactory.forApp(app))
        val code = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        assertEquals(ObjectKey(code.toString()), key)

        // For an unknown package the key falls back to a random UUID string, which later calls
        // also get.
        val missing = object : ContextWrapper(app) { override fun getPackageName() = "no.such.pkg" }
        val random = AppVersionSignatureFactory.forApp(missing)
        assertNotEquals(key, random)
        assertSame(random, AppVersionSignatureFactory.forApp(missing))
        assertTrue(random.toString().matches(Regex("ObjectKey\\{object=[0-9a-f-]{36}}")))
    }

    @Test
    fun nightModeKey() {
        val app = RuntimeEnvironment.getApplication()
        val nightConf = Configuration(app.resources.configuration).apply {
            uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
        }
        val day = NightModeSignature.of(app)
        val night = NightModeSignature.of(app.createConfigurationContext(nightConf))
        assertEquals(day, NightModeSignature.of(app))
        assertEquals(day.hashCode(), NightModeSignature.of(app).hashCode())
        assertNotEquals(day, night)
        // The night key writes the app version key's text, then only the night bits of uiMode as
        // four big-endian bytes: 0x20 out of 0x21.
        val appKey = AppVersionSignatureFactory.forApp(app).toString().removePrefix("ObjectKey{object=").removeSuffix("}")
        assertArrayEquals(sha(appKey.toByteArray(), byteArrayOf(0, 0, 0, 0x20)), bytes(night))
    }
}
