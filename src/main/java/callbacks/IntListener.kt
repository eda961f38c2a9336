/*
 * A one-method callback that takes a single Int, which a lambda can implement.
 */
package callbacks

fun interface IntListener {
    fun accept(value: Int)
}
