/*
 * Turns a resource name into the app's string of that name, returning null instead of throwing
 * when nothing matches.
 */
package app.callscreen

import android.annotation.SuppressLint
import android.content.Context

object TextResolver {
    /** The string resource named [text], or null when there is none. */
    @SuppressLint("DiscouragedApi")
    fun resolve(context: Context, text: String): String? {
        // Only a resource name is looked up: getIdentifier takes a number as a resource id.
        if (text.isEmpty() || !text[0].isJavaIdentifierStart()) return null
        // getIdentifier gives 0 when no string resource has this name.
        val id = context.resources.getIdentifier(text, "string", context.packageName)
        return if (id != 0) context.getString(id) else null
    }
}
