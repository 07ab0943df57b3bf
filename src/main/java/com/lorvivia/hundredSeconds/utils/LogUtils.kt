/*
 * Logging helpers that write to Android logcat. Most are gated on the shared isDevMode flag, and
 * many also require a non-null message. The Any extensions tag entries with the receiver's simple
 * class name, while the API helpers use MAIN_TAG. Long API payloads are cut into 1000-character
 * chunks, one log call per chunk. logIToFile ignores the flag and appends to a file on external
 * storage instead.
 */
package com.lorvivia.hundredSeconds.utils

import android.os.Environment
import android.util.Log

import java.io.File
import java.io.FileWriter
import java.io.IOException

import okhttp3.Request

import retrofit2.Call
import retrofit2.Response

private const val MAIN_TAG = "HundredSeconds"

/**
 * Starts as true, so every gated helper logs until setDevMode(false) is called; each helper reads
 * it at call time.
 */
var isDevMode = true

/**
 * The property isDevMode already compiles to a JVM setter named setDevMode, so this function needs
 * another JVM name to avoid a signature clash; Java callers use changeDevMode.
 */
@JvmName("changeDevMode")
fun setDevMode(devMode: Boolean) {
    isDevMode = devMode
}

fun Any.log (msg : String?){
    if (isDevMode && msg != null) {
        Log.d(this.javaClass.simpleName, msg)
    }
}

fun Any.logAPIRequest (apiName : String, msg : String?){
    if (isDevMode && msg != null) {
        Log.d(this.javaClass.simpleName, "API Request $apiName: $msg")
    }
}

// Long messages are split into 1000-char chunks so logcat doesn't truncate them
fun logAPIResponse (apiName : String, msg : String?){
    if (isDevMode && msg != null) {
        // Loop runs length/1000 + 1 times; for 2500 chars i = 0..2 gives [0,1000), [1000,2000),
        // [2000,2500). For exactly 2000 chars the last pass logs an empty chunk, and an empty
        // message logs one empty line.
        for (i in 0 .. msg.length/1000){
            // End index is clamped to msg.length so the final, shorter chunk stays in range.
            val subStr = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            Log.i(MAIN_TAG, "API Response $apiName: $subStr")
        }
    }
}

fun logAPIResponseWithoutExtraSpecs (apiName : String, msg : String?){
    if (isDevMode && msg != null) {
        var first = true
        for (i in 0 .. msg.length/1000){
            val subStr = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            // Only the first chunk carries the apiName prefix; later chunks are logged with just
            // "API ".
            if (first){
                Log.i(MAIN_TAG, "API Response $apiName: $subStr")
                first = false
            } else
                Log.i(MAIN_TAG, "API $subStr")
        }
    }
}

/**
 * Same chunking as logAPIResponse, at warning level.
 */
fun logAPIResponseW (apiName : String, msg : String?){
    if (isDevMode && msg != null) {
        for (i in 0 .. msg.length/1000){
            val subStr = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            Log.w(MAIN_TAG, "API Response $apiName: $subStr")
        }
    }
}

fun logAPIResponseE (apiName : String, msg : String?){
    if (isDevMode && msg != null) {
        for (i in 0 .. msg.length/1000){
            val subStr = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            Log.e(MAIN_TAG, "API Response $apiName: $subStr")
        }
    }
}

/**
 * Produces the same output as logAPIResponse.
 */
fun logAPIResponseI (apiName : String, msg : String?){
    if (isDevMode && msg != null) {
        for (i in 0 .. msg.length/1000){
            val subStr = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            Log.i(MAIN_TAG, "API Response $apiName: $subStr")
        }
    }
}

fun Any.logV (msg : String?){
    if (isDevMode && msg != null) {
        Log.v(this.javaClass.simpleName, msg)
    }
}

fun Any.logE (msg : String?){
    if (isDevMode && msg != null) {
        Log.e(this.javaClass.simpleName, msg)
    }
}

fun Any.logW (msg : String?){
    if (isDevMode && msg != null) {
        Log.w(this.javaClass.simpleName, msg)
    }
}

fun log (metaTag : String?, msg : String?){
    if (isDevMode && msg != null) {
        // let runs even on null here, so a null metaTag yields an empty tag and "x" yields ".x".
        Log.d("${metaTag.let { if (it == null) "" else ".$it" }}", msg)
    }
}

fun Any.log (metaTag : String?, msg : String?){
    if (isDevMode && msg != null) {
        Log.d("${this.javaClass.simpleName}${metaTag.let { if (it == null) "" else ".$it" }}", msg)
    }
}

fun Any.logV (metaTag : String?, msg : String?){
    if (isDevMode && msg != null) {
        // Unlike the other metaTag overloads, the tag starts from MAIN_TAG, not the receiver's
        // class name.
        Log.v("$MAIN_TAG${metaTag.let { if (it == null) "" else ".$it" }}", msg)
    }
}

fun Any.logW (metaTag : String?, msg : String?){
    if (isDevMode && msg != null) {
        Log.w("${this.javaClass.simpleName}${metaTag.let { if (it == null) "" else ".$it" }}", msg)
    }
}

fun Any.logI (msg : String?){
    if (isDevMode && msg != null) {
        Log.i(this.javaClass.simpleName, msg)
    }
}

fun Any.logE (metaTag : String?, msg : String?){
    if (isDevMode && msg != null) {
        Log.e("${this.javaClass.simpleName}${metaTag.let { if (it == null) "" else ".$it" }}", msg)
    }
}

fun Any.logI (metaTag : String?, msg : String?){
    if (isDevMode && msg != null) {
        Log.i("${this.javaClass.simpleName}${metaTag.let { if (it == null) "" else ".$it" }}", msg)
    }
}

/**
 * Not gated by isDevMode: appends sBody plus a blank line to the named file under a "Notes" folder
 * at the external storage root, creating the folder first; IOExceptions are only printed.
 */
fun logIToFile (sFileName : String?, sBody : String){
    try {
        val root = File(Environment.getExternalStorageDirectory(), "Notes")
        if (!root.exists()) {
            root.mkdirs()
        }
        val file = File(root, sFileName)
        val writer = FileWriter(file, true)
        writer.append(sBody + "\n\n")
        writer.close()
    }
    catch(e : IOException){
        e.printStackTrace()
    }
}

/**
 * Gated on message being non-null; a null error prints as "null", and apiError is appended only
 * when non-empty.
 */
fun logAPIResponseW (apiName : String, message: String?, error: String?, apiError: String? = null){
    if (isDevMode && message != null) {
        Log.w(MAIN_TAG, "API Request $apiName:\nError: $error, Message: $message ${apiError.let { if (it.isNullOrEmpty()) "" else ", apiError: $it" }}")
    }
}

/**
 * Checks only isDevMode; the body text comes from logBody rather than from the request.
 */
fun logApiInterceptorRequest (request: Request, logBody : String){
    if (isDevMode) {
        Log.d(MAIN_TAG, "API Request: \nmethod: ${request.method}\nurl: ${request.url}\nheaders: ${request.headers}\nbody: ${logBody}")
    }
}

fun <T> logApiCallbackResponse (
        call: Call<T>, response: Response<T>){
    if (isDevMode) {
        // A null body becomes the text "null"; the leading newline counts toward the
        // 1000-character chunks.
        val msg = "\n ${response.body()}"
        var partLabel = ""
        for (i in 0 .. msg.length/1000){
            if (i > 0)
                // The first chunk has no label; i = 1 gives "Part 2".
                partLabel = "Part ${i + 1}"
            val shortMsg = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            Log.i(MAIN_TAG, "API Response $partLabel:\nurl: ${call.request().url}\nbody: ${shortMsg}")
        }
    }
}

fun <T> logApiCallbackFailure (call: Call<T>, responseBody: T?,message: String?, error: String?){
    if (isDevMode) {
        // A null body leaves msg as "\n ", so exactly one entry is logged, with the URL, message
        // and error repeated in every chunk.
        val msg = "\n ${responseBody ?: ""}"
        for (i in 0 .. msg.length/1000){
            val shortMsg = msg.substring(i * 1000, if ((i + 1) * 1000 > msg.length) msg.length else (i + 1) * 1000)
            Log.e(MAIN_TAG, "API Response Failure :\nurl: ${call.request().url}\nmessage: ${message}\nerror: ${error}\nbody: ${shortMsg}")
        }
    }
}
