/*
 * Runs a hello against a local test backend and checks that it schedules the A/B service's job. It
 * then feeds the service the hello's experiments and two seen events: the first with no active
 * network, the second after the network returns. The work helper runs onHandleWork on a second
 * thread while the test idles the main looper, because the service's request is answered there.
 * Connectivity is switched through the shadowed ConnectivityManager. After each step the test
 * reads the experiment store and the backend's "experiments_seen" collection. The steps must run
 * in this order, since each relies on the store the previous one left.
 */
package com.syralor.handset.abtests

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.app.JobIntentService
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syralor.backend.TestBackend
import com.syralor.handset.controllers.SyraLorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentHolder
import unnamed.ExperimentStore
import unnamed.HelloRequester

/**
 * The hello queues its experiments to the A/B service, which stores them; an experiment seen
 * offline is kept unreported and "action.seen_offline" reports it (AppExperimentSeenRQ) once online.
 */
@RunWith(RobolectricTestRunner::class)
class ABExperimentIntentServiceTest {

    private val app = RuntimeEnvironment.getApplication() as SyraLorApp

    /**
     * Idles the main looper between 10 ms joins, so the loop ends only when onHandleWork returns;
     * a worker that never finishes keeps the test here.
     */
    private fun work(service: ABExperimentIntentService, intent: Intent) {
        // The service blocks on its request, whose answer is delivered through the main looper.
        val worker = Thread { service.onHandleWork(intent) }.apply { start() }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
    }

    @Test
    fun theHellosExperimentsAreStoredAndASeenOneIsReportedOnceOnline() {
        val backend = TestBackend.start()
        // JobIntentService keeps each service's enqueuer, with the scheduler of the app that made it,
        // in a static map that outlives a test's app.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // FirebaseApp is process-wide, so it is initialized only when no earlier test in this JVM
        // has done it.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build())
        }
        // Any of the four callbacks sets answered. The loop below waits up to 500 rounds of idling
        // plus a 10 ms sleep, about five seconds, and carries on even if no answer came.
        var answered = false
        HelloRequester().sendHello(app, object : HelloRequester.HelloCallback {
            override fun helloSuccess(requestCode: Int) { answered = true }
            override fun helloCanUpgrade(requestCode: Int) { answered = true }
            override fun helloMustUpgrade(requestCode: Int) { answered = true }
            override fun helloFailure(requestCode: Int) { answered = true }
        }, 0)
        for (i in 0 until 500) {
            if (answered) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // 69637 is the job id the assertion expects for the A/B service; single throws if no
        // pending job, or more than one, has it.
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        assertEquals(ABExperimentIntentService::class.java.name, jobs.single { it.id == 69637 }.service.className)

        val service = Robolectric.buildService(ABExperimentIntentService::class.java).create().get()
        // The !! needs the hello above to have stored a response, and experiments needs at least
        // two entries, since index 1 is used below.
        val experiments = AppComponentHolder.get(app).helloModule().helloStore.get()!!.abExperiments
        work(service, Intent("action.hello").putParcelableArrayListExtra("extra.experiments", experiments))
        val store = ExperimentStore.getInstance(app)
        assertEquals(experiments.map { it.name }, store.query(null).map { it.name })

        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network is kept before it is set to null, so it can be restored for the
        // offline report.
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        work(service, Intent("action.seen").putExtra("extra.experiment", experiments[1]))
        // With no active network, the seen experiment stays at seen_reported = 0 and nothing
        // reaches the backend.
        assertEquals(listOf(experiments[1].name), store.query("seen = 1 AND seen_reported = 0").map { it.name })
        assertTrue(backend.store.all("experiments_seen").isEmpty())

        connectivity.setActiveNetworkInfo(online)
        work(service, Intent("action.seen_offline"))
        assertTrue(store.query("seen = 1 AND seen_reported = 0").isEmpty())
        // Once online, the unreported query is empty and the backend holds exactly the one
        // experiment id.
        assertEquals(listOf(experiments[1].id), backend.store.all("experiments_seen").map { it.get("experimentId").asInt })
    }
}
