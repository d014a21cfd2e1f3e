/*
 * Opens the app's store listing. The market: scheme is tried first, and if no activity handles it
 * the same intent is retried with the web URL.
 */
package com.landenia.joynow2023.tools.basetools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object CustomTools {
    /**
     * Opens the app's store page: the market link, else the web page.
     */
    fun actionIntent(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only the intent's data changes. If nothing handles the web link either, the
            // exception is swallowed and nothing opens.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
