/*
 * Exercises three player helpers under Robolectric. PlayerListener must drop metadata, cue and
 * video-size events while its outputs are unset, then pass each later event to the matching
 * listener. TrackInfoProvider groups the selector's mapped track groups by track type once a
 * selection is activated, and it reports per-renderer info for a type and group index. The HTTP
 * data-source factory is run against a local server to check the user agent it sends and the order
 * of its transfer callbacks.
 */
package app.player

import app.media.TrackType
import app.network.DefaultClientBuilderFactory
import app.trackselection.RendererTrackInfo
import app.trackselection.TrackInfoProvider
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.upstream.*
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoSize
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PlayerHelpersTest {
    @Test
    fun playerListenerForwards() {
        val l = PlayerListener()
        val metadata = Metadata()
        val cues = listOf(Cue.Builder().setText("hi").build())
        // These first events arrive before any output is set, so they must add nothing to got; the
        // later assertion expects each value exactly once.
        l.onMetadata(metadata); l.onCues(cues); l.onVideoSizeChanged(VideoSize(4, 3))
        val got = mutableListOf<Any>()
        l.metadataOutput = MetadataListener { got.add(it) }
        l.subtitleOutput = CaptionListener { got.add(it) }
        l.videoSizeListener = VideoSizeListener { got.add(it) }
        l.onMetadata(metadata); l.onCues(cues); l.onVideoSizeChanged(VideoSize(4, 3))
        assertEquals(listOf(metadata, cues, VideoSize(4, 3)), got)
    }

    /**
     * Renderer that handles a format only when the track type of its MIME type equals its own, so
     * the selector maps the H.264 group to the video renderer and both audio groups to the audio
     * renderer.
     */
    private fun renderer(type: Int) = object : RendererCapabilities {
        override fun getName() = "r$type"
        override fun getTrackType() = type
        override fun supportsFormat(format: Format) =
            if (MimeTypes.getTrackType(format.sampleMimeType) == type) RendererCapabilities.create(C.FORMAT_HANDLED)
            else RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE)
        override fun supportsMixedMimeTypeAdaptation() = 0
    }

    private fun group(mime: String) = TrackGroup(Format.Builder().setSampleMimeType(mime).build())

    @Test
    fun trackInfoPerTypeAndRenderer() {
        val p = TrackInfoProvider(RuntimeEnvironment.getApplication())
        // Before the selector has activated any selection there is no mapped info, and the
        // provider gives null.
        assertNull(p.getSelectableTracks())
        // init must come before selectTracks; the empty lambda is the invalidation listener.
        p.selector.init({}, DefaultBandwidthMeter.Builder(RuntimeEnvironment.getApplication()).build())
        val video = group(MimeTypes.VIDEO_H264)
        val audio1 = group(MimeTypes.AUDIO_AAC)
        val audio2 = group(MimeTypes.AUDIO_MPEG)
        val r = p.selector.selectTracks(
            arrayOf(renderer(C.TRACK_TYPE_VIDEO), renderer(C.TRACK_TYPE_AUDIO)),
            TrackGroupArray(video, audio1, audio2), MediaPeriodId(Any()), Timeline.EMPTY
        )
        // Activating the result makes it the selector's current mapped track info, which
        // getSelectableTracks and currentMappedTrackInfo then read.
        p.selector.onSelectionActivated(r.info)
        assertEquals(
            mapOf(TrackType.VIDEO to TrackGroupArray(video), TrackType.AUDIO to TrackGroupArray(audio1, audio2)),
            p.getSelectableTracks()
        )
        val info = p.selector.currentMappedTrackInfo
        // These four cases pin the output for a present audio group, an absent group index, a type
        // with no renderer, and null mapped info; the last two both give an empty list and -1s.
        assertEquals(RendererTrackInfo(listOf(1), 1, 1), p.getRendererTrackInfo(TrackType.AUDIO, 1, info))
        assertEquals(RendererTrackInfo(listOf(1), -1, -1), p.getRendererTrackInfo(TrackType.AUDIO, 2, info))
        assertEquals(RendererTrackInfo(emptyList(), -1, -1), p.getRendererTrackInfo(TrackType.TEXT, 0, info))
        assertEquals(RendererTrackInfo(emptyList(), -1, -1), p.getRendererTrackInfo(TrackType.AUDIO, 0, null))
    }

    @Test
    fun httpFactoryAgentAndListener() {
        var agent: String? = null
        // Port 0 lets the OS pick a free port, read back through server.address.port; the handler
        // records the User-Agent header and answers with five bytes.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                agent = ex.requestHeaders.getFirst("User-Agent")
                ex.sendResponseHeaders(200, 5); ex.responseBody.use { it.write("hello".toByteArray()) }
            }
            start()
        }
        try {
            val events = mutableListOf<String>()
            val listener = object : TransferListener {
                override fun onTransferInitializing(s: DataSource, d: DataSpec, n: Boolean) { events += "init" }
                override fun onTransferStart(s: DataSource, d: DataSpec, n: Boolean) { events += "start" }
                override fun onBytesTransferred(s: DataSource, d: DataSpec, n: Boolean, bytes: Int) { events += "bytes" }
                override fun onTransferEnd(s: DataSource, d: DataSpec, n: Boolean) { events += "end" }
            }
            // The source is built with the agent string and the listener. Opening it, one read and
            // closing it must fire init, start, bytes and end in that order.
            val source = DefaultClientBuilderFactory().newBuilder("TestAgent/1", listener).createDataSource()
            source.open(DataSpec(android.net.Uri.parse("http://127.0.0.1:${server.address.port}/a")))
            val buf = ByteArray(16)
            // The buffer is larger than the body, so a single read returns just the 5 bytes sent.
            assertEquals(5, source.read(buf, 0, 16))
            source.close()
            assertEquals("hello", String(buf, 0, 5))
            assertEquals("TestAgent/1", agent)
            assertEquals(listOf("init", "start", "bytes", "end"), events)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
