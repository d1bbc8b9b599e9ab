/*
 * Wraps an inflated comments sheet layout and looks its sheet view up once, when the binding is
 * made.
 */
package databinding

import android.view.View
import com.quaranix.barmherzigebrueder.engage.android.R

/** Binding for fragment_comments_bottom_sheet: the sheet. */
class CommentsBottomSheetBinding(val root: View) {
    val bottomSheet: View = root.findViewById(R.id.bottomSheet)
}
