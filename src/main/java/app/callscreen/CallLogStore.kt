/*
 * Keeps a private in-memory list of call entries, empty at start, which callers can only read.
 */
package app.callscreen

import app.model.CallEntry

object CallLogStore {

    private var calls: List<CallEntry> = emptyList()

    fun getCalls(): List<CallEntry> {
        return calls
    }

}
