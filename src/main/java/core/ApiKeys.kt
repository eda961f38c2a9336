/*
 * Reads the api.key system property on every call, else the built-in value.
 */
package core

/**
 * The key the app's backend expects in the apikey header. A system property overrides the
 * built-in one.
 */
object ApiKeys {
    fun key(): String = System.getProperty("api.key", "YOUR_BACKEND_API_KEY")
}
