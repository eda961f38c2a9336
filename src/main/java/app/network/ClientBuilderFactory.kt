package app.network

import hf.l_2
import hf.m0_2

interface ClientBuilderFactory {
    /**
     * options may be null; implementations receive it as passed.
     */
    fun newBuilder(userAgent: String, options: m0_2?): l_2.a_2
}
