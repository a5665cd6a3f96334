/*
 * Shows a dialog where the user picks a feedback type for an event, writes a description and sends
 * it. The fragment creates a FeedbackEventPresenter in onCreateView, attaches itself as its view
 * and detaches it in onDestroy. The presenter validates the form, calls the service and calls back
 * into the loading, error and result methods here. The event and token come from the newInstance
 * arguments. They are saved with the chosen type in onSaveInstanceState and read back first when
 * the dialog is recreated. The hosting activity must implement Listener, because the result
 * methods cast it.
 */
package org.cyvolor.mobile.ui.detail.feedback

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import org.cyvolor.mobile.databinding.FragmentFeedbackeventdialogBinding
import org.cyvolor.mobile.service.FeedbackEventService
import org.cyvolor.mobile.service.FeedbackType
import org.cyvolor.mobile.service.FeedbackTypeService
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.ui.clearError
import org.cyvolor.mobile.ui.getItem
import org.cyvolor.mobile.ui.text
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.setError
import org.cyvolor.mobile.ui.show

class FeedbackEventDialogFragment : DialogFragment(), FeedbackEventView {

  interface Listener {
    fun onSendFeedbackError()
    fun onSendFeedbackSuccess()
  }


  /**
   * Created and attached in onCreateView, so the click handlers and onDestroy rely on onCreateView
   * having run.
   */
  private lateinit var presenter: FeedbackEventPresenter

  private var event: Event? = null
  private var token: String? = null

  private var selectedFeedbackType: FeedbackType? = null

  /**
   * Backing field for binding, which throws if read before onCreateView assigns this.
   */
  private var _binding: FragmentFeedbackeventdialogBinding? = null
  private val binding get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    Log.i("nv", "Calling onCreateView")

    _binding = FragmentFeedbackeventdialogBinding.inflate(inflater, container, false)

    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

    // Back presses and outside touches do not close the dialog. It closes only through the cancel
    // button or a send result.
    isCancelable = false

    presenter = FeedbackEventPresenter(FeedbackEventService)
    presenter.attachView(this)

    // Recover state if available
    event = savedInstanceState?.getSerializable(EVENT) as? Event ?: requireArguments().getSerializable(EVENT) as Event
    // Like the event, the token is read from saved state first and falls back to the arguments
    // that newInstance fills.
    token = savedInstanceState?.getString(TOKEN) ?: requireArguments().getString(TOKEN)

    // Recover feedback type if available
    selectedFeedbackType = savedInstanceState?.getSerializable(FEEDBACK_TYPE) as? FeedbackType

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    super.onViewCreated(view, savedInstanceState)

    Log.i("nv", "Calling onViewCreated")

    // Initialize feedback type dropdown
    initFeedbackTypeSpinner()

    // Send feedback button
    binding.btnOk?.setOnClickListener {
      // Token and event are asserted non-null here. A null selectedFeedbackType is passed through
      // so the presenter can show its field error.
      presenter.sendFeedback(selectedFeedbackType, binding.txtDescription.text, token!!, event!!)
    }

    // Cancel button
    binding.btnCancel?.setOnClickListener {
      dismiss()
    }

  }

  override fun onDestroy() {

    super.onDestroy()

    Log.i("nv", "Calling onDestroy!")

    // Paired with attachView in onCreateView.
    presenter.detachView()
  }

  override fun onSaveInstanceState(outState: Bundle) {

    super.onSaveInstanceState(outState)

    // Save transient state

    outState.putSerializableSafe(EVENT, event)
    outState.putString(TOKEN, token)

    // onCreateView reads this back, so a recreated dialog keeps the user's type choice.
    outState.putSerializableSafe(FEEDBACK_TYPE, selectedFeedbackType)
  }

  override fun showLoading() {
    // Swaps the form for the loading indicator. hideLoading does the reverse.
    binding.lilLoading?.show()
    binding.lilContainer?.hide()
  }

  override fun hideLoading() {
    binding.lilContainer?.show()
    binding.lilLoading?.hide()
  }

  override fun clearFeedbackTypeError() {
    binding.spnFeedbackType?.clearError()
  }

  override fun clearDescriptionError() {
    binding.txtDescription?.clearError()
  }

  override fun showDescriptionError(error: Error) {
    binding.txtDescription?.setError(error)
  }

  override fun showFeedbackTypeError(error: Error) {
    binding.spnFeedbackType?.setError(error)
  }

  override fun showFeedbackSuccess() {

    // Dismisses first, then notifies the activity. The cast fails if the activity does not
    // implement Listener.
    dismiss()

    (activity as Listener).onSendFeedbackSuccess()
  }

  override fun showFeedbackError() {

    dismiss()

    (activity as Listener).onSendFeedbackError()
  }

  // UI initializers

  private fun initFeedbackTypeSpinner() {

    Log.i("nv", "initializing feedbackTypeSpinner")

    // The options come from FeedbackTypeService. selectedFeedbackType stays null until the user
    // picks an item, unless it was restored from saved state.
    val service = FeedbackTypeService(requireContext())
    val feedbackTypes = service.feedbackTypes
    val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, feedbackTypes)
    binding.spnFeedbackType?.setAdapter(adapter)
    binding.spnFeedbackType?.setOnItemClickListener { _, _, position, _ ->
      selectedFeedbackType = binding.spnFeedbackType?.getItem(position) as? FeedbackType
    }
  }

  // Argument keys and factory

  companion object {

    private const val EVENT = "event"
    private const val TOKEN = "token"

    private const val FEEDBACK_TYPE = "feedback_type"

    const val TAG = "feedback_event_dialog"

    /**
     * The only place that fills the arguments onCreateView requires. Callers should use this
     * instead of the constructor.
     */
    fun newInstance(event: Event, token: String): FeedbackEventDialogFragment {

      val fragment = FeedbackEventDialogFragment()

      val args = Bundle()
      args.putSerializableSafe(EVENT, event)
      args.putString(TOKEN, token)

      fragment.arguments = args

      return fragment
    }
  }
}
