package keyboardapi

import com.lantavel.data.MyKeyboardModel
import network.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface KeyboardApi {
    @GET("/rest/v1/keyboards")
    suspend fun fetchKeyboards(): Response<List<MyKeyboardModel>>
}

/** The keyboard themes backend; init() must run before the first use of api. */
object KeyboardClient {
    lateinit var api: KeyboardApi
        private set

    /** Builds the client against the current backend address, sending [apiKeyValue] as the apikey header. */
    fun init(apiKeyValue: String) {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("apikey", apiKeyValue).build()) }
            .build()
        api = Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(KeyboardApi::class.java)
    }
}
