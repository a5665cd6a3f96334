/*
 * Operations the feedback presenter calls on its dialog: loading toggles, per-field errors, and
 * the final result.
 */
package org.cyvolor.mobile.ui.detail.feedback

import org.cyvolor.mobile.ui.Error

interface FeedbackEventView {

  fun showLoading()
  fun hideLoading()

  fun clearFeedbackTypeError()
  fun clearDescriptionError()

  fun showDescriptionError(error: Error)
  fun showFeedbackTypeError(error: Error)

  fun showFeedbackSuccess()
  fun showFeedbackError()

}
