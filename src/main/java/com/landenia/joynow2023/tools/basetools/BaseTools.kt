/*
 * Small view and text helpers. Two extensions set a view's visibility, one shows a short toast,
 * and setSpannable builds a SpannableString that colours every match of each keyword with a colour
 * resource.
 */
package com.landenia.joynow2023.tools.basetools

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat

fun View.isVisible() {
    visibility = View.VISIBLE
}

fun View.isGone() {
    visibility = View.GONE
}

fun toastShort(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Colours every occurrence of each keyword in text.
 */
fun Context.setSpannable(text: String, keywords: Array<String>, colorRes: Int): SpannableString {
    val spannable = SpannableString(text)
    val color = ContextCompat.getColor(this, colorRes)
    // Empty keywords are skipped: with length 0 the search below would never move past start.
    keywords.filter { it.isNotEmpty() }.forEach { keyword ->
        var start = text.indexOf(keyword)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the whole match, so overlapping matches are not coloured:
            // "aa" in "aaa" colours only indices 0 to 2.
            start = text.indexOf(keyword, start + keyword.length)
        }
    }
    return spannable
}
