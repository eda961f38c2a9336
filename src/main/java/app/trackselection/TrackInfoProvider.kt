package app.trackselection

import android.content.Context
import android.util.ArrayMap
import app.media.TrackType
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

/**
 * Utility class to handle tracks
 */
class TrackInfoProvider(context: Context) {

    private val trackSelectionFactory: AdaptiveTrackSelection.Factory = AdaptiveTrackSelection.Factory()
    val selector = DefaultTrackSelector(context, trackSelectionFactory)

    /**
     * Creates a map that stores a tracklist associated with each track type.
     * @return Map holding a track types and it's tracklists
     */
    fun getSelectableTracks(): Map<TrackType, TrackGroupArray>? {
        // Returns null until the selector has mapped track info.
        val mappedTrackInfo = selector.currentMappedTrackInfo ?: return null
        val selectableTracks = ArrayMap<TrackType, TrackGroupArray>()

        TrackType.values().forEach { trackType ->
            // Retrieve the list of track renderers associated with one track type
            val trackList = mutableListOf<TrackGroup>()
            // Track index 0 is passed only to collect every renderer index of this type; index and
            // groupIndex are not used here.
            getRendererTrackInfo(trackType, 0, mappedTrackInfo)
                .indexes
                .forEach { rendererIndex -> // List of indexes
                    val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)

                    // Iterate each TrackGroups in TrackGroupArray
                    for (i in 0 until trackGroupArray.length) {
                        trackList += trackGroupArray.get(i)
                    }
                }

            // Types without any track group are left out of the map, not stored with an empty
            // list.
            if (trackList.isNotEmpty()) {
                selectableTracks[trackType] = TrackGroupArray(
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
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?
    ): RendererTrackInfo {
        // No support for track renderer info
        if (mappedTrackInfo == null) return RendererTrackInfo(emptyList(), -1, -1)

        val rendererIndexes = mutableListOf<Int>() // Renderer indexes supporting the TrackType
        var rendererIndex: Int = -1
        var groupIndex: Int = -1
        var numGroups = 0

        val numRenderer = mappedTrackInfo.rendererCount

        for (index in 0 until numRenderer) {
            val rendererType = mappedTrackInfo.getRendererType(index)

            // Only interested in the trackType renderers
            if (type.rendererType == rendererType) {
                rendererIndexes.add(index)

                // Find the TrackRenderer and group associated with trackIndex
                val trackGroupArray = mappedTrackInfo.getTrackGroups(index)

                // Track indexes count groups across all renderers of the type: with groups 2 then
                // 3, trackIndex 3 lands in the second renderer at groupIndex 1.
                if (numGroups + trackGroupArray.length <= trackIndex) {
                    numGroups += trackGroupArray.length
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
