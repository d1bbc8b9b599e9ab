/*
 * Looks up the channel list's search field, list and empty-state text once by id from the
 * fragment's root view. A missing id makes construction fail, because the result is stored in a
 * non-null property.
 */
package app.channellist

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The views of fragment_channel_list.
 */
class ChannelListBinding(val root: View) {
    val searchInput: EditText = root.findViewById(R.id.channelsSearchInput)
    val channelsFragmentRecyclerView: RecyclerView = root.findViewById(R.id.channelsFragmentRecyclerView)
    val emptyText: TextView = root.findViewById(R.id.channelsEmptyText)
}
