/*
 * Embeds a WebView in a fragment and loads either a bundled asset page or a full URL, taken from
 * the arguments that newInstance builds. onViewCreated reads those arguments back, shows the
 * loading view and hides it when a page finishes. With openActivity set, every link tap is
 * forwarded to WebViewActivity instead of navigating inside the fragment.
 */
package org.cyvolor.mobile.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import org.cyvolor.mobile.databinding.WebviewFragmentBinding
import org.cyvolor.mobile.ui.AbstractFragment

class WebViewFragment : AbstractFragment() {

    companion object {
        /**
         * With the defaults, content is an asset-relative path and links open in WebViewActivity.
         * Pass localHtml false to load content as a full URL.
         */
        fun newInstance(
            content: String,
            localHtml: Boolean = true,
            openActivity: Boolean = true
        ): WebViewFragment {
            val webViewFragment = WebViewFragment()

            val args = Bundle()

            args.putString("content", content)
            args.putBoolean("localHtml", localHtml)
            args.putBoolean("openActivity", openActivity)

            webViewFragment.arguments = args
            return webViewFragment
        }
    }

    private var _binding: WebviewFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = WebviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoading()

        val content = arguments?.getString("content")
        val localHtml = arguments?.getBoolean("localHtml")

        if (arguments?.getBoolean("openActivity") == true) {
            binding.webview.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    hideLoading()
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                    // Skips the launch when the fragment is detached, but still returns true, so
                    // the link is consumed either way.
                    context?.let { WebViewActivity.start(requireContext(), "", url)}
                    return true
                }
            }
        } else {
            // Without an override, links navigate inside this WebView.
            binding.webview.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    hideLoading()
                }
            }
        }

        binding.webview.settings.javaScriptEnabled = true

        // Anything other than true, including missing arguments, loads content as a URL, which
        // then must not be null.
        if (localHtml == true)
            binding.webview.loadUrl("file:///android_asset/$content")
        else
            binding.webview.loadUrl(content!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        _binding = null
    }

}
