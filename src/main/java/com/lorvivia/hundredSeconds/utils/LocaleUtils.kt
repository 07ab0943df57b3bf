package com.lorvivia.hundredSeconds.utils

import android.content.Context
import android.telephony.TelephonyManager

object LocaleUtils {

    /**
     * The ISO country code of the SIM's provider, as the device gives it ("in", "us"); "" without a SIM.
     */
    fun getUserCountryFromSim(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simCountryIso ?: ""
    }
}
