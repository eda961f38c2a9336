package app.tracks

import kotlin.jvm.internal.FunctionAdapter
import u0.d_2

class TrackSelectionKey(
    private val enabled: () -> Boolean
) : d_2.b_2, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = enabled

    override fun b(): Boolean = enabled()

    /**
     * Equality and hash follow the wrapped lambda, so two keys around the same lambda count as
     * one.
     */
    override fun equals(other: Any?): Boolean =
        if (other is d_2.b_2 && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
