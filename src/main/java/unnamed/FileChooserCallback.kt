package unnamed

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/** A web page's file request as CarsWebChromeClient hands it on: true when the caller shows a chooser. */
typealias FileChooserCallback = (ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean
