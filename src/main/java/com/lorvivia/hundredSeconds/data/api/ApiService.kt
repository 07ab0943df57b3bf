/*
 * Retrofit declaration of a single form-encoded POST to the redirection endpoint. Each entry in
 * headersMap becomes one request header, and each entry in bodyForm becomes one URL-encoded form
 * field.
 */
package com.lorvivia.hundredSeconds.data.api

import com.lorvivia.hundredSeconds.data.api.responses.GetRedirectionUrlResp
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiService {

	companion object {
		const val API_GET_REDIRECTION_URL = "hund_sec_redirection_fn"
	}

	@FormUrlEncoded
	@POST(API_GET_REDIRECTION_URL)
	fun getRedirectionUrl(
		@HeaderMap headersMap : HashMap<String, String>,
		@FieldMap bodyForm : HashMap<String, String>
	) : Call<GetRedirectionUrlResp>

}
