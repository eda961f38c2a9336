/*
 * Builds, on the first read of api, one Retrofit service for VideoApi on an OkHttp client with a
 * disk cache, an API-key header and Cache-Control rewriting. init must run before that read: it
 * creates the cache, records the online state once and stores the key. The client is built only
 * once, so a later init call still changes the key and online flag, which are read per request,
 * but not the cache.
 */
package app.video

import android.content.Context
import com.google.gson.GsonBuilder
import network.ApiConfig
import network.NetworkStatus
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

object VideoClient {

   private object ClientFactory {

      fun createClient(): Retrofit {
         val logger = HttpLoggingInterceptor()
         logger.level = HttpLoggingInterceptor.Level.BODY

         // Configuring for online and offline caching.
         val onlineCacheInterceptor = Interceptor(::onlineCacheInterceptor)
         val offlineCacheInterceptor = Interceptor(::offlineCacheInterceptor)
         val apiKeyInterceptor = Interceptor(::apiKeyInterceptor)
         // Fails the client build, and so the first read of api, when init has not run.
         val myCache = cache
               ?: throw UninitializedPropertyAccessException("lateinit property myCache has not been initialized")

         // Network interceptors run only for requests that reach the network, so cache hits skip
         // the key and the rewritten response header; the application interceptor sees every call.
         val okHttpBuilder = OkHttpClient.Builder()
               .cache(myCache)
               .addNetworkInterceptor(apiKeyInterceptor)
               .addInterceptor(offlineCacheInterceptor)
               .addNetworkInterceptor(onlineCacheInterceptor)

         val okHttpClient = okHttpBuilder.build()
         val gson = GsonBuilder().setLenient().create()
         val retrofit = Retrofit.Builder()
               .baseUrl(ApiConfig.baseUrl)
               .addConverterFactory(GsonConverterFactory.create(gson))
               .client(okHttpClient)
               .build()

         return retrofit
      }

      @Throws(IOException::class)
      private fun onlineCacheInterceptor(chain: Interceptor.Chain): Response {
         // Replaces the server's caching headers so responses stay fresh for 60 seconds.
         val maxAgeSeconds = 60
         return chain
               .proceed(chain.request())
               .newBuilder()
               .header("Cache-Control", "public, max-age=$maxAgeSeconds")
               .removeHeader("Pragma")
               .build()
      }

      @Throws(IOException::class)
      private fun offlineCacheInterceptor(chain: Interceptor.Chain): Response {
         // max-stale becomes 30 * 24 * 60 * 60 = 2,592,000 seconds.
         val staleDays = 30
         var request = chain.request()
         // When offline, the request is answered only from the cache, and OkHttp returns 504 on a
         // miss.
         if (!isOnline) {
            request = request.newBuilder()
                  .header("Cache-Control",
                        "public, only-if-cached, max-stale=${staleDays * 24 * 60 * 60}")
                  .removeHeader("Pragma")
                  .build()
         }

         return chain.proceed(request)
      }

      @Throws(IOException::class)
      private fun apiKeyInterceptor(chain: Interceptor.Chain): Response {
         val request = chain.request()
         val requestBuilder = request.newBuilder()
         requestBuilder.addHeader("apikey", apiKey)

         return chain.proceed(requestBuilder.build())
      }
   }

   private object ApiFactory {

      fun createApi(): VideoApi {
         return client.create(VideoApi::class.java)
      }
   }

   /*
    Initializes the cache, the network state and the API key.
    */
   fun init(context: Context, apiKeyValue: String) {
      // 1024 * 1024 * 10 = 10,485,760 bytes.
      cache = Cache(context.cacheDir, 1024L * 1024 * 10) // 10 MiB.
      isOnline = NetworkStatus.isOnline(context)
      apiKey = apiKeyValue
   }

   var cache: Cache? = null
      private set

   var isOnline: Boolean = false
      private set

   var apiKey: String = ""
      private set

   ///////////////////////////////////////////////////////////////////////////
   //
   ///////////////////////////////////////////////////////////////////////////

   val api: VideoApi by lazy { ApiFactory.createApi() }

   private val client: Retrofit by lazy { ClientFactory.createClient() }
}
