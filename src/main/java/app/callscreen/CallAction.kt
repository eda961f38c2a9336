/*
 * Each control takes the new state or input from the screen; implementers supply all of them
 * except hold.
 */
package app.callscreen

/** What the call screen asks of the in-call service. */
interface CallAction {
    fun mute(isMuted: Boolean)
    fun setSpeaker(isSpeaker: Boolean)
    fun accept()
    fun keyPressed(ch: Char?)
    fun decline()

    /** Holding is not supported: the request is ignored. */
    fun hold(isHold: Boolean) {}
}
