/*
 * Screen callbacks for loading, donation list display and error dialogs.
 */
package org.cyvolor.mobile.ui.home.profile.donationsettings

import unnamed.Donation

interface DonationSettingsView {

    fun showLoading()

    fun hideLoading()

    fun showDonations(donations: List<Donation>)

    fun showErrorDialog()
}
