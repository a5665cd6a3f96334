/*
 * Shows notifications in a RecyclerView, one row per item with its title and formatted date.
 * setItems replaces the whole backing list and redraws it. Each bind sets the row's click handler
 * from the listener held at that moment.
 */
package org.cyvolor.mobile.ui.home.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.cyvolor.mobile.R
import org.cyvolor.mobile.service.Notification
import org.cyvolor.mobile.ui.format

class NotificationAdapter :
  RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

  var listener: NotificationAdapter.Listener? = null

  private var notifications: MutableList<Notification> = mutableListOf()

  inner class NotificationViewHolder(view: View): RecyclerView.ViewHolder(view) {
    var txtTitle: TextView = view.findViewById(R.id.txtTitle)
    var txtDate: TextView = view.findViewById(R.id.txtDate)

    fun bind(notification: Notification, listener: Listener?) {
      txtTitle.text = notification.title
      txtDate.text = notification.date.format()
      // The click handler captures the listener passed to bind, so a listener set later only
      // reaches rows once they are bound again.
      itemView.setOnClickListener { listener?.onNotificationClicked(notification) }
    }
  }

  override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
    holder.bind(notifications[position], listener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_notification, parent, false)
    return NotificationViewHolder(view)
  }

  override fun getItemCount() = notifications.size

  fun setItems(notifications: List<Notification>?) {
    // A null list empties the adapter instead of failing. Because the input is copied, later
    // changes to the caller's list do not reach the adapter until setItems is called again.
    this.notifications = notifications?.toMutableList() ?: mutableListOf()
    notifyDataSetChanged()
  }

  interface Listener {
    fun onNotificationClicked(notification: Notification)
  }

}
