package app.network

import hf.l_2
import hf.m0_2
import hf.v_2

class DefaultClientBuilderFactory : ClientBuilderFactory {
    override fun newBuilder(userAgent: String, options: m0_2?): l_2.a_2 {
        return v_2.b_2().apply {
            // User agent and options go to the builder as passed, null included.
            d(userAgent)
            c(options)
        }
    }
}
