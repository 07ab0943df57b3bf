package com.lorvivia.hundredSeconds.data.api.requests

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.lorvivia.hundredSeconds.utils.getDeviceId
import java.util.HashMap

object CommonReq {

	/**
	 * The headers sent with every request, so the service can tell app versions and devices apart.
	 */
	fun getHeadersMap(context: Context): HashMap<String, String> {
		val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
		return hashMapOf(
			"version_code" to PackageInfoCompat.getLongVersionCode(packageInfo).toString(),
			"device_id" to getDeviceId(context),
		)
	}
}
