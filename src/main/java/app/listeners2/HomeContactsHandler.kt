/*
 * Routes values emitted to ContactsFragment observers into updates of the fragment's views and
 * helpers, with caseIndex fixed at construction picking the branch. Index 0 feeds the
 * new-colleagues adapter and, inside HomeActivity, sets the title count and shows or hides the
 * container. Index 1 sets loading, content or error visibility from the view model's load state,
 * then submits non-empty contact lists. Index 2 forwards actions, and every other index opens a
 * contact in a coroutine. Each branch casts the payload, so a value of the wrong type makes the
 * cast throw.
 */
package app.listeners2

import android.view.View
import anim.hideAnimated
import anim.showAnimated
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import contacts.ContactList
import kotlinx.coroutines.launch

// One callback class for several fragment observers, chosen by caseIndex.
class HomeContactsHandler(
    val owner: ContactsFragment,
    val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * Owner members are read fresh on each call, so each emission sees the fragment's current
     * views and adapters.
     */
    override fun invoke(o: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast is nullable, and the adapter receives the list, null included, before
                // any view checks.
                val list = o as ContactList?
                owner.newColleaguesAdapter.value.submitNewColleagues(list)
                // Outside HomeActivity, or before the colleagues view exists, only the adapter
                // update above runs.
                if (owner.hostActivity() is HomeActivity && owner.newColleaguesView != null) {
                    if (!list!!.isEmpty()) {
                        val homeActivity = owner.hostActivity() as HomeActivity
                        val layout = homeActivity.homeBinding().contentLayout
                        val colleaguesView = owner.newColleaguesView!!
                        val colleaguesBinding = colleaguesView.binding
                        val titleView = colleaguesBinding.contactsHomeNewColleaguesTitle
                        // The title shows the storage total, e.g. a count of 3 becomes the string
                        // "3" formatted into the resource.
                        val size = list.storage.totalCount().toString()
                        titleView.text = owner.resourceContext().getString(R.string.contact_list_new_colleagues_title, size)
                        // When the flag is false, a non-empty list updates the title but this code
                        // does not show the container.
                        val animate = owner.shouldAnimate.get()
                        if (animate) {
                            val animatedView = owner.newColleaguesView!!
                            val binding = animatedView.binding
                            val container = binding.contactsHomeNewColleaguesContainer
                            showAnimated(container, 250L)
                        }
                    } else {
                        val hiddenView = owner.newColleaguesView!!
                        val hiddenBinding = hiddenView.binding
                        val container = hiddenBinding.contactsHomeNewColleaguesContainer
                        // Hiding ends at GONE, so the container gives up its layout space, and it
                        // runs whatever the animation flag holds.
                        hideAnimated(container, 250, View.GONE)
                    }
                }
                return Unit
            }
            1 -> {
                val contactList = o as ContactList?
                val state = viewstate.LoadStates.resolve(owner.contactsViewModel().loadState)
                val ordinal = state.ordinal
                // Ordinal 0 shows loading, 1 content, 2 error; any other ordinal throws, so a new
                // state needs its own branch.
                when (ordinal) {
                    0 -> {
                        // The error view goes invisible rather than gone, so it keeps its layout
                        // space.
                        owner.contentBinding().contentView.visibility = View.GONE
                        owner.contentBinding().loadingView.visibility = View.VISIBLE
                        owner.contentBinding().errorView.visibility = View.INVISIBLE
                    }
                    1 -> {
                        owner.contentBinding().contentView.visibility = View.VISIBLE
                        owner.contentBinding().loadingView.visibility = View.GONE
                        owner.contentBinding().errorView.visibility = View.INVISIBLE
                    }
                    2 -> {
                        owner.contentBinding().contentView.visibility = View.GONE
                        owner.contentBinding().loadingView.visibility = View.GONE
                        owner.contentBinding().errorView.visibility = View.VISIBLE
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Null or empty lists (total count 0 or below) are not submitted, so the adapter
                // keeps its previous contents.
                if (contactList != null && !(contactList.storage.totalCount() <= 0)) {
                    val adapter = owner.allContactsAdapter.value
                    adapter.submitContacts(contactList)
                }
                return Unit
            }
            2 -> {
                val action = o as actions.ContactAction
                val handler = owner.actionHandler.value
                handler.handle(action)
                return Unit
            }
            else -> {
                // Any caseIndex other than 0, 1 or 2 treats the payload as a contact entry.
                val entry = o as entries.ContactEntry
                // Opening runs in a coroutine launched on the owner, so this callback returns
                // before openContact finishes.
                owner.launch {
                    owner.openContact(entry)
                }
                return Unit
            }
        }
    }
}
