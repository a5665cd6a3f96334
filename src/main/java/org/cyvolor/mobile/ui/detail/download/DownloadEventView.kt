/*
 * A single callback that asks the screen to save the file at url, named from title and extension.
 */
package org.cyvolor.mobile.ui.detail.download

interface DownloadEventView {

    fun download(title: String, url: String, extension: String)

}
