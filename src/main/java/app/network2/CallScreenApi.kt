/*
 * Retrofit endpoint that fetches a list of call records with GET.
 */
package app.network2

import com.talvador.model.CallModel
import retrofit2.Response
import retrofit2.http.GET

interface CallScreenApi {

    @GET(value = "/rest/v1/benzema")
    suspend fun getCalls(): Response<List<CallModel>>
}
