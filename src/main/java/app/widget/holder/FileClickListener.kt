package app.widget.holder

import android.view.View
import app.widget.model.FileWidgetContent
import pc.Navigator

/**
 * Opens the file of a single file widget when its view is tapped.
 */
class FileClickListener(
    private val holder: SingleFileWidgetViewHolder,
    private val file: FileWidgetContent,
) : View.OnClickListener {
    override fun onClick(view: View) {
        Navigator { holder.itemView.context }.openPath("/web/senders/${file.senderId}/documents/${file.id}")
    }
}
