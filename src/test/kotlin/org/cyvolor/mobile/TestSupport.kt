package org.cyvolor.mobile

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.service.common.RetrofitApi
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.HomeEvents
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.objectMapper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.StubBackend

/**
 * The stub backend, started once per test JVM on a free loopback port; the app's services are
 * pointed at it through RetrofitApi's setting before any of them is created.
 */
object Backend {
    val stub = StubBackend()
    val address: String = stub.start().also { System.setProperty(RetrofitApi.BACKEND_URL, it) }
    private val http = OkHttpClient()
    private var accounts = 0

    fun post(path: String, json: String): Int = http.newCall(
        Request.Builder().url(address + path).post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { it.code }

    /** Registers and confirms an account (the user's part, done by mail) and returns its e-mail. */
    fun account(password: String = "secret1"): String {
        val email = "user${++accounts}@mail.example"
        post("/v1/api/registration?lang=en", """{"username":"$email","password":"$password","defaultLanguage":"en",
            "firstName":"Ana","lastName":"Diaz","country":"ES","city":"Madrid","meditationPlace":"Centre"}""")
        post("/v1/api/registration/${stub.confirmationToken(email)}/validate", "{}")
        return email
    }

    /** Logs a new account in on the stub and returns its session. */
    fun session(): Session {
        val body = http.newCall(
            Request.Builder().url(address + "/v1/api/auth/login")
                .post("""{"email":"${account()}","password":"secret1"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }
        return objectMapper.treeToValue(objectMapper.readTree(body)["data"], Session::class.java)
    }

    /** Runs block while the backend is unreachable (connection refused), then serves again. */
    fun unreachable(block: () -> Unit) {
        val port = address.substringAfterLast(':').toInt()
        stub.stop()
        try { block() } finally { stub.start(port) }
    }
}

val app: Context get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until condition holds (network replies arrive on other threads). */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** Stores the session the way login does. */
fun storeSession(session: Session) {
    var saved = false
    AuthRepository(PreferenceHelper.defaultPrefs(app), objectMapper).saveSession(session, object : AuthRepository.SaveSessionCallback {
        override fun onSaveSessionSuccess(session: Session) { saved = true }
        override fun onSaveSessionFailure() {}
    })
    waitUntil { saved }
}

fun setOnline(online: Boolean) {
    val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val shadow = shadowOf(manager)
    shadow.setActiveNetworkInfo(if (online) org.robolectric.shadows.ShadowNetworkInfo.newInstance(
        android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) else null)
}

/** Starts Home the way Login does (HomeActivity.start) for the session. */
fun startHome(session: Session): ActivityController<HomeActivity> {
    HomeActivity.start(app, session.token, session.unreadNotifications.toString())
    return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
}

/** The stub's answer to the app's home call for today (EventService.getHome). */
fun homeEvents(token: String, limit: Int = 16): HomeEvents {
    var answer: HomeEvents? = null
    val listener = object : EventService.OnEventCalled<HomeEvents> {
        override fun onSuccess(events: HomeEvents) { answer = events }
        override fun onNotSuccess(errorBody: ResponseBody) {}
        override fun onFailure(t: Throwable) {}
    }
    EventService.getHome(WeakReference(listener), token, limit = limit)
    waitUntil { answer != null }
    Reference.reachabilityFence(listener)
    return answer!!
}
