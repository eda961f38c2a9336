/*
 * Three single-method listeners for player output, declared as fun interfaces so a Kotlin lambda
 * can stand in for each.
 */
package app.player

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.video.VideoSize

/** Receives the subtitle cues that [PlayerListener] forwards. */
fun interface CaptionListener {
    fun onCues(cues: List<Cue>)
}

/** Receives the metadata that [PlayerListener] forwards. */
fun interface MetadataListener {
    fun onMetadata(metadata: Metadata)
}

/** Receives the video size that [PlayerListener] forwards. */
fun interface VideoSizeListener {
    fun onVideoSizeChanged(videoSize: VideoSize)
}
