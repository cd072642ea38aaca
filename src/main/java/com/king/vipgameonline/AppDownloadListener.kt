/*
 * Receives the outcome of a download from the com.androidnetworking API. On success it marks the
 * TextView, shows a toast and calls the helper's installApp; on failure it prints the stack trace
 * and toasts the error detail.
 */
package com.king.vipgameonline

import android.widget.TextView

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener

internal class AppDownloadListener(
    private val textView: TextView,
    private val helper: Activity_Helper
) : DownloadListener {
    override fun onDownloadComplete() {
        textView.text = "Downloaded"
        helper.sendToast("Check Downloads Folder")
        helper.installApp()
    }

    override fun onError(error: ANError) {
        error.printStackTrace()
        helper.sendToast(error.errorDetail)
    }
}
