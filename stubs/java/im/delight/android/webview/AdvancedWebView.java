// Stand-in for Android-AdvancedWebView (im.delight.android.webview), which is not served on Maven
// Central: only the members the app calls. A WebView whose file inputs open the system file picker
// from the hosting activity; the activity hands the picked files back through the callbacks.
package im.delight.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public int mRequestCodeFilePicker = 51426;
    public ValueCallback<Uri> mFileUploadCallbackFirst;
    public ValueCallback<Uri[]> mFileUploadCallbackSecond;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                }
                mFileUploadCallbackSecond = filePathCallback;
                try {
                    ((Activity) getContext()).startActivityForResult(fileChooserParams.createIntent(), mRequestCodeFilePicker);
                } catch (ActivityNotFoundException e) {
                    mFileUploadCallbackSecond = null;
                    return false;
                }
                return true;
            }
        });
    }
}
