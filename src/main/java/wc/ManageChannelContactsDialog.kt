/*
 * Shows a bottom sheet of actions on one channel contact. The contact and channel come from the
 * fragment arguments and are compared with the stored user id to decide which of promote, demote
 * and remove stay visible. Each action sends the contact's user id and a string command to the
 * view model's changeUser, then dismisses. When no action applies, the sheet opens the contact
 * screen straight away and closes. Member changes from the view model are announced by the hosting
 * activity, which is observed from onAttach.
 */
package wc

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.base.BaseActivity
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fc.ChannelDetailsStateHolder
import fc.ErrorHandler
import javax.inject.Inject
import app.binding.ChannelContactBottomSheetBinding as BottomSheetChannelContactBinding
import pc.Navigator
import qc.LiveDataObserver
import app.home.actions.BaseBottomSheetFragment
import xf.SharedPrefsStorage
import zf.Channel
import zf.ChannelContact

class ManageChannelContactsDialog : BaseBottomSheetFragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    lateinit var binding: BottomSheetChannelContactBinding
    lateinit var contact: ChannelContact
    lateinit var channel: Channel
    lateinit var promote: TextView
    lateinit var demote: TextView
    lateinit var remove: TextView

    @Inject
    lateinit var stateHolder: ChannelDetailsStateHolder
    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage
    private val navigator: Navigator by lazy {
        Navigator(this)
    }
    val viewModel: ManageChannelContactsViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        val activity = context as BaseActivity
        viewModel.memberChanges.observe(activity) { change ->
            change.announce(activity)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        binding = BottomSheetChannelContactBinding.inflate(dialog.layoutInflater)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets the binding's LiveData expressions on viewModel update
        // the views.
        binding.lifecycleOwner = this
        promote = binding.promoteText
        demote = binding.demoteText
        remove = binding.removeText
        binding.viewContact.setOnClickListener {
            openContact()
        }
        dialog.setContentView(binding.root)

        // Missing arguments fall back to the empty contact and the empty channel, so the lateinit
        // fields are always set before the visibility checks below.
        contact = arguments?.getParcelable<ChannelContact>("contact") ?: ChannelContact.EMPTY_CONTACT
        channel = arguments?.getParcelable<Channel>("channel") ?: Channel.empty()
        val userId = sharedPrefsStorage.userId

        // Only channel members other than the contact itself get management actions
        if (userId != contact.userId && !userId.isBlank() && channel.contacts?.contains(userId) == true) {
            // In a group where the contact is listed, only promote is hidden. A single chat hides
            // all three and jumps to the contact. Any other case, such as a group that does not
            // list the contact, hides only demote.
            if (channel.contacts?.contains(contact.userId) == true && channel.chatType == ChannelType.GROUP) {
                promote.visibility = View.GONE
            } else if (channel.chatType == ChannelType.SINGLE) {
                promote.visibility = View.GONE
                demote.visibility = View.GONE
                remove.visibility = View.GONE
                openContact()
            } else {
                demote.visibility = View.GONE
            }
        } else {
            // This branch covers a viewer who is the contact, who has a blank id, or who is not in
            // the channel. Nothing is offered, and openContact also dismisses the sheet.
            promote.visibility = View.GONE
            demote.visibility = View.GONE
            remove.visibility = View.GONE
            openContact()
        }

        promote.setOnClickListener {
            // Results of changeUser are not handled here; the sheet closes at once.
            viewModel.changeUser(contact.userId, "PROMOTE")
            dismiss()
        }

        demote.setOnClickListener {
            viewModel.changeUser(contact.userId, "DEMOTE")
            dismiss()
        }

        remove.setOnClickListener {
            // Remove asks for confirmation first: only the positive button sends REMOVE and
            // dismisses, while cancel leaves the sheet open. LinkMovementMethod makes links in the
            // message text clickable.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.channel_details_remove_member_from_channel_default))
                .setPositiveButton(R.string.delete) { _, _ ->
                    viewModel.changeUser(contact.userId, "REMOVE")
                    dismiss()
                }
                .setNegativeButton(R.string.dialog_cancel) { _, _ -> }
                .show().also {
                    (it.findViewById<TextView>(android.R.id.message) as TextView).movementMethod = LinkMovementMethod()
                }
        }
        return dialog
    }

    fun openContact() {
        try {
            // The flag is true when arguments is null (null != false). It is false only when the
            // stored value is false or the key is missing, because getBoolean defaults to false.
            navigator.openContact(contact.userId, arguments?.getBoolean("recreateHomeActivity") != false)
        } catch (e: Exception) {
            // On failure the error shows now, and errors from the view model are routed to
            // ErrorHandler.
            ErrorHandler(this).onChanged(e)
            viewModel.error.observe(this, LiveDataObserver(ErrorHandler(this)))
        } finally {
            // The sheet is dismissed whether navigation succeeds or throws, including when this is
            // called during onCreateDialog.
            dismiss()
        }
    }
}
