package app.player2

import player.Player

/**
 * Listener for [Player].
 */
interface PlayerReadyListener {
    /**
     * Callback for when the [player] is ready.
     */
    fun onPlayerReady(player: Player)
}
