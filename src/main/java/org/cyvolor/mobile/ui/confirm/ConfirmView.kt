/*
 * Screen actions that ConfirmPresenter calls to report confirmation progress and results.
 */
package org.cyvolor.mobile.ui.confirm

interface ConfirmView {
    fun hideConfirmLoading()
    fun goToLogin()
    fun showConfirmErrorDialog()
    fun showLoading()
}
