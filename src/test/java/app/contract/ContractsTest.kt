/*
 * Checks the activity-result contracts: the intent each one builds, when it can answer at once
 * without launching, and how it reads the returned result.
 */
package app.contract

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Extra keys that the contracts read and write, matched by their literal strings.
     */
    private val perms = "androidx.activity.result.contract.extra.PERMISSIONS"
    private val results = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

    @Test
    fun requestOnePermission() {
        val c = RequestPermission()
        val intent = c.createIntent(app, CAMERA)
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.action)
        assertArrayEquals(arrayOf(CAMERA), intent.getStringArrayExtra(perms))
        // Before the permission is held there is no synchronous answer, so a launch would be
        // needed.
        assertNull(c.getSynchronousResult(app, CAMERA))
        shadowOf(app).grantPermissions(CAMERA)
        assertEquals(true, c.getSynchronousResult(app, CAMERA)!!.value)

        // The result is true only for RESULT_OK with a granted result; a cancel or null data gives
        // false.
        assertTrue(c.parseResult(Activity.RESULT_OK, Intent().putExtra(results, intArrayOf(PERMISSION_GRANTED))))
        assertFalse(c.parseResult(Activity.RESULT_OK, Intent().putExtra(results, intArrayOf(PERMISSION_DENIED))))
        assertFalse(c.parseResult(Activity.RESULT_CANCELED, Intent().putExtra(results, intArrayOf(PERMISSION_GRANTED))))
        assertFalse(c.parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun requestSeveralPermissions() {
        val c = RequestMultiplePermissions()
        val input = arrayOf(CAMERA, RECORD_AUDIO)
        assertArrayEquals(input, c.createIntent(app, input).getStringArrayExtra(perms))
        // An empty request is answered at once with an empty map.
        assertEquals(emptyMap<String, Boolean>(), c.getSynchronousResult(app, emptyArray())!!.value)
        shadowOf(app).grantPermissions(CAMERA)
        // While one permission is still missing there is no synchronous answer; once all are
        // granted, each maps to true.
        assertNull(c.getSynchronousResult(app, input))
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        assertEquals(mapOf(CAMERA to true, RECORD_AUDIO to true), c.getSynchronousResult(app, input)!!.value)

        val data = Intent().putExtra(perms, input).putExtra(results, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        // Grant results pair with the permissions by position.
        assertEquals(mapOf(CAMERA to true, RECORD_AUDIO to false), c.parseResult(Activity.RESULT_OK, data))
        // A cancelled result, or one without grant results, maps to nothing.
        assertEquals(emptyMap<String, Boolean>(), c.parseResult(Activity.RESULT_CANCELED, data))
        assertEquals(emptyMap<String, Boolean>(), c.parseResult(Activity.RESULT_OK, Intent().putExtra(perms, input)))
    }

    @Test
    fun startActivityForResult() {
        val c = StartActivityForResult()
        val input = Intent("some.action")
        // The input intent passes through unchanged, and parseResult wraps the code and data
        // exactly as given.
        assertSame(input, c.createIntent(app, input))
        val data = Intent("done")
        val result = c.parseResult(Activity.RESULT_OK, data)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertSame(data, result.data)
    }
}
