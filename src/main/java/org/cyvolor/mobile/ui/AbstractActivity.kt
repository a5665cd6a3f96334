/*
 * Base activity that drives a loading overlay and a network error panel, both found by view id in
 * whichever layout the subclass sets. The kind of error last shown is kept in errorViewType and
 * survives recreation through the saved instance state. The generic error shows a retry button
 * that calls onRetryNetworkError, clears the kind and hides the panel. The server error hides that
 * button.
 */
package org.cyvolor.mobile.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.cyvolor.mobile.R

abstract class AbstractActivity : AppCompatActivity() {
    var errorViewType : ErrorViewType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start gives null, and a saved null also restores as null.
        errorViewType = savedInstanceState?.getSerializable(ERROR_VIEW_TYPE) as ErrorViewType?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is stored even when null, so a restore can tell that no error was showing.
        outState.putSerializable(ERROR_VIEW_TYPE, errorViewType)
    }
    open fun showLoading(message : String? = null) {
        val lytLoadingView = findViewById<LinearLayout>(R.id.lytLoadingView)
        // A layout without the overlay makes this a no-op, so callers need not check for it.
        if (lytLoadingView != null) {
            val txtLoadingMessage = findViewById<TextView>(R.id.txtLoadingMessage)
            // A null message hides the text line, leaving only the overlay.
            if (message != null) {
                txtLoadingMessage.show()
                txtLoadingMessage.text = message
            } else {
                txtLoadingMessage.hide()
            }
            lytLoadingView.show()
        }
    }

    open fun hideLoading() {
        val lytLoadingView = findViewById<LinearLayout>(R.id.lytLoadingView)
        if (lytLoadingView != null) {
            lytLoadingView.hide()
        }
    }

    fun showNetworkServerError() {
        val networkInformationContainer = findViewById<ScrollView>(R.id.networkInformationContainer)
        // Unlike the generic variant, this checks the container and each child for null, so
        // layouts lacking them are tolerated.
        if (networkInformationContainer != null) {
            val txtMessage = findViewById<TextView>(R.id.txtMessage)
            val txtAdditionalDescription = findViewById<TextView>(R.id.txtAdditionalDescription)
            val btnRetry = findViewById<Button>(R.id.btnRetry)

            errorViewType = ErrorViewType.SERVER

            txtMessage?.let {
                it.text = getText(R.string.server_error_has_occurs)
            }

            txtAdditionalDescription?.let {
                it.text = getText(R.string.please_retry_or_contact_with_admin)
            }

            // A server error offers no retry.
            btnRetry?.hide()

            networkInformationContainer.show()
        }
    }
    fun showNetworkGenericError() {
        val networkInformationContainer = findViewById<ScrollView>(R.id.networkInformationContainer)
        // These lookups are used without null checks, so the layout must contain all four views.
        val txtMessage = findViewById<TextView>(R.id.txtMessage)
        val txtAdditionalDescription = findViewById<TextView>(R.id.txtAdditionalDescription)
        val btnRetry = findViewById<Button>(R.id.btnRetry)

        errorViewType = ErrorViewType.GENERIC

        txtMessage.text = getText(R.string.no_internet_error)
        txtAdditionalDescription.text = getText(R.string.no_internet_additional_description)
        btnRetry.show()
        // Each call replaces any listener set earlier on the same button.
        btnRetry.setOnClickListener {
            this.onRetryNetworkError()
            // The hook runs first, so during the call errorViewType still reads GENERIC.
            this.errorViewType = null
            networkInformationContainer.hide()
        }
        networkInformationContainer.show()
    }
    fun hideNetworkGenericError() {
        val networkInformationContainer = findViewById<ScrollView>(R.id.networkInformationContainer)
        // Like the generic method, this needs the container to be present in the layout.
        networkInformationContainer.hide()
    }
    /**
     * The default does nothing, so subclasses supply the actual retry action.
     */
    open fun onRetryNetworkError() {
        //to be override
    }

    companion object {
        /**
         * The Bundle key under which errorViewType is saved and restored.
         */
        private const val ERROR_VIEW_TYPE = "ERROR_VIEW_TYPE"
    }
}
