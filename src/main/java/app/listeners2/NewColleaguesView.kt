/*
 * A frame layout holding the new colleagues' title, container and horizontal list, with its child
 * views looked up once by id.
 */
package app.listeners2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The contacts section's new colleagues: a titled container around their row.
 */
class NewColleaguesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Lazy so the lookups run on first access, after inflation has added the children; earlier,
     * the lookups would fail.
     */
    val binding by lazy { Binding(this) }

    class Binding(root: View) {
        val contactsHomeNewColleaguesContainer: View = root.findViewById(R.id.contactsHomeNewColleaguesContainer)
        val contactsHomeNewColleaguesTitle: TextView = root.findViewById(R.id.contactsHomeNewColleaguesTitle)
        val contactsHomeNewColleaguesList: RecyclerView = root.findViewById(R.id.contactsHomeNewColleaguesList)
    }
}
