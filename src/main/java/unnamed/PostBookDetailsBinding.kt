package unnamed

import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar

/** View binding of layout activity_post_book_details. */
class PostBookDetailsBinding(
    val root: LinearLayout,
    val progress: ProgressViewBinding,
    val toolbar: Toolbar,
    val webView: WebView,
)
