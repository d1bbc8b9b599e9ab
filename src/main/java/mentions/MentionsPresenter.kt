package mentions

import model.UserRecord

/** Takes the user picked in [ItemFragmentTwo] for a mention. */
interface MentionsPresenter {
    fun onUserSelected(user: UserRecord)
}
