package mentions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import model.ChannelContactItem
import model.UserRecord

/** A row of the mention picker: a user found by the search ([user]) or a known contact. */
class MentionUserHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mention_user_item, parent, false)) {

    lateinit var user: UserRecord
        private set

    private val name: TextView = itemView.findViewById(R.id.mentionUserName)

    fun bind(user: UserRecord) {
        this.user = user
        name.text = user.name
    }

    fun bind(contact: ChannelContactItem) {
        name.text = contact.displayName
    }
}
