package app.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextWidgetBinding
import app.navigation.UrlNavigator
import app.widget.holder.TextWidgetViewHolder
import app.widget.model.Widget
import io.noties.markwon.Markwon

/**
 * The widgets of a page in one list: creates each widget's holder for its type and binds it.
 */
class WidgetAdapter(
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
) : RecyclerView.Adapter<BaseWidgetViewHolder>() {

    var widgets: List<Widget> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val keys = WidgetRepository.TYPES.keys.toList()

    override fun getItemCount() = widgets.size

    override fun getItemViewType(position: Int) = keys.indexOf(widgets[position].key)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWidgetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (keys[viewType]) {
            "text" -> TextWidgetViewHolder(TextWidgetBinding.inflate(inflater, parent), markwon, urlNavigator)
            else -> throw IllegalArgumentException("No holder for ${keys[viewType]}")
        }
    }

    override fun onBindViewHolder(holder: BaseWidgetViewHolder, position: Int) = holder.bind(widgets[position], position)
}
