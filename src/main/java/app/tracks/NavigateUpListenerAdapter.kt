/*
 * Wraps a Boolean lambda as an AppBarConfiguration up-navigation listener whose answer is the
 * lambda's result on each call; implementing FunctionAdapter exposes the lambda so equality can
 * follow it.
 */
package app.tracks

import kotlin.jvm.internal.FunctionAdapter
import androidx.navigation.ui.AppBarConfiguration

class NavigateUpListenerAdapter(
    private val enabled: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = enabled

    override fun onNavigateUp(): Boolean = enabled()

    /**
     * Equality and hash follow the wrapped lambda, so two keys around the same lambda count as
     * one.
     */
    override fun equals(other: Any?): Boolean =
        if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hashes the lambda so the hash agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
