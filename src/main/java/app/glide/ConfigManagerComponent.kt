package app.glide

/**
 * Anything that reaches the [config.ConfigManager] through the extensions in GlideViewsKt.
 */
interface ConfigManagerComponent
