package app.network2

import android.content.Context
import com.google.gson.GsonBuilder
import network.ApiConfig
import network.NetworkStatus
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Assigned only in init, so building the client before init fails on this unset property.
     */
    private lateinit var myCache: Cache
    private var apiKey: String=""
    private var isOnline: Boolean=false

    /**
     * Built once on first use, so a later init call does not swap the cache in an existing client.
     */
    private val retrofitLazy: Lazy<Retrofit> = lazy(RetrofitFactory)
    private val serviceLazy: Lazy<CallScreenApi> =lazy(ServiceFactory)

    private fun getRetrofit(): Retrofit {
        return retrofitLazy.value
    }

    fun getCallService(): CallScreenApi {
        return serviceLazy.value
    }

    private object RetrofitFactory: () -> Retrofit{
        override fun invoke(): Retrofit{
            //defines how much information OkHttp logs during HTTP/HTTPS requests and responses
            //(it is not registered with the client below)
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY }
            val okhttpBuilder = OkHttpClient.Builder()
                .cache(myCache)
                .addNetworkInterceptor { apiKeyInterceptor(it) }
                .addInterceptor { offlineCacheInterceptor(it) }
                .addNetworkInterceptor { cacheInterceptor(it) }

            val okhttpClient = okhttpBuilder.build()

            val converterFactory = GsonConverterFactory.create(GsonBuilder().setLenient().create())

            return Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(converterFactory)
                .client(okhttpClient)
                .build()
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
        private fun cacheInterceptor(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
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
            return response.newBuilder()
                .header("Cache-Control", "public, max-age=$maxAge")
                .removeHeader("Pragma")
                .build()
        }

        private fun offlineCacheInterceptor(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            // The flag comes only from init; while it is false, each request is limited to cached
            // responses.
            if (!isOnline) {
                // 60 * 60 * 24 * 30 = 2,592,000 seconds.
                val maxAge = 60 * 60 * 24 * 30 // tolerate 30 days stale
                /**
                 * "Only use the cached response, accepting one up to 30 days old"
                 */
                request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=$maxAge")
                    .removeHeader("Pragma").build()
            }
            return chain.proceed(request)
        }

        private fun apiKeyInterceptor(chain: Interceptor.Chain): Response {
            // apikey is read on each request, so it is empty until init assigns it.
            val request: Request = chain.request().newBuilder().addHeader("apikey", apiKey ).build()
            return chain.proceed(request)
        }
    }

    private object ServiceFactory:() -> CallScreenApi{
        override fun invoke(): CallScreenApi{
            // Asking for the service builds the shared client first if it does not exist yet.
            return getRetrofit().create(CallScreenApi::class.java)
        }
    }

    @JvmStatic
    fun init(context:Context, apiKeyValue:String){
        ApiClient.apiKey = apiKeyValue
        // 10 * 1024 * 1024 = 10,485,760 bytes, computed as Int, then widened to Long.
        myCache = Cache(context.cacheDir, (10 * 1024 * 1024).toLong())
        /**
         * context.cacheDir
         *
         * This is a folder path inside app private storage, example:
         * /data/data/com.example.app/cache
         *
         * Used to store HTTP responses.
         */
        isOnline = NetworkStatus.isOnline(context)

    }
}
