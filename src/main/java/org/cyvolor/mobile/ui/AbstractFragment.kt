package org.cyvolor.mobile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import org.cyvolor.mobile.R

abstract class AbstractFragment : Fragment() {

    /**
     * Null while the fragment is detached.
     */
    protected val errorViewType : ErrorViewType?
        get() {
            val abstractActivity = (activity as AbstractActivity?)
            return if (abstractActivity != null) {
                abstractActivity.errorViewType
            } else {
                null
            }
        }

    open fun showLoading(message: String? = null) {
        val mainActivity = (activity as AbstractActivity?)
        if (mainActivity != null) {
            mainActivity.showLoading(message)
        }
    }
    open fun hideLoading() {
        val mainActivity = (activity as AbstractActivity?)
        if (mainActivity != null) {
            mainActivity.hideLoading()
        }
    }
    open fun showNetworkServerError() {
        val mainActivity = (activity as AbstractActivity?)
        if (mainActivity != null) {
            mainActivity.showNetworkServerError()
        }
    }
    /**
     * Must run after the activity call, which sets its own retry listener. This listener replaces
     * it, so retry reaches the fragment's hook instead of the activity's.
     */
    open fun showNetworkGenericError() {
        val mainActivity = (activity as AbstractActivity?)
        if (mainActivity != null) {
            mainActivity.showNetworkGenericError()
        }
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
