/*
 * Holds a track type's renderer indexes plus the chosen renderer and group.
 */
package app.trackselection

data class RendererTrackInfo(
    val indexes: List<Int>,
    val index: Int,
    val groupIndex: Int
)
