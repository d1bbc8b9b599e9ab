/*
 * Shows a contact's profile from a ContactViewModel made with the profile API and the user id in
 * the arguments, so build it through newInstance; the view redraws on each profile and shows each
 * error once.
 */
package profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import model.ChannelContactItem
import qc.BaseFragment
import ui.showError

/**
 * A contact's profile: the name and whether the signed-in user follows the contact, with the
 * button to follow (ClickHandler's case 4).
 */
class ContactFragment : BaseFragment<View>(R.layout.fragment_contact) {

    val viewModel by viewModels<ContactViewModel> {
        viewModelFactory {
            // Built on first use of viewModel; the !! throws when the arguments hold no USER_ID.
            initializer { ContactViewModel(App.component(requireContext()).profileApi, requireArguments().getString(USER_ID)!!) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<TextView>(R.id.contactProfileName)
        val follow = view.findViewById<Button>(R.id.contactProfileFollowButton)
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            name.text = profile.displayName
            // Once the contact is followed, the button is disabled, so it offers no unfollow.
            follow.isEnabled = !profile.following
            follow.setText(if (profile.following) R.string.profile_following else R.string.profile_follow)
            follow.setOnClickListener(ClickHandler(4, this, ChannelContactItem(profile.id, profile.displayName)))
        }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                activity?.showError(message)
                // Cleared so that the message isn't shown again when a recreated view observes,
                // since LiveData hands each new observer its last value; the null it sets is
                // skipped above.
                viewModel.error.value = null
            }
        }
    }

    companion object {
        const val USER_ID = "userId"

        fun newInstance(userId: String) = ContactFragment().apply { arguments = bundleOf(USER_ID to userId) }
    }
}
