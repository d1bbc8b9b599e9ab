package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose view is [view]. */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
