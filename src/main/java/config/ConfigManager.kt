/*
 * Both getInstance overloads hand back the one instance built with the companion; the context
 * argument is not read.
 */
package config

import android.content.Context

/**
 * One shared manager for the process.
 */
class ConfigManager private constructor() {
    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance

        @JvmStatic
        fun getInstance(context: Context): ConfigManager? = instance
    }
}
