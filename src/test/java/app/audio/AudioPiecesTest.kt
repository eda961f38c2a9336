/*
 * Checks small audio-package pieces under Robolectric: state history pushes and suffix matching,
 * the build info string, permission-gated wake locks, and ModelHolder's value and frame reuse.
 */
package app.audio

import android.content.pm.PackageInfo
import android.os.Build
import android.os.PowerManager
import app.model.base.ModelHolder
import com.airbnb.lottie.value.LottieFrameInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class AudioPiecesTest {
    @Test
    fun stateHistory() {
        val h = StateHistory()
        // A fresh history has last state 1 and matches nothing.
        assertEquals(1, h.lastState)
        assertFalse(h.matchesAny())
        h.push(false, 100); h.push(false, 2); h.push(true, 3)
        // After pushing (false,100), (false,2) and (true,3), the last state is the encoded form of
        // the flagged push.
        assertEquals(h.encode(true, 3), h.lastState)
        assertTrue(h.isFlagged)
        assertTrue(h.matchesAny())
        assertTrue(h.matchesSuffix(intArrayOf(100, 2, 3), true))
        // With true, the final element is compared in encoded form, so the raw 3 matches only in
        // that case.
        assertFalse(h.matchesSuffix(intArrayOf(100, 2, 3), false))
        h.push(true, 3)
        // Repeating the same flagged push changes nothing, so the history still ends 1, 100, 2,
        // encoded 3.
        assertTrue(h.matchesSuffix(intArrayOf(1, 100, 2, h.encode(true, 3)), false))
        h.push(false, 3)
        // The same value without the flag is a new entry, stored raw.
        assertTrue(h.matchesSuffix(intArrayOf(2, h.encode(true, 3), 3), false))
        h.reset()
        // reset restores the initial 1s and clears the flag.
        assertTrue(h.matchesSuffix(intArrayOf(1, 1, 1, 1), false))
        assertFalse(h.isFlagged)
    }

    @Test
    fun buildInfoWakeLockModelHolder() {
        assertEquals(
            "ExoMedia BuildConfig.EXO_MEDIA_VERSION_NAME (111) / Android ${Build.VERSION.RELEASE} / ${Build.MODEL}",
            BuildInfo().info
        )

        val app = RuntimeEnvironment.getApplication()
        WakeLockHolder(app).setWakeLockHeld(true)
        // Without WAKE_LOCK granted, no lock is created.
        assertNull(ShadowPowerManager.getLatestWakeLock())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            requestedPermissions = arrayOf("android.permission.WAKE_LOCK")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        }
        val wakeLocks = WakeLockHolder(app).apply { setWakeLockHeld(true) }
        // Once the permission is granted, a holder takes the lock, and passing false releases it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        wakeLocks.setWakeLockHeld(false)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)

        assertEquals("v", ModelHolder("v").load(0f, 1f, "a", "b", .1f, .2f, .3f))
        val frames = mutableListOf<LottieFrameInfo<String>>()
        val holder = object : ModelHolder<String>() {
            override fun resolve(factory: LottieFrameInfo<String>): String {
                frames += factory
                return factory.startValue + factory.endValue + factory.overallProgress
            }
        }
        assertEquals("ab0.3", holder.load(0f, 1f, "a", "b", .1f, .2f, .3f))
        assertEquals("cd0.6", holder.load(2f, 3f, "c", "d", .4f, .5f, .6f))
        // Both loads hand resolve the same LottieFrameInfo object, refilled each time rather than
        // newly allocated.
        assertSame(frames[0], frames[1])
    }
}
