package app.network2

import android.content.Context
import ci.g_2
import ek.d_2
import oo.u_2
import pn.a0_2
import pn.c0_2
import pn.c_2
import pn.e0_2
import pn.x_2

object ApiClient {
    /**
     * Assigned only in init, so building the client before init fails on this unset property.
     */
    private lateinit var myCache: c_2
    private var apiKey: String=""
    private var isInitialized: Boolean=false

    /**
     * Built once on first use, so a later init call does not swap the cache in an existing client.
     */
    private val clientLazy: Lazy<u_2> = lazy(HttpClientFactory)
    private val serviceLazy: Lazy<CallScreenApi> =lazy(ServiceFactory)

    private fun getHttpClient(): u_2 {
        return clientLazy.value
    }

    fun getCallService(): CallScreenApi {
        return serviceLazy.value
    }

    private object HttpClientFactory: () -> u_2{
        override fun invoke(): u_2{
            //defines how much information OkHttp logs during HTTP/HTTPS requests and responses
            //(it is not registered with the client below)
            val loggingInterceptor = co.a_2().apply {
                d(co.a_2.a_3.BODY) }
            val okhttpBuilder = a0_2.a_2()
                .d(myCache)
                .b { apiKeyInterceptor(it) }
                .a { offlineCacheInterceptor(it) }
                .b { cacheInterceptor(it) }

            val okhttpClient = okhttpBuilder.c()

            val json = po.a_2.g(g_2().c().b())

            return u_2.b_2()
                .b(d_2.a.g())
                .a(json)
                .f(okhttpClient)
                .d()
        }

        /**
         * The Interceptor interface is part of the core OkHttp library.
         * An Interceptor is used to observe, modify, and control outgoing and incoming HTTP requests/responses in a central place.
         *
         * In OkHttp, interceptors are part of a chain.
         * Interceptor
         * |-- Intercept the request            (Outgoing Intercept (before server))
         * |-- chain.proceed() -> calls server  (Proceed to Server (Server Call))
         * `-- Intercept the response           (Incoming Intercept (after server))
         */
        private fun cacheInterceptor(chain: x_2.a_2): e0_2 {
            val response = chain.a(chain.t())
            /**
             * max-age=60 means:
             * "This response is fresh for 60 seconds"
             * So OkHttp will:
             *      Use cache if within 60 sec
             *      Do not hit server if fresh
             *      Re-fetch after expiry
             */
            val maxAge = 60 // read from cache for 60 seconds even if there is internet connection
            /**
             * The Cache-Control header tells the CLIENT:
             * "Cache this response for maxAge seconds."
             * So the next request within 60 seconds will come from cache (no network).
             */
            return response.q0()
                .k("Cache-Control", "public, max-age=$maxAge")
                .s("Pragma")
                .c()
        }

        private fun offlineCacheInterceptor(chain: x_2.a_2): e0_2 {
            var request: c0_2 = chain.t()
            // The flag comes only from init; while it is false, each request is limited to cached
            // responses.
            if (!isInitialized) {
                // 60 * 60 * 24 * 30 = 2,592,000 seconds.
                val maxAge = 60 * 60 * 24 * 30 // tolerate 30 days stale
                /**
                 * "Only use the cached response, accepting one up to 30 days old"
                 */
                request = request.i()
                    .f("Cache-Control", "public, only-if-cached, max-stale=$maxAge")
                    .j("Pragma").b()
            }
            return chain.a(request)
        }

        private fun apiKeyInterceptor(chain: x_2.a_2): e0_2 {
            // apikey is read on each request, so it is empty until init assigns it.
            val request: c0_2 = chain.t().i().a("apikey", apiKey ).b()
            return chain.a(request)
        }
    }

    private object ServiceFactory:() -> CallScreenApi{
        override fun invoke(): CallScreenApi{
            // Asking for the service builds the shared client first if it does not exist yet.
            return getHttpClient().b(CallScreenApi::class.java)
        }
    }

    @JvmStatic
    fun init(context:Context, apiKeyValue:String){
        ApiClient.apiKey = apiKeyValue
        // 10 * 1024 * 1024 = 10,485,760 bytes, computed as Int, then widened to Long.
        myCache = c_2(context.cacheDir, (10 * 1024 * 1024).toLong())
        /**
         * context.cacheDir
         *
         * This is a folder path inside app private storage, example:
         * /data/data/com.example.app/cache
         *
         * Used to store HTTP responses.
         */
        isInitialized = ek.c_2.a.a(context)

    }
}
