/*
 * A callback with no arguments named onPrepared, which a lambda can implement.
 */
package callbacks

fun interface PreparedListener {
    fun onPrepared()
}
