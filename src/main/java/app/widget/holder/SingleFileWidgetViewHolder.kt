/*
 * Binds a widget that shows one file: when the content is a file, it fills in the icon, the title
 * and a detail line, and otherwise it shows a not-found message. The detail line is built as a
 * list of strings that starts with the file type label and may add the date, then is joined with a
 * translated dot separator. The settings flags hideDate and hideSender decide which parts appear.
 * Both the row and the origin text open the file through FileClickListener.
 */
package app.widget.holder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.binding.SingleFileItemBinding
import app.image.glide.ImageLoader
import fg.TranslationsRepository
import app.widget.BaseWidgetViewHolder
import app.widget.model.FileWidgetContent
import app.widget.model.Widget
import pc.Navigator
import app.navigation.UrlNavigator
import app.attachments.AttachmentTypes
import rr.ItemViewHelpers
import app.views.setTextOrHide
import app.views.setVisible
import app.intents.IntentHandler
import java.text.SimpleDateFormat
import java.util.Locale

class SingleFileWidgetViewHolder(
    binding: SingleFileItemBinding,
    urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    intentHandler: IntentHandler,
    imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository,
) : BaseWidgetViewHolder(binding) {
    override fun bind(
        widget: Widget,
        position: Int,
    ) {
        val widgetContent = widget.content
        // Any other content, including null, takes the not-found branch below.
        if (widgetContent is FileWidgetContent) {
            // Settings are cast only in this branch, so a not-found widget never needs
            // SingleFileWidgetSettings.
            val widgetSettings = widget.settings as WidgetSettings.SingleFileWidgetSettings
            val itemBinding = binding as SingleFileItemBinding
            // A holder that showed a missing file before shows the file again.
            itemBinding.noContactText.setVisible(false)
            itemBinding.contactContainer.setVisible(true)
            itemBinding.root.setOnClickListener(
                FileClickListener(this, widgetContent),
            )
            // A non-null title wins over the file name, even when it is empty.
            itemBinding.subtitleText.text = widgetSettings.title ?: widgetContent.name
            // The type comes from the file name alone and picks both the icon and the label below.
            val fileType = AttachmentTypes.fromName(widgetContent.name)
            itemBinding.fileIcon.setImageResource(ItemViewHelpers.fileTypeIcon(fileType, false))

            val details = mutableListOf<String>()
            val resources = itemBinding.root.resources
            // Add the file type as the first detail.
            val fileTypeStringId =
                when (fileType) {
                    // Each listed type maps to its own label, and every other AttachmentType value
                    // gets the unknown label.
                    AttachmentType.WORD -> R.string.file_type_name_word
                    AttachmentType.POWERPOINT -> R.string.file_type_name_powerpoint
                    AttachmentType.EXCEL -> R.string.file_type_name_excel
                    AttachmentType.PDF -> R.string.file_type_name_pdf
                    AttachmentType.IMAGE -> R.string.file_type_name_image
                    AttachmentType.VIDEO -> R.string.file_type_name_video
                    AttachmentType.TEXT -> R.string.file_type_name_text
                    else -> R.string.file_type_name_unknown
                }
            details.add(resources.getString(fileTypeStringId))
            if (!widgetSettings.hideDate) {
                // The pattern gives the abbreviated month, a two-digit day, a four-digit year and
                // 12-hour time with an AM/PM marker, in the device's default locale.
                val date =
                    SimpleDateFormat(
                        "MMM dd, yyyy, hh:mm a",
                        Locale.getDefault(),
                    ).format(widgetContent.date)
                details.add(date)
            }
            if (!widgetSettings.hideSender) {
                itemBinding.fileOrigin.text = widgetContent.origin
                itemBinding.fileOrigin.setTextOrHide(widgetContent.origin)
                // Tapping the origin opens the file the same way as tapping the row.
                itemBinding.fileOrigin.setOnClickListener(
                    FileClickListener(this, widgetContent),
                )
            } else {
                // GONE takes the origin out of the layout entirely when hideSender is set.
                itemBinding.fileOrigin.visibility = View.GONE
            }
            // With hideDate set, the line is only the type label with no separator; otherwise it
            // reads type, dot, date.
            val spannableString =
                SpannableString(
                    details.joinToString(
                        " ${resources.getString(R.string.dot)} ",
                        transform = { it },
                    ),
                )
            itemBinding.titleText.text = spannableString
            // LinkMovementMethod lets link spans in the title text react to taps.
            itemBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            (binding as SingleFileItemBinding).notFoundText =
                translationsRepository.getString(R.string.widget_single_file_not_found)
            // In the not-found case the file's container is hidden and only the message shows.
            binding.noContactText.setVisible(true)
            binding.contactContainer.setVisible(false)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
