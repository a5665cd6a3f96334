/*
 * Validates the feedback form and sends it through FeedbackEventService, then turns the service
 * callbacks into view updates. sendFeedback shows loading and runs isValidForm. If the form is
 * invalid it hides loading; otherwise it passes the request to the service with this presenter as
 * listener.
 */
package org.cyvolor.mobile.ui.detail.feedback

import android.util.Log
import org.cyvolor.mobile.service.FeedbackEventService
import org.cyvolor.mobile.service.FeedbackType
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.Error

class FeedbackEventPresenter(private val feedbackEventService: FeedbackEventService) :
  BasePresenter<FeedbackEventView>(), FeedbackEventService.Listener {

  fun sendFeedback(feedbackType: FeedbackType?, description: String, token: String, event: Event) {

    view?.showLoading()

    if (!isValidForm(feedbackType, description)) {
      view?.hideLoading()
      return
    }

    // feedbackType cannot be null here because isValidForm returns false for null. Loading stays
    // visible until a callback shows a result.
    feedbackEventService.sendFeedback(this, token, event, feedbackType!!, description)
  }

  private fun isValidForm(feedbackType: FeedbackType?, description: String): Boolean {

    Log.i("nv", "Clearing feedback form")

    // Clearing first ensures errors from a previous attempt disappear once a field is fixed.
    view?.clearFeedbackTypeError()
    view?.clearDescriptionError()

    Log.i("nv", "Validating feedback form")

    // Both checks always run. A blank description such as "  " together with no type shows two
    // errors at once and returns false.
    var isValid = true

    if (description.isBlank()) {
      view?.showDescriptionError(Error.BLANK_FIELD)
      isValid = false
    }
    if (feedbackType == null) {
      view?.showFeedbackTypeError(Error.BLANK_FIELD)
      isValid = false
    }

    Log.i("nv", "is form valid ? $isValid")

    return isValid
  }

  // Service Callbacks

  override fun onSendFeedbackSuccess() {
    view?.showFeedbackSuccess()
  }

  /**
   * A not-successful reply and an error both lead to the same view error.
   */
  override fun onSendFeedbackNotSuccess() {
    view?.showFeedbackError()
  }

  override fun onSendFeedbackError() {
    view?.showFeedbackError()
  }
}
