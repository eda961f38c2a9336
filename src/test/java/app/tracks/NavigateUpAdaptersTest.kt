/*
 * Checks that NavigateUpListenerAdapter and BooleanStateWrapper both turn a Boolean lambda into a
 * navigate-up listener that re-reads the lambda on every call. Two adapters are equal exactly when
 * they wrap the same lambda, even across the two names.
 */
package app.tracks

import androidx.navigation.ui.AppBarConfiguration
import app.gif.ui.BooleanStateWrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigateUpAdaptersTest {
    @Test
    fun bothNamesAdaptLambda() {
        var answer = false
        val lambda = { answer }
        val key = NavigateUpListenerAdapter(lambda)
        val wrapper = BooleanStateWrapper(lambda)
        val config = AppBarConfiguration.Builder(1).setFallbackOnNavigateUpListener(key).build()
        assertFalse(config.fallbackOnNavigateUpListener!!.onNavigateUp())
        // Flipping the captured variable changes the next answer, so the result is not cached at
        // construction.
        answer = true
        assertTrue(config.fallbackOnNavigateUpListener!!.onNavigateUp())
        assertTrue(wrapper.onNavigateUp())

        assertEquals(key, NavigateUpListenerAdapter(lambda))
        assertEquals(wrapper, BooleanStateWrapper(lambda))
        assertEquals(key, wrapper)
        assertNotEquals(key, NavigateUpListenerAdapter { true })
    }
}
