package mentions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import model.UserRecord

/** A user row of the mention picker; a tap hands [user] to [onSelected]. */
class ItemAdapterHolder(parent: ViewGroup, private val onSelected: (ItemAdapterHolder) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mention_user_item, parent, false)) {

    lateinit var user: UserRecord
        private set

    init {
        itemView.setOnClickListener { onSelected(this) }
    }

    fun bind(user: UserRecord) {
        this.user = user
        itemView.findViewById<TextView>(R.id.mentionUserName).text = user.name
    }
}
