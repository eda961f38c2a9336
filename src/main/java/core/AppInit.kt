/*
 * Setup holds process-wide references that only configure writes; application stays null until
 * configure runs, and config starts as AppConfig.
 */
package core

import android.app.Application

class AppInit {
    /** Keeps the application and its settings for the process. */
    object Setup {
        var application: Application? = null
            private set
        var config: AppConfig = AppConfig
            private set

        fun configure(app: Application, config: AppConfig = AppConfig.get()) {
            application = app
            this.config = config
        }
    }
}
