/*
 * Turns a nullable property delegate into a non-null one that substitutes a fallback on reads.
 */
package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Reads [default] where the wrapped preference holds nothing. */
fun <R, T : Any> ReadWriteProperty<R, T?>.defaultValue(default: T): ReadWriteProperty<R, T> {
    val stored = this
    return object : ReadWriteProperty<R, T> {
        /**
         * Example: a stored null reads as default; a stored 5 reads as 5.
         */
        override fun getValue(thisRef: R, property: KProperty<*>): T = stored.getValue(thisRef, property) ?: default

        /**
         * Writes pass straight through, and T is non-null, so this wrapper never writes null.
         */
        override fun setValue(thisRef: R, property: KProperty<*>, value: T) = stored.setValue(thisRef, property, value)
    }
}
