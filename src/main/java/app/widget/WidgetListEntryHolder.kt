package app.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import java.text.DateFormat
import java.util.Date

/**
 * One entry of a widget's list (item_widget_list_entry): an image, a title and a detail line.
 */
class WidgetListEntryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.entryImage)
    val title: TextView = view.findViewById(R.id.entryTitle)
    val detail: TextView = view.findViewById(R.id.entryDetail)

    /** Shows [text] in the detail line, or hides it when there is none. */
    fun showDetail(text: String?) {
        detail.text = text
        detail.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(parent: ViewGroup) = WidgetListEntryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_widget_list_entry, parent, false))

        /** [millis] as a date in the device's locale, or null. */
        fun date(millis: Long?): String? = millis?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) }
    }
}
