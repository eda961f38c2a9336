package app.player

import ee.a_2
import jf.y_2
import md.a2_2
import we.b_2
import ya.c_2
import ya.d_2

/**
 * Each callback forwards to its optional output, and the event is dropped while that output is
 * null.
 */
class PlayerListener : a2_2.e_2{
    var subtitleOutput: ya.a_2? = null
    var metadataOutput: c_2? = null
    var videoSizeListener: d_2? = null

    override fun a(metadata: a_2) {
        // forwards metadata to the metadata output
        metadataOutput?.a(metadata)
    }

    override fun d(cues: List<b_2>) {
        // forwards the current subtitle cues to the subtitle output
        subtitleOutput?.d(cues)

    }

    override fun b(videoSize: y_2) {
        this.videoSizeListener?.b(videoSize)

    }
}
