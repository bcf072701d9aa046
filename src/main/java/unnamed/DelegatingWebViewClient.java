/*
 * Routes WebView navigation and page events to the object in webView.h when one is set, and falls
 * back to the base WebViewClient otherwise. URL loading is handled in a fixed order. When
 * webView.b is non-empty, the host must match one of its entries. Then h may claim the URL. Then
 * tel, sms, mailto and whatsapp links go to other apps through intents. Anything left is loaded in
 * the same view. Load errors stamp the current time into webView.e. The client keeps no state of
 * its own beyond the wrapped view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import im.delight.android.webview.AdvancedWebView;

/**
 * Webview Client that delegates to the user's client
 */

public final class DelegatingWebViewClient extends WebViewClient {

    /**
     * The wrapped view whose fields h, b, a and e this client reads or writes; it is set once in
     * the constructor.
     */
    private final AdvancedWebView webView;

    /**
     * Constructor
     */
    public DelegatingWebViewClient(final AdvancedWebView advancedWebView) {
        this.webView = advancedWebView;
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        // The same pattern repeats through most callbacks: when webView.h is non-null it alone
        // handles the call, otherwise the base WebViewClient behaviour runs. For methods with a
        // return value, h's result is returned unchanged.
        if (webView.h != null) {
            webView.h.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        if (webView.h != null) {
            webView.h.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        if (webView.h != null) {
            webView.h.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
        if (webView.h != null) {
            webView.h.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        if (webView.h != null) {
            webView.h.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
        if (webView.h != null) {
            webView.h.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceivedLoginRequest(final WebView view, final String realm, final String account, final String args) {
        if (webView.h != null) {
            webView.h.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
        if (webView.h != null) {
            webView.h.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // Whatever h returns is passed straight back, so a null from h lets the WebView load the
        // resource normally.
        if (webView.h != null) {
            return webView.h.shouldInterceptRequest(view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        if (webView.h != null) {
            return webView.h.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
        if (webView.h != null) {
            return webView.h.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // if there are allowed domains defined
        if (webView.b.size() > 0) {
            // determine hostname from URL
            final Uri requested = Uri.parse(url);
            // Uri.getHost returns null for URLs without an authority, such as tel: or mailto:.
            // With a non-empty allowlist, those links are blocked by the next check before they
            // can reach the intent dispatch below.
            final String hostname = requested.getHost();

            // Returning true tells the WebView not to load the URL. A missing host, or one with
            // any character outside the listed set, is rejected outright.
            if (hostname == null || !hostname.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%\\[\\]-]*$")) {
                // hostname is not allowed
                return true;
            }

            // determine username from URL (is optional)
            final String username = requested.getUserInfo();

            // User info is optional, so null passes. Otherwise it must use the host character set
            // without the square brackets.
            if (username != null && !username.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$")) {
                // username is not allowed
                return true;
            }

            // check whether hostname is explicitly allowed
            boolean hostAllowed = false;
            for (final String allowedDomain : webView.b) {
                // Matches the host itself or any subdomain, and the leading dot stops partial-name
                // matches. For example, with the entry "site.test", both "site.test" and
                // "m.site.test" pass but "badsite.test" does not.
                if (hostname.equals(allowedDomain) || hostname.endsWith("." + allowedDomain)) {
                    // host matches
                    hostAllowed = true;
                    break;
                }
            }

            if (!hostAllowed) {
                // hostname is not allowed
                return true;
            }
        }

        //保持当前webview的加载连接 上层调用
        if (webView.h != null && webView.h.shouldOverrideUrlLoading(view, url)) {
            // Only reached once the allowlist check passes, so h never sees blocked URLs. If h
            // returns true, none of the handling below runs.
            return true;
        }

        // tel:, sms:, mailto: and whatsapp: links are handed to other apps
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        // Uri.getScheme returns null for relative URLs. Those skip intent dispatch and are loaded
        // in the view.
        if (scheme != null) {
            Intent intent = null;
            if (scheme.equals("tel")) {
                intent = new Intent(Intent.ACTION_DIAL, uri);
            } else if (scheme.equals("sms")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
            } else if (scheme.equals("mailto")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
            } else if (scheme.equals("whatsapp")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                // Limiting the intent to one package means only that app can take it. If the app
                // is absent, startActivity throws ActivityNotFoundException, which is caught
                // below.
                intent.setPackage("com.whatsapp");
            }

            if (intent != null) {
                // The fallback context from getContext may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Uses the context held by webView.a while it is still present, otherwise the
                    // view's own context.
                    if (webView.a != null && webView.a.get() != null) {
                        webView.a.get().startActivity(intent);
                    } else {
                        webView.getContext().startActivity(intent);
                    }
                } catch (final ActivityNotFoundException e) {
                    // ignore
                }
                // Returns true even when no app could handle the intent, so such a link then does
                // nothing.
                return true;
            }
        }

        // load all other URLs within the WebView
        view.loadUrl(url);

        // Every path returns true, so the WebView never loads a URL on its own. Allowed ordinary
        // URLs are loaded through the explicit loadUrl call instead.
        return true;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        final long lastError = webView.e;
        System.currentTimeMillis();
        // Unlike most callbacks here, onPageStarted and onPageFinished have no base-class fallback
        // when h is null.
        if (webView.h != null) {
            webView.h.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        final long lastError = webView.e;
        System.currentTimeMillis();
        if (webView.h != null) {
            webView.h.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        if (webView.h != null) {
            webView.h.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // The timestamp is stored before forwarding, even when h is null.
        webView.e = System.currentTimeMillis();
        if (webView.h != null) {
            webView.h.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
