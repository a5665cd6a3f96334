/*
 * Shows one donation's details in a dialog with an OK button that dismisses it. newInstance puts
 * the donation in the arguments, and onSaveInstanceState stores it again so it outlives
 * recreation. onCreateView reads it from the saved state first, else from the arguments, and
 * onViewCreated copies its fields into the views. Type and status labels are parsed from
 * pipe-separated string resources, falling back to the raw enum name.
 */
package org.cyvolor.mobile.ui.home.profile.donationsettings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import java.text.NumberFormat
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.FragmentDonationdialogBinding
import org.cyvolor.mobile.ui.putSerializableSafe
import unnamed.Donation

class DonationDialogFragment : DialogFragment() {

    private var _binding: FragmentDonationdialogBinding? = null

    /**
     * Valid only from onCreateView until onDestroyView clears _binding; outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    private var donation: Donation? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        Log.i("nv", "Calling onCreateView")

        _binding = FragmentDonationdialogBinding.inflate(inflater, container, false)

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Saved state wins after recreation; with neither source, requireArguments throws.
        donation = savedInstanceState?.getSerializable(DONATION) as? Donation
                ?: requireArguments().getSerializable(DONATION) as Donation

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("nv", "Calling onViewCreated")

        with(binding) {
            txtIdValue.text = donation?.id
            txtDonorValue.text = donation?.donor_name?.toLowerCase()?.capitalize()
            txtAmountValue.text = NumberFormat.getInstance().format(donation?.amount)
            // Currency, type and result must be non-null here, or the !! throws while the view is
            // built.
            txtCurrencyValue.text = donation?.currency!!
            txtTypeValue.text = getType(donation?.type!!.name)
            txtStatusValue.text = getStatus(donation?.result!!.name)

            btnOk.setOnClickListener { dismiss() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializableSafe(DONATION, donation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun getStatus(status: String): CharSequence {
        return try {
            val response = getString(R.string.donation_status).split("|")

            // Takes the first "|" entry starting with the lowercased name and returns the text
            // after its last "="; with no match, first throws and the raw name is returned.
            response.first { it.startsWith(status.toLowerCase()) }.split("=").last()
        } catch (e: Exception) {
            status
        }
    }

    private fun getType(type: String): CharSequence {
        return try {
            val response = getString(R.string.donation_types).split("|")

            // Same lookup as getStatus, over the types resource.
            response.first { it.startsWith(type.toLowerCase()) }.split("=").last()
        } catch (e: Exception) {
            type
        }
    }

    companion object {
        const val TAG = "donation_dialog"

        private const val DONATION = "donation"

        /**
         * Use this rather than the bare constructor so the arguments hold the donation
         * onCreateView reads.
         */
        fun newInstance(donation: Donation): DonationDialogFragment {
            return DonationDialogFragment().apply {
                val args = Bundle()
                args.putSerializableSafe(DONATION, donation)
                arguments = args
            }
        }
    }
}
