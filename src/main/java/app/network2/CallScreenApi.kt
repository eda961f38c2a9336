package app.network2

import com.talvador.model.CallModel
import oo.t_2
import qo.f_2

/**
 * Served through ApiClient, so calls pass its apikey and cache interceptors.
 */
interface CallScreenApi {

    @f_2(value = "/rest/v1/benzema")
    suspend fun getCalls(): t_2<List<CallModel>>
}
