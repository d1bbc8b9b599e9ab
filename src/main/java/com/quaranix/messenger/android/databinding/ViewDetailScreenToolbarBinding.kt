/*
 * Holds the views of an already-inflated detail screen toolbar, found by id in bind.
 */
package com.quaranix.messenger.android.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quaranix.barmherzigebrueder.engage.android.R

/** The views of view_detail_screen_toolbar: the toolbar with the item's title and subtitle. */
class ViewDetailScreenToolbarBinding(
    val includedToolbar: Toolbar,
    val titleContainer: View,
    val title: TextView,
    val subtitle: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ViewDetailScreenToolbarBinding(
            view.findViewById(R.id.includedToolbar), view.findViewById(R.id.titleContainer),
            view.findViewById(R.id.detailsTitle), view.findViewById(R.id.detailsSubtitle),
        )
    }
}
