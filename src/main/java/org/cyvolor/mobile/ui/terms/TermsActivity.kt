/*
 * Shows a bundled terms page in a WebView under a toolbar with an up button. start launches it
 * from any context. onCreate inflates the binding, shows the loading overlay, then sets up the
 * toolbar and web view. The overlay is hidden once the page finishes loading. WebView state
 * travels with the activity's instance state, and on destroy the client is swapped for an empty
 * one.
 */
package org.cyvolor.mobile.ui.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityTermsBinding
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.show

class TermsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTermsBinding

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TermsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Shown before the load starts so it covers the web view until onPageFinished hides it.
        binding.lytLoadingView.root.show()

        initToolbar()
        initWebview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The replaced client is the one holding the hideLoading callback, which touches the
        // binding.
        binding.webview.webViewClient = object : WebViewClient() {
            // Empty client: no more page callbacks into this activity
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in initToolbar arrives as android.R.id.home; it is treated as back
        // and consumed by returning true.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.lytToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.terms)
    }

    private fun initWebview() {

        // Set before loadUrl so the finish callback for this very load reaches the client.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                hideLoading()
            }
        }
        binding.webview.loadUrl("file:///android_asset/terms.html")
    }

    private fun hideLoading() {
        binding.lytLoadingView.root.hide()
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
