package app.trackselection

import android.content.Context
import android.util.ArrayMap
import app.media.TrackType
import gf.a_2
import gf.f_2
import gf.k_2
import ne.t0_2
import ne.v0_2

/**
 * Utility class to handle tracks
 */
class TrackInfoProvider(context: Context) {

    private val trackSelectionParameters: a_2.b_2 = a_2.b_2()
    val selector = f_2(context, trackSelectionParameters)

    /**
     * Creates a map that stores a tracklist associated with each track type.
     * @return Map holding a track types and it's tracklists
     */
    fun getSelectableTracks(): Map<TrackType, v0_2>? {
        // Returns null until the selector has mapped track info.
        val mappedTrackInfo = selector.h() ?: return null
        val selectableTracks = ArrayMap<TrackType, v0_2>()

        TrackType.values().forEach { trackType ->
            // Retrieve the list of track renderers associated with one track type
            val trackList = mutableListOf<t0_2>()
            // Track index 0 is passed only to collect every renderer index of this type; index and
            // groupIndex are not used here.
            getRendererTrackInfo(trackType, 0, mappedTrackInfo)
                .indexes
                .forEach { exoPlayerTrackIndex -> // List of indexes
                    val trackGroupArray = mappedTrackInfo.c(exoPlayerTrackIndex)

                    // Iterate each TrackGroups in TrackGroupArray
                    for (i in 0 until trackGroupArray.b) {
                        trackList += trackGroupArray.b(i)
                    }
                }

            // Types without any track group are left out of the map, not stored with an empty
            // list.
            if (trackList.isNotEmpty()) {
                selectableTracks[trackType] = v0_2(
                    *trackList.toTypedArray(),
                )
            }
        }

        return selectableTracks
    }

    /**
     * Returns the information regarding the renderer to choose for a [TrackType].
     */
    fun getRendererTrackInfo(
        type: TrackType,
        trackIndex: Int,
        mappedTrackInfo: k_2.a_2?
    ): RendererTrackInfo {
        // No support for track renderer info
        if (mappedTrackInfo == null) return RendererTrackInfo(emptyList(), -1, -1)

        val rendererIndexes = mutableListOf<Int>() // Renderer indexes supporting the TrackType
        var rendererIndex: Int = -1
        var groupIndex: Int = -1
        var numGroups = 0

        val numRenderer = mappedTrackInfo.a()

        for (index in 0 until numRenderer) {
            val rendererType = mappedTrackInfo.b(index)

            // Only interested in the trackType renderers
            if (type.rendererType == rendererType) {
                rendererIndexes.add(index)

                // Find the TrackRenderer and group associated with trackIndex
                val trackGroupArray = mappedTrackInfo.c(index)

                // Track indexes count groups across all renderers of the type: with groups 2 then
                // 3, trackIndex 3 lands in the second renderer at groupIndex 1.
                if (numGroups + trackGroupArray.b <= trackIndex) {
                    numGroups += trackGroupArray.b
                } else if (rendererIndex == -1) {
                    // Skip additional track renderers of the same type if we've found our track
                    groupIndex = trackIndex - numGroups
                    rendererIndex = index
                }
            }
        }

        return RendererTrackInfo(rendererIndexes, rendererIndex, groupIndex)
    }
}
