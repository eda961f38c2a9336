/*
 * Describes a request to another activity: createIntent builds the launch intent, parseResult
 * turns the returned code and intent into output, and getSynchronousResult can answer without
 * launching, which by default it does not.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O // returning output from startActivityForResult

    class SynchronousResult<T>(val value: T)
}
