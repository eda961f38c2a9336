/*
 * Relays ExoPlayer metadata, subtitle cues and video size changes to optional listeners set after
 * construction, and drops any event whose listener is unset.
 */
package app.player

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.video.VideoSize

class PlayerListener : Player.Listener{
    /**
     * All three outputs are mutable vars and can be replaced or set to null at any time.
     */
    var subtitleOutput: CaptionListener? = null
    var metadataOutput: MetadataListener? = null
    var videoSizeListener: VideoSizeListener? = null

    override fun onMetadata(metadata: Metadata) {
        // forwards metadata to the metadata output
        metadataOutput?.onMetadata(metadata)
    }

    /**
     * Only the list form of the cue callback is relayed to the subtitle output.
     */
    @Deprecated("ExoPlayer's list form of onCues")
    override fun onCues(cues: List<Cue>) {
        // forwards the current subtitle cues to the subtitle output
        subtitleOutput?.onCues(cues)

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        this.videoSizeListener?.onVideoSizeChanged(videoSize)

    }
}
