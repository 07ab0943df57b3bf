/*
 * Requests the redirect URL for the splash screen, sending the SIM country and network carrier
 * with the call. getRedirectUrl turns showLoading on, and both callback paths turn it off again. A
 * successful body goes out through getRedirectionUrlResponse. A failure message, or an
 * "OPTIONAL_UPDATE" message on success, goes out through apiError from BaseViewModel.
 */
package com.lorvivia.hundredSeconds.ui.activities.splash

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvivia.hundredSeconds.data.api.ApiCallback
import com.lorvivia.hundredSeconds.data.api.ApiRepository
import com.lorvivia.hundredSeconds.data.api.responses.GetRedirectionUrlResp
import com.lorvivia.hundredSeconds.ui.BaseViewModel
import com.lorvivia.hundredSeconds.utils.LocaleUtils
import com.lorvivia.hundredSeconds.utils.getNetworkCarrier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class SplashViewModel @Inject constructor(private val apiRepository: ApiRepository) : BaseViewModel() {

    /**
     * The mutable backing value that only this view model writes. Observers get the read-only
     * getRedirectionUrlResponse instead.
     */
    private val _getRedirectionUrlResponse = MutableLiveData<GetRedirectionUrlResp>()
    val getRedirectionUrlResponse: LiveData<GetRedirectionUrlResp> = _getRedirectionUrlResponse

    fun getRedirectUrl(context: Context) {
        // The loading state is raised before the request is queued. Each callback clears it, so it
        // stays on only while the call is pending.
        showLoading.value = true
        val countryCode = LocaleUtils.getUserCountryFromSim(context)
        val carrierCode = getNetworkCarrier(context)
        apiRepository.getRedirectionUrl(context, countryCode, carrierCode).enqueue(
            object : ApiCallback<GetRedirectionUrlResp>() {
                override fun success(
                    responseBody: GetRedirectionUrlResp,
                    response: Response<GetRedirectionUrlResp>,
                ) {
                    showLoading.value = false
                    // The body is published before the message check. An optional-update response
                    // still delivers the redirect data, and it also sets apiError.
                    _getRedirectionUrlResponse.value = responseBody
                    // This is an exact string comparison, so any other message on a successful
                    // response leaves apiError untouched.
                    if (responseBody.message == "OPTIONAL_UPDATE") {
                        apiError.value = "OPTIONAL_UPDATE"
                    }
                }

                override fun failure(
                    networkError: Boolean,
                    responseBody: GetRedirectionUrlResp?,
                    code: String,
                    errorMsg: String?,
                ) {
                    showLoading.value = false
                    // errorMsg is nullable, so observers of apiError may receive null here.
                    apiError.value = errorMsg
                }
            },
        )
    }
}
