package com.syralor.handset.trips.cr_case.view

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.syralor.handset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DismissLifecycleObserver

@RunWith(RobolectricTestRunner::class)
class CRCaseActivityTest {

    /** J67: the trip's case form opens in the web view; the form's dismiss message closes the screen, others don't. */
    @Test
    fun loadsTheCaseFormAndClosesWhenTheFormAsks() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CRCaseActivity::class.java)
            .putExtra("args_cr_case_url", "http://127.0.0.1/cr-case/form?case=7")
            .putExtra("args_cr_auth_secret", "s3cret")
            .putExtra("args_cr_auth_email", "driver@example.com")
        val activity = Robolectric.buildActivity(CRCaseActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.cr_case_wv_webview)
        assertEquals("http://127.0.0.1/cr-case/form?case=7", shadowOf(webView).lastLoadedUrl)

        val page = shadowOf(webView).getJavascriptInterface("nativeApp") as DismissLifecycleObserver
        page.postMessage("{\"type\":\"formLoaded\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        page.postMessage("{\"type\":\"dismissWithNoDates\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
