/*
 * Stores one Int under position in the private file charge_prefs. An unset value reads as 0, the
 * first entry.
 */
package helpers

import android.content.Context

/** Keeps the chosen animation index; the charging service reads it too. */
class PrefHelper(context: Context) {
    private val prefs = context.getSharedPreferences("charge_prefs", Context.MODE_PRIVATE)

    fun readPosition(): Int = prefs.getInt("position", 0)

    fun writePosition(position: Int) {
        // apply writes asynchronously: the value is visible in memory at once and reaches disk
        // later.
        prefs.edit().putInt("position", position).apply()
    }
}
