/*
 * Finds the container, image and link icon of widget_image in an inflated root, on top of
 * PlainWidgetBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaranix.barmherzigebrueder.engage.android.R

/** Binding for widget_image: the image in its container, with a link icon. */
class ImageWidgetBinding(root: View) : PlainWidgetBinding(root) {
    val container: FrameLayout = root.findViewById(R.id.container)
    val image: ImageView = root.findViewById(R.id.image)
    val linkIcon: ImageView = root.findViewById(R.id.linkIcon)

    companion object {
        // Inflates with attachToRoot false: parent only supplies layout parameters, and the caller
        // adds the root itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ImageWidgetBinding(inflater.inflate(R.layout.widget_image, parent, false))
    }
}
