package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of the downloads widget (downloads_widget, app.binding.DownloadsWidgetBinding). The
 * binding holds it as a list; nothing else is called on it yet.
 */
class RecyclerViewSupportingEmptyState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
