/*
 * An action with no arguments and no result, which a lambda can implement.
 */
package callbacks

fun interface VoidAction {
    fun invoke()
}
