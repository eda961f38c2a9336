package app.player2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as Player

/**
 * Listener for [Player].
 */
interface PlayerReadyListener {
    /**
     * Callback for when the [player] is ready.
     */
    fun onPlayerReady(player: Player)
}
