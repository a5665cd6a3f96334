/*
 * Provides shared helpers for opening DetailEventActivity under Robolectric, and tests what the
 * detail shows, how errors and retry behave, and what it shares. listedEvent reads one event
 * straight from the stub's search endpoint. openDetail and detailController launch the detail from
 * the intent that a caller's start(...) records. loaded, tap and dialog each wait on the live view
 * tree before the next step, and shows looks for a string resource in any TextView of a window.
 * The tests that change the stub's state restore it in finally, or scope it inside
 * Backend.unreachable.
 */
package org.cyvolor.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.MinEventData
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.utils.objectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Event [id] as the stub's search lists it for [query] (no resources: the detail fetches the event). */
fun listedEvent(token: String, id: Int, query: String, with: String = "ALL"): Event {
    // Blocking call on the test thread. use closes the response after the body has been read as a
    // string.
    val body = OkHttpClient().newCall(Request.Builder().url("${Backend.address}/v1/api/events/search?query=$query&with=$with")
        .header("Authorization", "Bearer $token").build()).execute().use { it.body!!.string() }
    // The event is taken from the data.items array. first throws if no listed item has the given
    // id, so a wrong id fails at once.
    return objectMapper.readTree(body)["data"]["items"].map { objectMapper.treeToValue(it, Event::class.java) }.first { it.eventId == id }
}

/** Opens the detail from the intent a list's start(...) hands to Android. */
fun openDetail(start: (Activity) -> Unit): DetailEventActivity = detailController(start).get()

fun detailController(start: (Activity) -> Unit): ActivityController<DetailEventActivity> {
    // A plain Activity is built only so start(...) has a context whose started intents the shadow
    // records.
    val list = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(list)
    // nextStartedActivity takes the intent that start recorded. setup() drives the detail through
    // create, start and resume.
    return Robolectric.buildActivity(DetailEventActivity::class.java, shadowOf(list).nextStartedActivity).setup()
}

/** waitUntil, also letting the main looper's clock run (tabs scroll the pager smoothly). */
fun settleUntil(condition: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

/**
 * The resource-type tabs becoming visible is taken as the sign that the fetch finished. apply
 * returns the activity so a call can be chained.
 */
fun DetailEventActivity.loaded() = apply { waitUntil { findViewById<View>(R.id.tblResourceType).isVisible } }

/** Taps a toolbar menu item once it is shown and enabled. */
fun DetailEventActivity.tap(item: Int) {
    val menu = findViewById<Toolbar>(R.id.lytToolbar).menu
    // A missing item makes the check null, and == true turns that into not ready instead of
    // throwing.
    settleUntil { menu.findItem(item)?.run { isVisible && isEnabled } == true }
    // Dispatches the item as a tap would, through the menu's own callback.
    menu.performIdentifierAction(item, 0)
}

fun DetailEventActivity.dialog(tag: String): View {
    // A committed fragment can exist before its dialog is shown, so the wait is for its view to be
    // attached to a window.
    waitUntil { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.isAttachedToWindow == true }
    return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
}

/**
 * Unlike AppStart's texts, this collects every TextView, hidden or blank, in child order.
 */
private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * Matches any TextView in the window, whether or not it is visible.
 */
fun Activity.shows(text: Int) = app.getString(text) in window.decorView.texts()

@RunWith(RobolectricTestRunner::class)
class DetailTest {

    @Before
    fun backend() {
        Backend.stub
    }

    @Test
    fun listedEventIsFetchedAndItsMediaShown() {
        val token = Backend.session().token
        val event = listedEvent(token, 1, "Lakeside")
        // The listed event carries no resources, so everything about media asserted below must
        // come from the detail's own fetch.
        assertNull(event.resources)
        val detail = openDetail { DetailEventActivity.start(it, event, token) }.loaded()
        assertEquals(event.title, detail.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(listOf("Meditation", "Spring", "Collective"), detail.findViewById<View>(R.id.fbxTopicContainer).texts())
        assertEquals(listOf("English", "Spanish"), detail.findViewById<View>(R.id.fbxSubtitlesContainer).texts())
        assertEquals(2, detail.findViewById<TabLayout>(R.id.tblResourceType).tabCount)
        assertTrue(detail.findViewById<View>(R.id.lytVideo).isVisible && detail.findViewById<View>(R.id.lytAudio).isVisible)
        detail.findViewById<View>(R.id.imgPlayVideo).performClick()
        // nextStartedActivity removes the intent it returns, so each read pairs with the click
        // just before it.
        val video = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://media.example/video/1011", video.action to video.dataString)
        detail.findViewById<View>(R.id.lytAudio).performClick()
        assertEquals("https://media.example/audio/1011.mp3", shadowOf(detail).nextStartedActivity.dataString)
        // The first related event row. Its click must open another detail with that row's event as
        // the serializable EVENT extra.
        val related = detail.findViewById<ViewGroup>(R.id.lytRelatedVideosContent).getChildAt(0)
        related.performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(DetailEventActivity::class.java.name, next.component!!.className)
        assertEquals(related.findViewById<TextView>(R.id.txtEventTitle).text, (next.getSerializableExtra(DetailEventActivity.EVENT) as Event).title)
    }

    @Test
    fun linkOpensTheEventInItsLanguageAndOnlyATranscriptAddsItsTab() {
        val token = Backend.session().token
        // Opened from link data naming the transcript type and the French language, without a
        // listed Event.
        val linked = openDetail { DetailEventActivity.start(it, token, MinEventData(1, 1011, "transcript", "fr")) }.loaded()
        linked.findViewById<TabLayout>(R.id.tblResourceType).getTabAt(1)!!.select()
        // The transcript view may not exist until the pager has built that page, hence the safe
        // calls inside settleUntil.
        settleUntil { linked.findViewById<TextView>(R.id.txtTranscript)?.text?.startsWith("Bonsoir") == true }
        val withoutTranscript = openDetail { DetailEventActivity.start(it, listedEvent(token, 2, "Garden"), token) }.loaded()
        // This event has no transcript, so its detail has one tab instead of two.
        assertEquals(1, withoutTranscript.findViewById<TabLayout>(R.id.tblResourceType).tabCount)
    }

    @Test
    fun errorsShowTheirMessageAndRetryLoads() {
        val token = Backend.session().token
        val event = listedEvent(token, 1, "Lakeside")
        Backend.stub.failing = true
        try {
            val failed = openDetail { DetailEventActivity.start(it, event, token) }
            waitUntil { failed.shows(R.string.server_error_has_occurs) }
        } finally {
            Backend.stub.failing = false
        }
        // lateinit lets the activity created inside the unreachable block be used after it, when
        // retry runs against a reachable backend.
        lateinit var offline: DetailEventActivity
        Backend.unreachable {
            offline = openDetail { DetailEventActivity.start(it, event, token) }
            waitUntil { offline.shows(R.string.no_internet_error) }
            // Opened by a link, share and feedback wait for the event that has not loaded
            val linked = openDetail { DetailEventActivity.start(it, token, MinEventData(1, 1011, "video", "en")) }
            waitUntil { linked.shows(R.string.no_internet_error) }
            // Both items are invoked directly instead of through tap, which would wait for them to
            // become enabled.
            linked.findViewById<Toolbar>(R.id.lytToolbar).menu.run { listOf(R.id.mnuShare, R.id.mnuFeedback).forEach { performIdentifierAction(it, 0) } }
            // Null only if neither an activity was started (share) nor the feedback dialog added.
            assertNull(shadowOf(linked).nextStartedActivity ?: linked.supportFragmentManager.findFragmentByTag("feedback_event_dialog"))
        }
        // The backend is reachable again here, so retry must load the event and show its video.
        offline.findViewById<View>(R.id.btnRetry).performClick()
        offline.loaded()
        assertTrue(offline.findViewById<View>(R.id.lytVideo).isVisible)
    }

    @Test
    fun shareSheetGetsTheTitleAndLink() {
        val token = Backend.session().token
        val event = listedEvent(token, 1, "Lakeside")
        val detail = openDetail { DetailEventActivity.start(it, event, token) }.loaded()
        detail.tap(R.id.mnuShare)
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the title, a newline, then a link carrying the resource type, id and
        // language as query parameters.
        assertEquals("${event.title}\nhttps://www.eventportal.example/event/1?dr_type=VIDEO&dr_id=1011&dr_lang=en",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
