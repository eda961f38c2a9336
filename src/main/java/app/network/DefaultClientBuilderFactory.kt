package app.network

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

class DefaultClientBuilderFactory : ClientBuilderFactory {
    override fun newBuilder(userAgent: String, listener: TransferListener?): DataSource.Factory {
        return DefaultHttpDataSource.Factory().apply {
            // User agent and listener go to the factory as passed, null included.
            setUserAgent(userAgent)
            setTransferListener(listener)
        }
    }
}
