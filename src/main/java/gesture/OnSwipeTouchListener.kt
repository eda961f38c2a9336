/*
 * Feeds every touch to a GestureDetector and turns a mostly horizontal fling into a swipe
 * callback. Subclasses override onSwipeLeft or onSwipeRight; both do nothing by default. Fling
 * velocity is not checked, only distance.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/** Reports horizontal flings as onSwipeLeft / onSwipeRight. */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown claims the gesture. Without it the detector would not go on
        // to report the fling.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // e1 can be null when the down event was not seen, and then no swipe is reported.
            val dx = e2.x - (e1 ?: return false).x
            // A swipe needs at least 100 px of horizontal travel and more horizontal than vertical
            // movement. dx −150 with dy 40 is a left swipe; dx 80, or dx 120 with dy 200, is
            // ignored.
            if (abs(dx) < 100 || abs(dx) < abs(e2.y - e1.y)) return false
            if (dx > 0) onSwipeRight() else onSwipeLeft()
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent) = detector.onTouchEvent(event)

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}
}
