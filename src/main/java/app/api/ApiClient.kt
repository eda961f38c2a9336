/*
 * Declares the image, video and wallpaper endpoints and hands out one Retrofit service, rebuilt
 * only when the configured Pixabay base URL differs from the one it was last built with.
 */
package app.api

import com.prisanex.model.PixabayModel
import com.prisanex.model.PixabayVideoModel
import com.prisanex.model.WallpaperModel
import network.ApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** The image and video search API (Pixabay) and the backend's wallpaper rows. */
interface WallpaperApi {
    @GET("api/")
    suspend fun searchImages(
        @Query("key") key: String, @Query("q") q: String,
        @Query("page") page: Int, @Query("per_page") perPage: Int,
    ): PixabayModel

    @GET("api/")
    suspend fun getImagesByCategory(
        @Query("key") key: String, @Query("category") category: String,
        @Query("page") page: Int, @Query("per_page") perPage: Int,
    ): PixabayModel

    @GET("api/videos/")
    suspend fun getVideos(
        @Query("key") key: String, @Query("category") category: String, @Query("order") order: String,
        @Query("page") page: Int, @Query("per_page") perPage: Int,
    ): PixabayVideoModel

    @GET
    suspend fun getWallpapers(@Url url: String, @Header("apikey") apiKey: String): List<WallpaperModel>
}

object ApiClient {
    private var baseUrl = ""
    private lateinit var api: WallpaperApi

    /** Built again whenever ApiConfig.pixabayBaseUrl changes. */
    val client: WallpaperApi
        /**
         * Synchronized so two threads cannot both rebuild, or read api while it is being replaced.
         */
        @Synchronized get() {
            // Example: calls made while the config holds URL A share one service; once it holds B,
            // the next call builds and keeps a new one.
            if (baseUrl != ApiConfig.pixabayBaseUrl) {
                baseUrl = ApiConfig.pixabayBaseUrl
                api = Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(WallpaperApi::class.java)
            }
            return api
        }
}
