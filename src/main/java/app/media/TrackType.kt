/*
 * Pairs each track kind with its ExoPlayer C track-type constant, read through rendererType.
 */
package app.media

import com.google.android.exoplayer2.C

/**
 * Kinds of tracks, each with the ExoPlayer renderer type that plays it.
 */
enum class TrackType(val rendererType: Int) {
    AUDIO(C.TRACK_TYPE_AUDIO),
    VIDEO(C.TRACK_TYPE_VIDEO),
    TEXT(C.TRACK_TYPE_TEXT),
    METADATA(C.TRACK_TYPE_METADATA)
}
