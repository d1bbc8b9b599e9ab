package mentions

import model.UserRecord

/** Takes the user picked in [MentionPickerFragment] for a mention. */
interface MentionsPresenter {
    fun onUserSelected(user: UserRecord)
}
