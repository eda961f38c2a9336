package app.view

import android.view.View

/**
 * Provider interface for Views.
 */
interface ViewProvider<out T : View> {
    /**
     * Returns the backing view.
     */
    fun getView(): T
}
