/*
 * Checks the ordering helpers. A natural Int comparator sorts ascending, and reversing it twice
 * returns the very same instance. compareNullable ranks null below any value and treats two nulls
 * as equal.
 */
package app.ordering

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class OrderingTest {
    @Test
    fun naturalAndReverseOrder() {
        val natural = naturalOrder<Int>()
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(natural))
        assertEquals(listOf(3, 2, 1), listOf(3, 1, 2).sortedWith(natural.reversed()))
        assertSame(natural, natural.reversed().reversed())
    }

    @Test
    fun compareNullablePutsNullFirst() {
        assertEquals(0, compareNullable<String>(null, null))
        assertEquals(-1, compareNullable(null, "a"))
        assertEquals(1, compareNullable("a", null))
        // Only the sign is checked for two non-null strings, so any negative result passes.
        assertEquals(-1, Integer.signum(compareNullable("a", "b")))
    }
}
