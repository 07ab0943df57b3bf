/*
 * Builds the redirection-URL request from the shared header map and a form body holding the
 * country code and carrier. It returns a Call that has not been executed yet, so the caller
 * decides whether to enqueue or execute it.
 */
package com.lorvivia.hundredSeconds.data.api

import android.content.Context
import com.lorvivia.hundredSeconds.data.api.requests.CommonReq
import com.lorvivia.hundredSeconds.data.api.responses.GetRedirectionUrlResp
import com.lorvivia.hundredSeconds.di.MainApiService
import javax.inject.Inject
import retrofit2.Call

class ApiRepository @Inject constructor(
	@MainApiService private val api: ApiService
) {

	fun getRedirectionUrl(
			context: Context,
			country: String,
			operator: String
	): Call<GetRedirectionUrlResp> {
		return api.getRedirectionUrl(
			CommonReq.getHeadersMap(context),
			hashMapOf(
				"country_code" to country,
				"carrier" to operator
			)
		)
	}
}
