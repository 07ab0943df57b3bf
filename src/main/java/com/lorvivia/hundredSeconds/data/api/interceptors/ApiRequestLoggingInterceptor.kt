package com.lorvivia.hundredSeconds.data.api.interceptors

import com.lorvivia.hundredSeconds.utils.logApiInterceptorRequest
import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.ranges.coerceAtMost
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiRequestLoggingInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		// The body is logged before proceeding, so it appears even if the call then fails.
		logApiInterceptorRequest(request, request.getLogBodyFromRequest())
		return chain.proceed(request)
	}
}

private fun Request.getLogBodyFromRequest() : String {

	val logBody = try {

		val rb = this.body
		if (rb != null) {
			val buff = okio.Buffer()
			rb.writeTo(buff)

			val contentType = rb.contentType()
			// The charset comes from Content-Type; it is UTF-8 when that header or its charset is
			// absent.
			val charset: Charset =
				contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

			// Binary bodies, such as file uploads, are logged only by their length.
			if (buff.isProbablyUtf8())
				buff.readString(charset)
			else
				"File with content length ${rb.contentLength()}"
		} else ""

	} catch (e: Exception) {

		"Exception: $e"
	}

	return logBody
}

/*
*  Checks whether this buffer's byte array is printable as UTF-8 when
*  shown as characters. Only the first 64 bytes of the buffer are
*  checked. This is meant to only be used to show a preview or preliminary
*  check of the Buffer's contents, as partial UTF-8 characters at
*  the boundaries are treated as nonprintable.
*  - @return true if this is printable text
* */
private fun okio.Buffer.isProbablyUtf8(): Boolean {
	try {
		val prefix = okio.Buffer()
		// At most 64 bytes are copied and 16 code points read; for example, 64 ASCII bytes have
		// only their first 16 checked.
		val byteCount = this.size.coerceAtMost(64)
		this.copyTo(prefix, 0, byteCount)
		for (i in 0..15) {
			if (prefix.exhausted()) {
				break
			}
			val codePoint = prefix.readUtf8CodePoint()
			// Tab and newline are allowed, but any other control character marks the body as
			// binary.
			if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
				return false
			}
		}
		return true
	} catch (_: EOFException) {
		return false // truncated UTF-8 sequence.
	}
}
