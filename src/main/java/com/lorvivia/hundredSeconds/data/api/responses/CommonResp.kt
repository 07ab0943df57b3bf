package com.lorvivia.hundredSeconds.data.api.responses

/**
 * The fields every answer of the service carries; status "SUCCESS" marks a successful call.
 */
open class CommonResp(
	val status: String? = null,
	val message: String? = null,
)
