package network

/**
 * Base URLs of the web services, read at run time: a system property overrides each default.
 */
object ApiConfig {
    /** The app's own backend (`/rest/v1/<table>` with an `apikey` header). */
    val baseUrl: String
        get() = System.getProperty("api.baseUrl", "https://api.benzema-app.example/")

    /** The image and video search API of the wallpaper module. */
    val pixabayBaseUrl: String
        get() = System.getProperty("pixabay.baseUrl", "https://pixabay.com/")

    /** The GIF and sticker search API. */
    val giphyBaseUrl: String
        get() = System.getProperty("giphy.baseUrl", "https://api.giphy.com/")
}
