package app.network

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

class DefaultClientBuilderFactory : ClientBuilderFactory {
    override fun newBuilder(userAgent: String, options: TransferListener?): DataSource.Factory {
        return DefaultHttpDataSource.Factory().apply {
            // User agent and options go to the builder as passed, null included.
            setUserAgent(userAgent)
            setTransferListener(options)
        }
    }
}
