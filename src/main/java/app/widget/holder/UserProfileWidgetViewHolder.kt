/*
 * Binds a widget that shows one user's profile card, or a not-found message when the content is
 * not a user profile. For a user, it fills in the bound content, the contact fields with their
 * labels, the external-member view and the avatar. It also wires the taps: the card opens a
 * message to the user, the email starts an email and the phone dials. Link taps that arrive
 * through LinkClickHandler open via urlNavigator.
 */
package app.widget.holder

import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.binding.UserProfileWidgetBinding
import app.image.glide.ImageLoader
import fg.TranslationsRepository
import app.widget.BaseWidgetViewHolder
import app.widget.model.UserProfileWidgetContent
import app.widget.model.Widget
import pc.Navigator
import app.navigation.UrlNavigator
import app.views.setClickListener
import app.views.setTextOrHide
import app.views.setVisible
import wc.LinkClickHandler
import app.intents.IntentHandler

class UserProfileWidgetViewHolder(
    binding: UserProfileWidgetBinding,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val intentHandler: IntentHandler,
    private val imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository,
) : BaseWidgetViewHolder(binding),
    LinkClickHandler {
    override fun bind(
        widget: Widget,
        position: Int,
    ) {
        // Settings are cast before the content check, so even the not-found branch needs
        // UserProfileWidgetSettings, or the cast throws.
        val widgetSettings = widget.settings as WidgetSettings.UserProfileWidgetSettings
        val widgetContent = widget.content
        // Contact details show only when showInfo is set. Each label follows the visibility of
        // its own value.
        if (widgetContent is UserProfileWidgetContent) {
            (binding as UserProfileWidgetBinding).content = widgetContent
            // A holder that showed a missing user before shows the user again.
            binding.noContactText.setVisible(false)
            binding.contactContainer.setVisible(true)
            binding.contactDetail.setVisible(widgetSettings.showInfo)
            binding.email.setTextOrHide(widgetContent.email)
            binding.emailLabel.setVisible(!widgetContent.email.isNullOrEmpty())
            binding.phone.setTextOrHide(widgetContent.phone)
            binding.phoneLabel.setVisible(!widgetContent.phone.isNullOrEmpty())
            binding.department.setTextOrHide(widgetContent.department)
            binding.departmentLabel.setVisible(!widgetContent.department.isNullOrEmpty())
            binding.externalWorkspaceMember.setVisible(widgetContent.isExternal)
            setClickListener(
                {
                    // The profile is turned into a share target and then into a contact before the
                    // send-message screen opens.
                    navigator.openSendMessageToUserActivity(widgetContent.toShareTarget().asContact())
                },
                binding.root,
            )
            setClickListener(
                {
                    // A null email is passed on as null rather than as an empty array; otherwise
                    // it becomes a one-element recipient array.
                    intentHandler.writeEmail(widgetContent.email?.let { arrayOf(it) })
                },
                binding.email,
            )
            setClickListener(
                {
                    intentHandler.dialPhone(widgetContent.phone)
                },
                binding.phone,
            )
            // The avatar is loaded from its URL, hash and key into the avatar view, and the
            // placeholder view is passed along as well.
            imageLoader.load(
                widgetContent.avatarUrl,
                widgetContent.avatarHash,
                widgetContent.avatarKey,
                binding.avatar.avatarView,
                binding.avatar.placeholder,
            )
        } else {
            (binding as UserProfileWidgetBinding).liveNoContact =
                translationsRepository.getString(R.string.widget_user_profile_not_found)
            // Showing the message and hiding the container leaves any content binding and
            // listeners from an earlier bind in place, but out of view.
            binding.noContactText.setVisible(true)
            binding.contactContainer.setVisible(false)
        }
    }

    override fun onLinkClicked(url: String) {
        urlNavigator.openUrl(url)
    }
}
