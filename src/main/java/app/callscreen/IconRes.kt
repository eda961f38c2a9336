/*
 * Gathers the call screen's drawable ids in one place: six avatar choices, the back arrow, and
 * paired icons chosen by mute and speaker state.
 */
package app.callscreen

object IconRes {
    val avatar1 = R.drawable.call_avatar_1
    val avatar2 = R.drawable.call_avatar_2
    val avatar3 = R.drawable.call_avatar_3
    val avatar4 = R.drawable.call_avatar_4
    val avatar5 = R.drawable.call_avatar_5
    val avatar6 = R.drawable.call_avatar_6
    val backArrow = R.drawable.call_ic_back
    val MUTED = R.drawable.call_ic_muted
    val UNMUTED = R.drawable.call_ic_unmuted
    val SPEAKER_ON = R.drawable.call_ic_speaker_on
    val SPEAKER_OFF = R.drawable.call_ic_speaker_off
}
