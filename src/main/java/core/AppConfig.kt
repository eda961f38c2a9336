/*
 * Fixed answers for startup checks; both settings are constants and get returns the object itself.
 */
package core

/**
 * App-wide settings the shell reads at start.
 */
object AppConfig {
    /** FirstActivity waits for the app-open ad before a notification target opens. */
    fun isSplashEnabled(): Boolean = true

    /** Home-screen visits before the rate dialog is offered. */
    fun rateCount(): Int = 3

    fun get(): AppConfig = this
}
