/*
 * The redirection call's answer: the common status and message, plus the URL.
 */
package com.lorvivia.hundredSeconds.data.api.responses

class GetRedirectionUrlResp(
	val redirectionUrl: String? = null,
) : CommonResp()
