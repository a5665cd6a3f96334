/*
 * Shows donations in a RecyclerView, one row per donation with amount, currency, type and status.
 * setItems swaps in a copy of the list and redraws all rows. onBindViewHolder fills each row,
 * turning enum names into labels from pipe-separated string resources, and sends row clicks to the
 * weakly held context.
 */
package org.cyvolor.mobile.ui.home.profile.donationsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.text.NumberFormat
import org.cyvolor.mobile.R
import unnamed.Donation

/**
 * The context is held weakly, so once it is collected, label lookups fall back to raw enum names
 * and clicks do nothing.
 */
class DonationAdapter(private val context: WeakReference<Context>) :
        RecyclerView.Adapter<DonationAdapter.DonationViewHolder>() {

    interface Listener {
        fun onDonationClicked(donation: Donation)
    }

    private var donations: MutableList<Donation> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_donation, parent, false)

        return DonationViewHolder(view)
    }

    override fun onBindViewHolder(holder: DonationViewHolder, position: Int) {
        with(donations[position]) {
            // Uses the default locale's grouping, so 1234.5 becomes "1,234.5" in an English
            // locale.
            holder.txtAmount.text = NumberFormat.getInstance().format(amount)
            holder.txtCurrency.text = currency
            holder.txtType.text = getTypeText(type.name)
            holder.txtStatus.text = getStatusText(result.name)

            // The hosting context is notified only if it implements Listener
            holder.itemView?.setOnClickListener {
                (context?.get() as? DonationAdapter.Listener)?.onDonationClicked(this)
            }
        }
    }

    override fun getItemCount(): Int = donations.size

    fun setItems(donations: List<Donation>?) {
        // A null list clears the adapter, and copying keeps later changes to the caller's list out
        // of the rows.
        this.donations = donations?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }

    private fun getStatusText(status: String): String {
        try {
            val response = context?.get()?.getString(R.string.donation_status)?.split("|")

            // Takes the first "|" entry that starts with the lowercased name and returns the text
            // after its last "=", so "x=Label" gives "Label". If nothing matches or the context is
            // gone, the throw is caught and the raw name is shown.
            return response?.first { it.startsWith(status.toLowerCase()) }?.split("=")
                    ?.last() as String
        } catch (e: Exception) {
            return status
        }
    }

    private fun getTypeText(type: String): String {
        try {
            val response = context?.get()?.getString(R.string.donation_types)?.split("|")

            // Same lookup as getStatusText, over the types resource.
            return response?.first { it.startsWith(type.toLowerCase()) }?.split("=")
                    ?.last() as String
        } catch (e: Exception) {
            return type
        }
    }

    inner class DonationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtAmount: TextView = view.findViewById(R.id.txtAmount)
        var txtCurrency: TextView = view.findViewById(R.id.txtCurrency)
        var txtType: TextView = view.findViewById(R.id.txtType)
        var txtStatus: TextView = view.findViewById(R.id.txtStatus)
    }
}
