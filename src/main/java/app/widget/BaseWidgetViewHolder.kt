package app.widget

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.widget.model.Widget

/**
 * A view holder of one widget type: [bind] shows a widget of that type at [position].
 */
abstract class BaseWidgetViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(widget: Widget, position: Int)
}
