/*
 * Backs typed settings with one private SharedPreferences file named after the package. Settings
 * classes extend PreferenceStore and declare properties delegated to the factories here, and every
 * access reads or writes the file with nothing cached. Primitive and string settings stay null
 * until first written, while object settings go through Gson.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the settings classes: their properties are delegates that read and write this store's
 * SharedPreferences, one key each.
 */
open class PreferenceStore(context: Context) {
    /**
     * Using the application context keeps a store built from an activity from holding on to that
     * activity.
     */
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/** A stored value under [key]; null while nothing is stored, and storing null removes the key. */
class Preference<T : Any>(
    private val key: String,
    private val read: SharedPreferences.(String) -> T?,
    private val write: SharedPreferences.Editor.(String, T) -> Unit,
) : ReadWriteProperty<PreferenceStore, T?> {
    override fun getValue(thisRef: PreferenceStore, property: KProperty<*>): T? =
        thisRef.sharedPreferences.run { if (contains(key)) read(key) else null }

    override fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T?) {
        thisRef.sharedPreferences.edit().apply { if (value == null) remove(key) else write(key, value) }.apply()
    }
}

fun PreferenceStore.booleanPreference(key: String) = Preference(key, { getBoolean(it, false) }, { k, v -> putBoolean(k, v) })

fun PreferenceStore.intPreference(key: String) = Preference(key, { getInt(it, 0) }, { k, v -> putInt(k, v) })

fun PreferenceStore.longPreference(key: String) = Preference(key, { getLong(it, 0L) }, { k, v -> putLong(k, v) })

fun PreferenceStore.stringPreference(key: String) = Preference(key, { getString(it, null) }, { k, v -> putString(k, v) })

/** An object stored as Gson JSON under [key]; [defaultValue] while nothing is stored. */
inline fun <reified T : Any> PreferenceStore.gsonPreference(key: String, defaultValue: T): ReadWriteProperty<PreferenceStore, T> =
    GsonPreference(key, defaultValue, object : TypeToken<T>() {}.type)

class GsonPreference<T : Any>(private val key: String, private val defaultValue: T, private val type: Type) :
    ReadWriteProperty<PreferenceStore, T> {
    override fun getValue(thisRef: PreferenceStore, property: KProperty<*>): T =
        thisRef.sharedPreferences.getString(key, null)?.let { gson.fromJson<T>(it, type) } ?: defaultValue

    override fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T) {
        // Written with apply(), so the disk write is asynchronous but the next read already sees
        // the value.
        thisRef.sharedPreferences.edit().putString(key, gson.toJson(value, type)).apply()
    }

    private companion object {
        val gson = Gson()
    }
}
