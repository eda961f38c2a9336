/*
 * Walks the app's start-up chain under Robolectric with native graphics and a fixed 411x891dp
 * xhdpi screen, inside a StubServer that use closes once the walk and the capture are done.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher would (the manifest's MAIN/LAUNCHER activity, MyApp as the
 * application), with the replacement server running, follows the screens the app opens by itself,
 * then saves the showing screen as target/screen.png and prints its activity.
 * Run: mvn -q test -Dtest=launcher.StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        StubServer.start(0).use {
            val app = RuntimeEnvironment.getApplication()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // Takes the first activity matching MAIN/LAUNCHER for this package; first() throws if
            // none matches.
            val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            launch.setClassName(app, info.name)
            var activity: Activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launch).setup().get()
            while (true) {
                // Each round advances the looper by 7 s so delayed starts fire; the loop ends at
                // the first activity that starts nothing within that span.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
                val next = shadowOf(activity).nextStartedActivity ?: break
                // The started intent is passed on, so the next activity sees its extras.
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            val root: View = activity.window.decorView
            // coerceAtLeast(1) keeps createBitmap from getting a zero size when the window was
            // never laid out.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/screen.png")
            // The quality value of 100 is ignored for PNG, which is lossless.
            png.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            println("Showing: ${activity.javaClass.name} (screen saved to ${png.absolutePath})")
        }
    }
}
