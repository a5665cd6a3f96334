/*
 * Lists the user's notifications and serves as the view for a NotificationsPresenter, which is
 * built from NewsService and the token in the fragment arguments. The presenter is attached in
 * onStart and detached in onStop. It is asked to load in onStart, on network changes and on retry
 * taps, and each request passes the current list and network info. It replies through the show and
 * hide callbacks below. The last list shown is kept in a field and saved in instance state, so it
 * survives recreation and is handed back to the presenter. Tapping a row opens
 * NotificationDetailActivity.
 */
package org.cyvolor.mobile.ui.home.notifications

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import org.cyvolor.mobile.databinding.FragmentNotificationsBinding
import org.cyvolor.mobile.databinding.ViewNoInternetConnectionErrorBinding
import org.cyvolor.mobile.databinding.ViewServerErrorBinding
import org.cyvolor.mobile.service.NewsService
import org.cyvolor.mobile.service.Notification
import org.cyvolor.mobile.ui.appCompatActivity
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.util.NetworkStateReceiver

class NotificationsFragment : Fragment(), NotificationsView, NetworkStateReceiver.NetworkStateReceiverListener,
  NotificationAdapter.Listener {

  /**
   * This accessor works only between onCreateView and onDestroyView. Outside that span the backing
   * field is null and `!!` throws.
   */
  private val binding get() = _binding!!

  private var _binding: FragmentNotificationsBinding? = null

  private val errorBinding get() = _errorBinding!!

  private var _errorBinding: ViewServerErrorBinding? = null

  private val noInternetBinding get() = _noInternetBinding!!

  private var _noInternetBinding: ViewNoInternetConnectionErrorBinding? = null

  private var networkStateReceiver: NetworkStateReceiver? = null


  private lateinit var presenter: NotificationsPresenter
  private lateinit var token: String
  /**
   * This holds the last list shown, or a restored one, and is passed to every load request.
   */
  private var notifications: List<Notification>? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    networkStateReceiver = NetworkStateReceiver()
      .apply { addListener(this@NotificationsFragment) }
    // This is registered on the activity in onCreate and unregistered in onDestroy, so the two
    // calls must stay paired. Loading starts in onStart, and again from these network callbacks
    // and the retry buttons.
    appCompatActivity?.registerReceiver(
      networkStateReceiver,
      IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    )

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
    // Both error views are the layout's own includes, which the binding already holds.
    _errorBinding = binding.lytServerError
    _noInternetBinding = binding.lytNoInternetConnectionError
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.i("nv", "Instantianting NotificationsPresenter")
    // The token arrives through newInstance. requireArguments throws if the fragment has no
    // arguments.
    token = requireArguments().getString(TOKEN).toString();
    presenter = NotificationsPresenter(NewsService, token)
    // A list still held in the field, because the view was recreated while the fragment lived on,
    // takes priority. Otherwise the list is restored from the saved bundle. On a first launch it
    // stays null.
    notifications = notifications ?: savedInstanceState?.getSerializable(NOTIFICATIONS) as MutableList<Notification>?
    initViews()

    // Both retry buttons send the same request as onStart, with the current list and fresh network
    // info.
    errorBinding.btnServerErrorRetry.setOnClickListener {
        presenter.getNotifications(notifications, appCompatActivity?.networkInfo)
    }
    noInternetBinding.btnNoInternetConnectionErrorRetry.setOnClickListener {
        presenter.getNotifications(notifications, appCompatActivity?.networkInfo)
    }
  }


  override fun onStart() {
    super.onStart()
    // The view is attached before init, so any callbacks have a target until onStop detaches it.
    presenter.attachView(this)
    presenter.init(notifications, appCompatActivity?.networkInfo)
  }

  override fun onStop() {
    super.onStop()
    presenter.detachView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The list is copied into an ArrayList, which is Serializable, to match the getSerializable
    // read in onViewCreated.
    outState.putSerializableSafe(NOTIFICATIONS, notifications?.let { ArrayList(it) })
  }


  override fun onDestroyView() {
    super.onDestroyView()
    // All binding references are cleared here, so views are not held after the fragment's view is
    // gone.
    _binding = null
    _errorBinding = null
    _noInternetBinding = null
  }


  override fun onDestroy() {
    super.onDestroy()
    // The listener is removed before the receiver is unregistered, so no later callback reaches
    // this fragment.
    networkStateReceiver?.apply {
      removeListener(this@NotificationsFragment)
    }
    appCompatActivity?.unregisterReceiver(networkStateReceiver)
  }


  /**
   * Both network callbacks make the same request. The presenter receives the current network info
   * and decides what to show.
   */
  override fun networkAvailable() {
    presenter.getNotifications(notifications, appCompatActivity?.networkInfo)
  }

  override fun networkUnavailable() {
    presenter.getNotifications(notifications, appCompatActivity?.networkInfo)
  }

  /**
   * While loading, both the list and the empty state are hidden.
   */
  override fun showLoading() {
    binding.recNotifications.hide()
    binding.lilEmpty.hide()
    binding.notificationsLytLoadingView.root.show()
  }

  override fun hideLoading() {
    binding.notificationsLytLoadingView.root.hide()
  }

  override fun showNotifications(notifications: List<Notification>) {
    // The list is stored first so that it is saved in instance state and passed to later load
    // requests.
    this.notifications = notifications
    // The empty state is shown only for an empty list.
    if (notifications?.isEmpty() == true) {
      Log.i("nv", "Notifications empty! Showing empty notification state");
      binding.recNotifications.hide()
      binding.lilEmpty.show()
    } else {
      Log.i("nv", "Showing notification list");
      binding.recNotifications.show()
      (binding.recNotifications.adapter as NotificationAdapter).setItems(notifications)
    }
  }

  override fun showServerError() {
    errorBinding.root.show()
  }

  override fun hideServerError() {
    errorBinding.root.hide()
  }

  override fun showNoInternetConnectionError() {
    noInternetBinding.root.show()
  }

  override fun hideNoInternetConnectionError() {
    noInternetBinding.root.hide()
  }

  override fun onNotificationClicked(notification: Notification) {
    NotificationDetailActivity.start(requireContext(), notification);
  }

  private fun initViews() {
    binding.recNotifications.layoutManager = LinearLayoutManager(context)
    // The fragment is the adapter's listener, so row taps arrive in onNotificationClicked.
    binding.recNotifications.adapter = NotificationAdapter().apply { listener = this@NotificationsFragment }
    appCompatActivity?.setSupportActionBar(binding.lytToolbar.toolbar)
    // The toolbar from the included layout becomes the activity's action bar, with its title
    // hidden.
    appCompatActivity?.supportActionBar?.setDisplayShowTitleEnabled(false)
  }


  companion object {
    private const val NOTIFICATIONS = "notifications"
    private const val TOKEN = "token"

    /**
     * This is the way to build the fragment: the token is stored under the key that onViewCreated
     * reads.
     */
    fun newInstance(token: String): NotificationsFragment {
      val notificationsFragment = NotificationsFragment()
      val args = Bundle()
      args.putString(TOKEN, token);
      notificationsFragment.arguments = args;
      return notificationsFragment
    }
  }


}
