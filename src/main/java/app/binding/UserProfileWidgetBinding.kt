/*
 * Holds the views of the user profile widget layout, looked up once by id from the inflated root,
 * plus two inputs, content and liveNoContact. Setting either input calls invalidateAll.
 * bindVariables then copies the content's display name into name and the live text's current value
 * into noContactText. A null input leaves its text empty. Only those two texts are set here; the
 * other views are left for callers to fill.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.widget.model.UserProfileWidgetContent
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * Binding for widget_user_profile: the user's card ([content]: avatar, name, contact details with
 * their labels, external badge), or the not-found text [liveNoContact].
 */
class UserProfileWidgetBinding(root: View) : PlainWidgetBinding(root) {

    /** The avatar's image and the placeholder shown while there is none. */
    class Avatar(root: View) {
        val avatarView: ImageView = root.findViewById(R.id.avatarView)
        val placeholder: View = root.findViewById(R.id.avatarPlaceholder)
    }

    val contactContainer: View = root.findViewById(R.id.contactContainer)
    val avatar = Avatar(root)
    val name: TextView = root.findViewById(R.id.name)
    val externalWorkspaceMember: View = root.findViewById(R.id.externalWorkspaceMember)
    val contactDetail: View = root.findViewById(R.id.contactDetail)
    val emailLabel: TextView = root.findViewById(R.id.emailLabel)
    val email: TextView = root.findViewById(R.id.email)
    val phoneLabel: TextView = root.findViewById(R.id.phoneLabel)
    val phone: TextView = root.findViewById(R.id.phone)
    val departmentLabel: TextView = root.findViewById(R.id.departmentLabel)
    val department: TextView = root.findViewById(R.id.department)
    val noContactText: TextView = root.findViewById(R.id.noContactText)

    /**
     * Each assignment calls invalidateAll, even when the new value equals the old one.
     */
    var content: UserProfileWidgetContent? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var liveNoContact: LiveData<String>? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bindVariables() {
        name.text = content?.displayName
        // The LiveData's value is read once per bind and nothing here observes it, so a later
        // change shows only after another bind.
        noContactText.text = liveNoContact?.value
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            UserProfileWidgetBinding(inflater.inflate(R.layout.widget_user_profile, parent, false))
    }
}
