package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A file attached to an item, shown by its name. */
class AttachmentDocs(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** A link that an item carries, shown by its title and address. */
class LinkPreviewView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
