/*
 * Call states that BindInCallService maps telecom call states onto.
 */
package com.talvador

enum class CallState {
    CONNECTING, DIALING, RINGING, ACTIVE, DISCONNECTED
}
