/*
 * Shows a URL or bundled asset page full-screen in a WebView under a toolbar whose title comes
 * from the launching intent. Callers use start or start_from_assets, which pack the TITLE and
 * CONTENT extras that onCreate reads back. A loading overlay stays up until a page finishes. Link
 * taps never navigate inside the page: web links go to an external viewer, share links go to a
 * chooser, and anything else opens a new instance of this activity.
 */
package org.cyvolor.mobile.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import java.net.URLDecoder
import org.cyvolor.mobile.databinding.WebviewFragmentBinding
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.show

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebviewFragmentBinding

    companion object {
        const val CONTENT = "WV_CONTENT"
        const val TITLE = "TITLE"

        /**
         * Both extras are required, because onCreate dereferences them with !! and a missing one
         * crashes the launch.
         */
        fun start(context: Context, title: String, content: String) {
            val starter = Intent(context, WebViewActivity::class.java)
                .putExtra(TITLE, title)
                .putExtra(CONTENT, content)
            context.startActivity(starter)
        }

        fun start_from_assets(context: Context, title: String, content: String) {
            val starter = Intent(context, WebViewActivity::class.java)
                .putExtra(TITLE, title)
                .putExtra(CONTENT, "file:///android_asset/$content")
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebviewFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val content = intent?.getStringExtra(CONTENT)
        val title = intent?.getStringExtra(TITLE)

        initToolbar(title!!)

        binding.lytLoadingView.root.show()
        // Every branch below returns true, so the WebView itself never leaves the loaded page and
        // each tapped link goes out through an intent.
        binding.webview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                hideLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Any URL starting with "http", https included, is handed to an external viewer
                // through ACTION_VIEW.
                if (url.startsWith("https://www.mainsite.example")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    return true
                } else if (url.startsWith("http")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else if (url.contains("whatsapp://")) {
                    val urlFinal =
                        URLDecoder.decode(url.replace("whatsapp://send?text=", ""), "UTF-8")
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, urlFinal)
                    intent.type = "text/plain"
                    startActivity(Intent.createChooser(intent, null))
                    return true
                }

                start(this@WebViewActivity, "", url)
                return true
            }
        }

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true

        // WebView databases are kept in the app-private "webview" directory.
        val path = applicationContext.getDir("webview", MODE_PRIVATE).path
        binding.webview.settings.databasePath = path
        binding.webview.settings.databaseEnabled = true

        binding.webview.loadUrl(content!!)
    }

    override fun onBackPressed() {

        if (binding.webview != null) {
            // Asks the first iframe to pause its player. The try/catch keeps the script silent
            // when the page has no iframe, and the result callback is ignored.
            binding.webview.evaluateJavascript("try{document.getElementsByTagName(\"iframe\")[0].contentWindow.postMessage('{\"method\": \"pause\"}', '*');}catch(error){}") {}
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Swapping in a default client means page events that arrive after destruction no longer
        // run the handlers set in onCreate.
        binding.webview.webViewClient = object : WebViewClient() {}
    }


    private fun hideLoading() {
        binding.lytLoadingView.root.hide()
    }

    private fun initToolbar(t: String) {
        setSupportActionBar(binding.lytToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = t
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves exactly like the back key, including the iframe pause
        // message.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the WebView history into the bundle lets restoreState bring the page back after
        // recreation.
        binding.webview.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webview.restoreState(savedInstanceState)
    }
}
