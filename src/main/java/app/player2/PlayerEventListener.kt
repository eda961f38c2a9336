/*
 * Declares a player callback contract with ten methods and no default bodies, so every implementer
 * must define all ten, and each receives the player that raised the event as its first argument.
 */
package app.player2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError as PlaybackError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as Player
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

/**
 * Listener interface for player events.
 */
interface PlayerEventListener {

    fun onVideoId(player: Player, videoId: String)
    /**
     * The library types are imported under aliases, so PlaybackError here is the library's
     * PlayerError and Player is its YouTubePlayer.
     */
    fun onError(player: Player, error: PlaybackError)
    fun onPlaybackQualityChange(player: Player, quality: PlaybackQuality)
    fun onCurrentSecond(player: Player , currentSecond: Float)
    fun onVideoDuration(player: Player, duration: Float)
    fun onStateChange(player: Player, state: PlayerState)
    fun onPlaybackRateChange(player: Player, rate: PlaybackRate)
    /**
     * These two callbacks carry only the player, with no event value.
     */
    fun onPaused(player: Player)
    fun onPlaying(player: Player)
    fun onLoadedFraction(player: Player, fraction: Float)
}
