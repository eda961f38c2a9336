package app.network

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener

interface ClientBuilderFactory {
    /**
     * listener may be null; implementations receive it as passed.
     */
    fun newBuilder(userAgent: String, listener: TransferListener?): DataSource.Factory
}
