/*
 * Thin wrappers that write to Android's log under one shared tag, plus a helper that wraps text in
 * a foreground-color span.
 */
package nl.talvara.buckettest.utils

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log

private const val TAG = "MTW"

fun logV(msg: String) {
    Log.v(TAG, msg)
}

fun logD(msg: String) {
    Log.d(TAG, msg)
}

fun logW(msg: String?) {
    Log.w(TAG, msg!!)
}

fun logW(msg: String?, e: Throwable?) {
    Log.w(TAG, msg, e)
}

fun logE(msg: String?, e: Throwable?) {
    Log.e(TAG, msg, e)
}

fun String.appendToLogs(color: Int) {
    Log.d(TAG, toColor(this, color).toString())
}

fun toColor(msg: String, color: Int): CharSequence =
    SpannableString(msg).apply {
        // The span covers the whole string, from index 0 to its length, with flags 0.
        setSpan(ForegroundColorSpan(color), 0, msg.length, 0)
    }
