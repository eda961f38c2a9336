/*
 * A one-method test that returns true or false for an exception, which a lambda can implement.
 */
package callbacks

fun interface ErrorFilter {
    fun test(error: Exception): Boolean
}
