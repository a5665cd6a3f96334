/*
 * Fragment base that forwards loading and network error calls to its host activity. It does
 * nothing when there is no host, and its casts assume the host is an AbstractActivity.
 * errorViewType reads the host's current value.
 */
package org.cyvolor.mobile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import org.cyvolor.mobile.R

abstract class AbstractFragment : Fragment() {

    protected val errorViewType : ErrorViewType?
        get() = (activity as AbstractActivity?)?.errorViewType

    open fun showLoading(message: String? = null) {
        (activity as AbstractActivity?)?.showLoading(message)
    }
    open fun hideLoading() {
        (activity as AbstractActivity?)?.hideLoading()
    }
    open fun showNetworkServerError() {
        (activity as AbstractActivity?)?.showNetworkServerError()
    }
    open fun showNetworkGenericError() {
        (activity as AbstractActivity?)?.showNetworkGenericError()
        // This replaces the listener the activity just set. A retry therefore runs the fragment's
        // onRetryNetworkError instead of the activity's, then hides the panel and clears the error
        // kind.
        activity?.findViewById<Button>(R.id.btnRetry)?.setOnClickListener {
            this.onRetryNetworkError()
            activity?.findViewById<ViewGroup>(R.id.networkInformationContainer)?.visibility = View.GONE
            (activity as? AbstractActivity)?.errorViewType = null
        }
    }
    open fun onRetryNetworkError() {
        //To be override
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
