/*
 * Finds the four image buttons of view_button_layout under a root view. inflate puts the layout's
 * views into the given parent and wraps the parent itself, so the root is that parent and not a
 * new child.
 */
package com.quaranix.messenger.android.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The views of view_button_layout, which [ButtonLayout] holds.
 */
class ViewButtonLayoutBinding(val root: View) {
    /**
     * Each lookup runs once, at construction. The ids must be under root, or these non-null fields
     * fail.
     */
    val minimizedButton: ImageButton = root.findViewById(R.id.minimizedButton)
    val documentButton: ImageButton = root.findViewById(R.id.documentButton)
    val cameraButton: ImageButton = root.findViewById(R.id.cameraButton)
    val galleryButton: ImageButton = root.findViewById(R.id.galleryButton)

    companion object {
        /**
         * Inflates the layout's views into [parent], which becomes the binding's root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewButtonLayoutBinding {
            // attachToRoot true adds the views to parent directly, which is why parent is the
            // root.
            inflater.inflate(R.layout.view_button_layout, parent, true)
            return ViewButtonLayoutBinding(parent)
        }
    }
}
