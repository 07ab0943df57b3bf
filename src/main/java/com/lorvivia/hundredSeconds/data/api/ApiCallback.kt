/*
 * Retrofit callback base class that turns each response into one of two hooks that subclasses
 * implement. The success hook runs only for a 2xx response whose body is a CommonResp with status
 * "SUCCESS". Every other outcome goes to the failure hook. Error bodies are first parsed as a JSON
 * string into a CommonResp, and if that fails, Gson parses the char stream instead, so the
 * server's message can replace the HTTP reason phrase. Every failure path goes through
 * handleFailure, which logs before calling failure.
 */
package com.lorvivia.hundredSeconds.data.api

import com.google.gson.Gson
import com.lorvivia.hundredSeconds.data.api.responses.CommonResp
import com.lorvivia.hundredSeconds.utils.log
import com.lorvivia.hundredSeconds.utils.logApiCallbackFailure
import com.lorvivia.hundredSeconds.utils.logApiCallbackResponse
import java.io.IOException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "AnyApiCallback"

abstract class ApiCallback<T : Any?> : Callback<T> {

	companion object {
		const val MSG_UNKNOWN_ERROR = "UNKNOWN_ERROR"
		const val MSG_NETWORK_ERROR = "No_Internet"
		const val MSG_UNEXPECTED_ERROR = "Unexpected_Error"
	}

	override fun onResponse(call: Call<T>, response: Response<T>) {
		val isSuccess = response.isSuccessful
		if (isSuccess) {
			// A 2xx response is still sent to failure when its body is not a CommonResp or its
			// status is anything other than "SUCCESS". In that case the message comes from the
			// body when the body is a CommonResp.
			if (response.body() is CommonResp &&
				(response.body() as CommonResp).status == "SUCCESS"
			)
				handleSuccess(response, call)

			else apiErrorFailure(
				response,
				call,
				(response.body() as? CommonResp)
			)
		} else if (response.errorBody() != null) {
			log(
				TAG,
				"response.errorBody().toString() => ${response.errorBody()?.charStream()}" +
						", message => ${response.message()}"
			)
			// handleErrorResponse returns false only when reading or parsing the error body
			// throws. Only in that case is the char-stream parse tried.
			if (!handleErrorResponse(response, call))
				handleCharStreamError(response, call)
		} else handleFailure(call, false, response.body(), MSG_UNEXPECTED_ERROR, response.message())

	}

	private fun handleSuccess(response: Response<T>, call: Call<T>) {
		logApiCallbackResponse(call, response)
		// The !! cannot fail here, because a null body does not pass the CommonResp check in
		// onResponse.
		success(response.body()!!, response)
	}

	private fun handleErrorResponse(response: Response<T>, call: Call<T>): Boolean {
		try {
			val respJson = JSONObject(response.errorBody()!!.string())
			response.log(TAG, "response error json => $respJson")
			apiErrorFailure(
				response,
				call, Gson().fromJson(
					respJson.toString(), CommonResp::class.java
				)
			)
			return true
		} catch (err: Exception) {
			// not a JSON error body; caller falls back to the char stream
		}
		return false
	}

	private fun handleCharStreamError(response: Response<T>, call: Call<T>) {
		val errorBody = Gson().fromJson(
			response.errorBody()?.charStream(), CommonResp::class.java
		)
		response.log(TAG, "errorBody => $errorBody")
		apiErrorFailure(response, call, errorBody)
	}

	private fun apiErrorFailure(
		response: Response<T>,
		call: Call<T>, errorResp: CommonResp?
	) {
		response.log("ApiFailure", "errorResp: $errorResp")
		// The server message takes priority. For example, a body with status "FAILED" and message
		// "X" reports errorMsg "X" with code Unexpected_Error. A null errorResp or a null message
		// falls back to response.message().
		handleFailure(call, false, response.body(), MSG_UNEXPECTED_ERROR, errorResp?.message ?: response.message())
	}

	override fun onFailure(call: Call<T>, t: Throwable) {
		if (t is IOException) {
			// cancelled calls keep their own message, other IO errors report no internet
			val errorMsg =
				if (!t.localizedMessage.isNullOrEmpty() && t.localizedMessage.equals("canceled", true))
					t.localizedMessage
				else MSG_NETWORK_ERROR
			// IO failures always report code No_Internet and set networkError to true. Only
			// errorMsg changes: a cancelled call keeps its own exception text.
			handleFailure(call, true, null, MSG_NETWORK_ERROR, errorMsg)
		}
		else handleFailure(call, false, null, MSG_UNEXPECTED_ERROR, t.localizedMessage)
	}

	private fun handleFailure(
		call: Call<T>,
		networkError: Boolean,
		responseBody: T?,
		code: String,
		errorMsg: String?,
	) {
		logApiCallbackFailure(call, responseBody, code, errorMsg)
		failure(networkError, responseBody, code, errorMsg)
	}

	abstract fun success(responseBody: T, response: Response<T>)

	abstract fun failure(
		networkError: Boolean,
		responseBody: T?,
		code: String,
		errorMsg: String?,
	)
}
