package app.glide

import android.content.Context
import config.ConfigManager

/**
 * Returns the shared [ConfigManager] instance.
 */
fun ConfigManagerComponent.getGlideManager(): ConfigManager {
    return ConfigManager.getInstance()
}

/**
 * Returns the [ConfigManager] for the given [context].
 */
fun ConfigManagerComponent.getGlideManagerFor(context: Context): ConfigManager? {
    // May return null, so callers must handle a missing manager for this context.
    return ConfigManager.getInstance(context)
}
