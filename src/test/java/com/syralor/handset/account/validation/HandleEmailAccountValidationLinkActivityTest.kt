/*
 * Tests the screen that handles an e-mail validation link, driving it with real link intents
 * against the test backend. newLinkedEmail adds an unapproved address to the backend's first
 * account. open builds the link from the account id, email id and a code. It sends the link as a
 * browsable VIEW intent to whichever activity the package manager resolves, then waits for a
 * fragment. Each test then reads approval from the same email object it added to the store's
 * account. One test points BackendUrl.PROPERTY at a closed port and starts the backend again in
 * finally.
 */
package com.syralor.handset.account.validation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.home.HomeActivity
import com.syralor.network.BackendUrl
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The link in the e-mail, delivered to the screen its manifest filter names, validates the linked address on the account API, or shows why not. */
@RunWith(RobolectricTestRunner::class)
class HandleEmailAccountValidationLinkActivityTest {

    /**
     * A getter, so each use reads the current Robolectric application rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(account: JsonObject, email: JsonObject, code: String): HandleEmailAccountValidationLinkActivity {
        // initializeApp throws if the default app already exists, so it only runs on the first
        // open in a process.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build())
        }
        val link = Uri.parse("https://www.carhire.example/ValidateEmail.do").buildUpon()
            .appendQueryParameter("userId", account.get("id").asString)
            .appendQueryParameter("emailId", email.get("id").asString)
            .appendQueryParameter("code", code).build()
        // as the device delivers a tapped link: to the screen whose manifest filter takes it
        val intent = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // If no manifest filter takes the link, resolveActivity returns null and !! throws,
        // failing the test. setClassName pins the intent to the resolved activity.
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(HandleEmailAccountValidationLinkActivity::class.java, intent).setup().get()
        // Up to 300 rounds of 10 ms: it returns as soon as the fragment manager holds any
        // fragment. Otherwise it returns after about 3 s and later assertions fail.
        repeat(300) {
            if (activity.supportFragmentManager.fragments.isNotEmpty()) return activity
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    private fun newLinkedEmail(): Pair<JsonObject, JsonObject> {
        val account = TestBackend.start().store.all("accounts").first()
        val email = JsonObject().apply {
            // nanoTime keeps the id and the address distinct on each call, since every call
            // appends to the same first account.
            addProperty("id", "linked-" + System.nanoTime())
            addProperty("emailAddress", "linked${System.nanoTime()}@example.com")
            addProperty("approved", false)
        }
        account.getAsJsonArray("emails").add(email)
        return account to email
    }

    @Test
    fun theLinkApprovesTheAddressAndItsButtonGoesHome() {
        val (account, email) = newLinkedEmail()
        // The account's own approvalCode is the one the success case sends.
        val activity = open(account, email, account.get("approvalCode").asString)
        assertTrue(email.get("approved").asBoolean)
        val button = activity.findViewById<android.view.View>(R.id.button_email_verification)
        assertNotNull(button)
        button.performClick()
        // If nothing was started, nextStartedActivity is null; ?. passes that null on, so
        // assertEquals fails instead of throwing.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun anAccountServerThatCantBeReachedShowsTheFailure() {
        val (account, email) = newLinkedEmail()
        // a port that nothing listens on: the request fails to connect
        val closed = ServerSocket(0).use { it.localPort }
        // The property changes the backend base URL for the open call below.
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:$closed/")
        try {
            val activity = open(account, email, account.get("approvalCode").asString)
            assertNotNull(activity.findViewById(R.id.contact_link))
        } finally {
            // In finally, so the backend is started again even when open or the assertion throws.
            TestBackend.start()
        }
    }

    @Test
    fun aWrongCodeShowsTheFailureAndLeavesTheAddressUnapproved() {
        val (account, email) = newLinkedEmail()
        // A code other than the account's approvalCode, so the address must stay unapproved.
        val activity = open(account, email, "000000")
        assertFalse(email.get("approved").asBoolean)
        assertNotNull(activity.findViewById(R.id.contact_link))
    }
}
