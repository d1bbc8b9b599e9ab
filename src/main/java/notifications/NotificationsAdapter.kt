/*
 * Turns the view model's notification list into rows. Replacing the items redraws every row. A
 * remove tap reports that row's notification to the listener, which NotificationsNavigationHandler
 * turns into the fragment's confirmation.
 */
package notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.NotificationResponse

/** The notifications as rows, each with its text and a remove button that goes to [listener]. */
class NotificationsAdapter(val listener: Listener) : RecyclerView.Adapter<NotificationsAdapter.Holder>() {

    interface Listener {
        fun onRemove(notification: NotificationResponse)
    }

    /**
     * Looks up the text and the remove button once, when the row is inflated, so binding only sets
     * them.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.notificationText)
        val removeButton: View = view.findViewById(R.id.notificationRemoveButton)
    }

    var items: List<NotificationResponse> = emptyList()
        set(value) {
            field = value
            // Every row is rebound, since the new list may differ anywhere.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val notification = items[position]
        holder.text.text = notification.text
        // The click captures the notification itself rather than the position, so a tap reports
        // the item this row was last bound to.
        holder.removeButton.setOnClickListener { listener.onRemove(notification) }
    }
}
