/*
 * Null-first comparison, plus typed access to the shared ascending comparator.
 */
package app.ordering

fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // The same reference, including two nulls, compares equal.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<T>).compareTo(b)
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrder as Comparator<T>
}
