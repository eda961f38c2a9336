package app.gif.ui

import gm.g_2
import sm.a_2
import tm.m_2
import u0.d_2

/** Adapts a boolean-returning function to the [d_2.b_2] condition interface. */
class BooleanStateWrapper(private val source: a_2<*>) : d_2.b_2, m_2 {
    override fun a(): g_2<*> = source

    /**
     * Throws ClassCastException if source.b() returns a non-Boolean.
     */
    override fun b(): Boolean = source.b() as Boolean

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on the wrapped source.
        return other is d_2.b_2 && other is m_2 && a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }
}
