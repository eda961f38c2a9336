/*
 * Descending comparator that swaps operands; its reversed() returns the ascending singleton.
 */
package app.ordering

internal object ReverseOrder : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder
}
