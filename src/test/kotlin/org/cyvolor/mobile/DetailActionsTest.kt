/*
 * Exercises the detail screen's feedback and download actions against Backend.stub. Each test
 * opens the detail for a listed event through openDetail and waits with loaded(). It then opens a
 * toolbar action with tap, finds that action's dialog fragment by tag with dialog, and works the
 * dialog's views directly. Stub failures are switched on only inside try/finally, so a failed wait
 * cannot leave later tests with a failing backend.
 */
package org.cyvolor.mobile

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailActionsTest {

    /**
     * Runs before every test. The bare read of Backend.stub evaluates its initializer or getter
     * before the test body makes any request.
     */
    @Before
    fun backend() {
        Backend.stub
    }

    /** Fills the feedback dialog (type by position, or none) and sends it. */
    private fun DetailEventActivity.sendFeedback(type: Int?, description: String): View {
        tap(R.id.mnuFeedback)
        val dialog = dialog("feedback_event_dialog")
        // A null type leaves the spinner untouched, so validation sees no type chosen. Otherwise
        // the spinner's own item-click listener is called with the position, as if that row were
        // picked, without opening the dropdown.
        type?.let { dialog.findViewById<MaterialBetterSpinner>(R.id.spnFeedbackType).onItemClickListener.onItemClick(null, null, it, 0) }
        dialog.findViewById<TextInputLayout>(R.id.txtDescription).editText!!.setText(description)
        dialog.findViewById<View>(R.id.btnOk).performClick()
        // Returns the dialog's view so a caller can still read the errors it shows when validation
        // keeps it open.
        return dialog
    }

    @Test
    fun feedbackIsCheckedThenSentWithItsSnackbar() {
        val token = Backend.session().token
        val detail = openDetail { DetailEventActivity.start(it, listedEvent(token, 1, "Lakeside"), token) }.loaded()
        // A description of one space must count as empty: both fields are expected to show the
        // required-field error.
        val blank = detail.sendFeedback(null, " ")
        val required = app.getString(R.string.error_required_field)
        assertEquals(required, blank.findViewById<TextInputLayout>(R.id.txtDescription).error?.toString())
        val types = blank.findViewById<MaterialBetterSpinner>(R.id.spnFeedbackType)
        assertEquals(required, types.error?.toString())
        // These positions are the ones the calls below rely on: 0 is the audio type and 3 is the
        // last one.
        assertEquals(listOf("Audio problem", "Video problem", "Transcript error", "Other"), (0 until types.adapter.count).map { types.adapter.getItem(it).toString() })
        // Cancelling closes the rejected dialog, so the next tap opens a fresh one.
        blank.findViewById<View>(R.id.btnCancel).performClick()

        // The count is read first, so the check below is relative to whatever earlier tests
        // already sent.
        val sent = Backend.stub.feedbackCount()
        detail.sendFeedback(0, "The sound drops after ten minutes")
        waitUntil { detail.shows(R.string.feedback_sent_successfully) }
        assertEquals(sent + 1, Backend.stub.feedbackCount())
        // With the backend failing, the send must end in the error message instead of the success
        // one.
        Backend.stub.failing = true
        try {
            detail.sendFeedback(3, "Thank you")
            waitUntil { detail.shows(R.string.an_error_occurred_while_sending_feeback) }
        } finally {
            Backend.stub.failing = false
        }
    }

    @Test
    fun downloadEnqueuesEachChoiceUnderTheEventsTitle() {
        // Creates the public downloads directory before any request that points into it is
        // enqueued.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()
        // Granted on the shadow application, so a permission check for writing storage passes
        // without a prompt.
        shadowOf(app as Application).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val token = Backend.session().token
        val event = listedEvent(token, 1, "Lakeside")
        val detail = openDetail { DetailEventActivity.start(it, event, token) }.loaded()
        // Each choice in its own dialog (a download closes it); the languages at 1 are "es"
        val choices = listOf(R.id.btnDownloadVideo to null, R.id.btnDownloadAudio to null,
            R.id.btnDownloadSubtitle to R.id.spnSubtitlesLanguages, R.id.btnDownloadTranscript to R.id.spnTranscriptLanguage)
        for ((button, languages) in choices) {
            detail.tap(R.id.mnuDownload)
            val dialog = detail.dialog("download_event_dialog")
            assertTrue(listOf(R.id.rllVideo, R.id.rllAudio, R.id.rllSubtitle, R.id.rllTranscript).all { dialog.findViewById<View>(it).isVisible })
            languages?.let { dialog.findViewById<MaterialBetterSpinner>(it).onItemClickListener.onItemClick(null, null, 1, 0) }
            dialog.findViewById<View>(button).performClick()
            // Waits until the closed dialog's fragment is gone, so the next round's dialog()
            // cannot find the one that is closing.
            waitUntil { detail.supportFragmentManager.findFragmentByTag("download_event_dialog") == null }
        }
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The shadow numbers requests from 0 in enqueue order, so this list follows the order of
        // choices.
        val requests = (0L until manager.requestCount).map { shadowOf(manager.getRequest(it)) }
        assertEquals(listOf("https://proxy.app.example/v1/api/videos/1011/download", "https://proxy.app.example/v1/api/audios/1011/download",
            "https://proxy.app.example/v1/api/subtitles/1011/es/download", "https://proxy.app.example/v1/api/transcripts/1011/es/download"),
            requests.map { it.uri.toString() })
        // Each file name is the event title plus an extension: a title T gives T.mp4, T.mp3, T.txt
        // and T.txt in choice order.
        assertEquals(listOf("mp4", "mp3", "txt", "txt").map { "${event.title}.$it" }, requests.map { it.destination.lastPathSegment })
        assertTrue(requests.all { it.title == event.title })
    }
}
