/*
 * Shows one notification full screen. The Notification comes from the launching intent: its title
 * goes in the toolbar, and its HTML body is rendered in a WebView. A loading view stays visible
 * from just before the body is loaded until the WebView reports that the page has finished.
 * start() packs the notification under the same key that onCreate reads. WebView state is saved
 * and restored together with the activity's instance state.
 */
package org.cyvolor.mobile.ui.home.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityNotificationdetailBinding
import org.cyvolor.mobile.databinding.ViewLoadingBinding
import org.cyvolor.mobile.service.Notification
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.show

class NotificationDetailActivity: AppCompatActivity() {

  private lateinit var binding: ActivityNotificationdetailBinding

  private lateinit var loadingBinding: ViewLoadingBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityNotificationdetailBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The loading view is an included layout, found by id in the inflated root and then bound.
    loadingBinding = ViewLoadingBinding.bind(binding.root.findViewById(R.id.lytLoadingView));

    // The extra is expected to hold a Notification put there by start().
    val notification = intent.extras?.get(NOTIFICATION) as Notification

    initToolbar(notification)


    Log.i("nv", "Loading notification in webview")

    loadingBinding.lytLoadingView.show()
    // The client is set before loadData so that the page-finished callback for this load is not
    // missed.
    binding.webview.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        hideLoading()
      }
    }
    // The body is passed as raw HTML in UTF-8 with no base URL.
    binding.webview.loadData(notification.body, "text/html; charset=utf-8", "UTF-8")

  }

  override fun onDestroy() {
    super.onDestroy()
    // Swapping in a client that does nothing stops a late onPageFinished from calling hideLoading
    // on a destroyed activity.
    binding.webview.webViewClient = object : WebViewClient() { /* empty */ };
  }

  private fun hideLoading() {
    loadingBinding.lytLoadingView.hide()
  }


  companion object {
    private const val NOTIFICATION = "notification"

    fun start(context: Context, notification: Notification) {
      val intent = Intent(context, NotificationDetailActivity::class.java)
      // The key must match the one read in onCreate.
      intent.putExtra(NOTIFICATION, notification)
      context.startActivity(intent);
    }
  }


  private fun initToolbar(notification: Notification) {
    setSupportActionBar(binding.lytToolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      title = notification.title
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar's up arrow acts like the back button.
      android.R.id.home -> {
        onBackPressed();
        return true
      }
      else -> {
        return super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    binding.webview.saveState(outState)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    binding.webview.restoreState(savedInstanceState)
  }



}
