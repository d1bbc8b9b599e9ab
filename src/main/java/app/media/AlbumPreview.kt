/*
 * Draws an album preview as a horizontal row of square image views, rebuilt on each update, each
 * loaded through the image loader and reporting taps back.
 */
package app.media

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import app.image.glide.ImageLoader
import app.urls.ImageUrlFormatter

/**
 * The preview of an album: its [images] side by side; a tap on one hands it to [onImageSelected].
 */
@Composable
fun AlbumPreview(
    images: List<ImageSource>,
    imageLoader: ImageLoader,
    imageUrlFormatter: ImageUrlFormatter,
    onImageSelected: (ImageSource) -> Unit,
) {
    // Each update clears the row and adds one view per image, sized a third of the screen width;
    // for example, 1080 px gives 360 px squares, so three images fill the width.
    AndroidView(
        factory = { context -> LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL } },
        update = { row ->
            row.removeAllViews()
            val size = row.resources.displayMetrics.widthPixels / 3
            for (image in images) {
                val view = ImageView(row.context)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                view.contentDescription = image.documentPath
                view.setOnClickListener { onImageSelected(image) }
                row.addView(view, LinearLayout.LayoutParams(size, size))
                // Cached under the content type and document path together.
                imageLoader.load(imageUrlFormatter.format(image.documentPath), image.contentType, image.documentPath, view, view)
            }
        },
    )
}
