package com.syralor.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.TabLauncher

/**
 * Custom [WebChromeClient] with callbacks to handle events triggered from within the [WebView].
 *
 * @param onFailedToOpen Notifies caller that a resource failed to load in a tab.
 * @param onShouldOverrideUrl Notifies caller that a resource was opened in a tab.
 * @param onShowFileChooserCallback Notifies the caller that a file should be selected.  Return true if the
 * caller will handle the event false to use the default Android file selection menu.
 */
public class CarsWebChromeClient(
  private val onShouldOverrideUrl: (String) -> Unit = {},
  private val onFailedToOpen: (Exception) -> Unit = {},
  private val onShowFileChooserCallback: (
    ValueCallback<Array<Uri>>?,
    WebChromeClient.FileChooserParams?,
  ) -> Boolean = { _, _ -> true },
) : WebChromeClient() {

  override fun onShowFileChooser(
    webView: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: FileChooserParams?
  ): Boolean = onShowFileChooserCallback.invoke(filePathCallback, fileChooserParams)

  override fun onCreateWindow(
    view: WebView?,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message?
  ): Boolean {
    val context = view?.context ?: return false

    val data = view.hitTestResult.extra.takeIf { isUserGesture } ?: return false
    val uri = Uri.parse(data) ?: return false

    return try {
      TabLauncher.launch(context, uri, android.R.color.white)
      onShouldOverrideUrl(uri.toString())
      true
    } catch (activityNotFoundException: ActivityNotFoundException) {
      fallbackToDefaultSystemBrowser(context, uri)
    }
  }

  private fun fallbackToDefaultSystemBrowser(context: Context, uri: Uri): Boolean = try {
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    true
  } catch (activityNotFoundException: ActivityNotFoundException) {
    onFailedToOpen(activityNotFoundException)
    false
  }
}
