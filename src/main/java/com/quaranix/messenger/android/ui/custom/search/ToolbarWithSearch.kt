package com.quaranix.messenger.android.ui.custom.search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/**
 * The toolbar of the group-channel screens (manage_group_channel_base_fragment), where a search
 * goes. The binding holds it as a toolbar; nothing else is called on it yet.
 */
class ToolbarWithSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs)
