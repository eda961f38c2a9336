package app.gif.ui

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a boolean-returning function to the [AppBarConfiguration.OnNavigateUpListener] condition interface. */
class BooleanStateWrapper(private val source: Function0<*>) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = source

    /**
     * Throws ClassCastException if source.invoke() returns a non-Boolean.
     */
    override fun onNavigateUp(): Boolean = source.invoke() as Boolean

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on the wrapped source.
        return other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
