package app.network

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener

interface ClientBuilderFactory {
    /**
     * options may be null; implementations receive it as passed.
     */
    fun newBuilder(userAgent: String, options: TransferListener?): DataSource.Factory
}
