/*
 * Tests the news list, the event list fragment and the donation dialog, each shown in Home's
 * content container. host starts Home for a session and swaps the given fragment in with
 * commitNow, so its views exist once host returns. Expected data comes from the same backend the
 * screens use: NewsService for news and homeEvents for events. Connectivity and stub failures are
 * switched per step, and the stub's restored in finally.
 */
package org.cyvolor.mobile

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.cyvolor.mobile.service.NewsService
import org.cyvolor.mobile.service.Notification
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.ui.home.notifications.NotificationDetailActivity
import org.cyvolor.mobile.ui.home.notifications.NotificationsFragment
import org.cyvolor.mobile.ui.home.profile.donationsettings.DonationDialogFragment
import org.cyvolor.mobile.ui.misc.EventFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Donation
import unnamed.DonationStatus
import unnamed.DonationTypeDto

@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @Before
    fun backend() {
        Backend.stub
        setOnline(true)
    }

    /** Shows fragment in the container of Home, started the way Login does. */
    private fun host(session: Session, fragment: Fragment): HomeActivity {
        val home = startHome(session).get()
        // commitNow runs the transaction synchronously, unlike commit.
        home.supportFragmentManager.beginTransaction().replace(R.id.frmContainer, fragment).commitNow()
        return home
    }

    /**
     * Null until that row is laid out.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun newsAreListedAndOpenTheirDetail() {
        val session = Backend.session()
        var stub: List<Notification>? = null
        // The news are fetched directly for the expected list. An error leaves stub null, so the
        // wait below never succeeds.
        NewsService.getNews(object : NewsService.Listener {
            override fun onGetNewsSuccess(news: List<Notification>) { stub = news }
            override fun onGetNewsError() {}
        }, session.token)
        waitUntil { stub != null }
        val home = host(session, NotificationsFragment.newInstance(session.token))
        val list = home.findViewById<RecyclerView>(R.id.recNotifications)
        // Waiting for the last row makes every row available for the comparison below.
        waitUntil { list.row(stub!!.size - 1) != null }
        assertEquals(stub!!.map { it.title }, stub!!.indices.map { list.row(it)!!.findViewById<TextView>(R.id.txtTitle).text })
        assertFalse(home.findViewById<View>(R.id.lilEmpty).isVisible)

        list.row(1)!!.performClick()
        // The row's click starts the notification detail, which is built from that recorded
        // intent.
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(stub!![1].title, detail.findViewById<Toolbar>(R.id.lytToolbar).title)
        // The body is handed to the WebView through loadData, so it is read from the shadow's last
        // load data.
        assertEquals(stub!![1].body, shadowOf(detail.findViewById<WebView>(R.id.webview)).lastLoadData.data)
    }

    @Test
    fun newsShowTheEmptyStateAndTheErrorViewsWithRetry() {
        val session = Backend.session()
        // The user switches every kind of news off (the Notification settings' call)
        OkHttpClient().newCall(Request.Builder().url(Backend.address + "/v1/api/me").header("Authorization", "Bearer ${session.token}")
            .put("""{"notifications":{"features":false,"news":false,"recentlyAdded":false}}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().close()
        val empty = host(session, NotificationsFragment.newInstance(session.token))
        // With every kind of news off, the list's empty view is shown.
        waitUntil { empty.findViewById<View>(R.id.lilEmpty).isVisible }

        // A second session is used for the error checks.
        val other = Backend.session()
        setOnline(false)
        val offline = host(other, NotificationsFragment.newInstance(other.token))
        waitUntil { offline.findViewById<View>(R.id.lytNoInternetConnectionError).isVisible }
        setOnline(true)
        Backend.stub.failing = true
        try {
            offline.findViewById<View>(R.id.btnNoInternetConnectionErrorRetry).performClick()
            // Retry while the stub fails must replace the connection error with the server error.
            waitUntil { offline.findViewById<View>(R.id.lytServerError).isVisible }
        } finally {
            Backend.stub.failing = false
        }
        assertFalse(offline.findViewById<View>(R.id.lytNoInternetConnectionError).isVisible)
        offline.findViewById<View>(R.id.btnServerErrorRetry).performClick()
        val list = offline.findViewById<RecyclerView>(R.id.recNotifications)
        // A retry against a healthy stub fills the list.
        waitUntil { list.adapter!!.itemCount > 0 }
        assertFalse(offline.findViewById<View>(R.id.lytServerError).isVisible)
    }

    @Test
    fun eventFragmentListsTheGivenEventsAndDonationDialogShowsOne() {
        val session = Backend.session()
        val stub = homeEvents(session.token)
        val home = host(session, EventFragment.newInstance(stub.pujas, session.token))
        val list = home.findViewById<RecyclerView>(R.id.rclEventVideoContainer)
        waitUntil { list.row(0) != null }
        // The count equals the given list exactly: only the given events, with no loading row.
        assertEquals(stub.pujas.size, list.adapter!!.itemCount)
        assertEquals(stub.pujas[0].title, list.row(0)!!.findViewById<TextView>(R.id.txtEventTitle).text)
        assertFalse(home.findViewById<View>(R.id.txtNoEventsToShow).isVisible)
        list.row(0)!!.performClick()
        // Rows start the detail for a result, as on Home.
        val opened = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(DetailEventActivity::class.java.name, opened.component!!.className)
        assertEquals(stub.pujas[0].title, (opened.getSerializableExtra(DetailEventActivity.EVENT) as Event).title)
        // The detail hands back a new favourite: its row is redrawn with the mark
        shadowOf(home).receiveResult(opened, DetailEventActivity.RC_FAVORITE_ADDED, Intent().putExtra(DetailEventActivity.EVENT, stub.pujas[0]))
        waitUntil { list.row(0)!!.findViewById<View>(R.id.imgFavoriteCorner).isVisible }

        // Replacing the fragment with one given an empty list must show the no-events text.
        home.supportFragmentManager.beginTransaction()
            .replace(R.id.frmContainer, EventFragment.newInstance(emptyList(), session.token)).commitNow()
        assertTrue(home.findViewById<View>(R.id.txtNoEventsToShow).isVisible)

        val donation = Donation(session.token, "D-17", "EUR", DonationTypeDto.MONTHLY, BigDecimal("25"), "ANA DIAZ",
            DonationStatus.SUCCESS, "u1", null)
        val dialog = DonationDialogFragment.newInstance(donation)
        dialog.show(home.supportFragmentManager, DonationDialogFragment.TAG)
        waitUntil { dialog.dialog?.isShowing == true }
        val shown = dialog.requireDialog()
        // The donor name, given in capitals, is shown with only its first letter upper case. The
        // amount 25 is shown as 25, MONTHLY as Monthly and SUCCESS as Successful.
        assertEquals(listOf("D-17", "Ana diaz", "25", "EUR", "Monthly", "Successful"),
            listOf(R.id.txtIdValue, R.id.txtDonorValue, R.id.txtAmountValue, R.id.txtCurrencyValue, R.id.txtTypeValue, R.id.txtStatusValue)
                .map { shown.findViewById<TextView>(it).text.toString() })
        shown.findViewById<View>(R.id.btnOk).performClick()
        // The OK button dismisses the dialog.
        waitUntil { !shown.isShowing }
    }
}
