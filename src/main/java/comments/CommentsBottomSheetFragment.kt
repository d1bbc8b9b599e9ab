/*
 * Hosts a CommentsFragment for the Commentable passed in its arguments and hands header taps to a
 * ClickHandler with the sheet's binding. newInstance stores the Commentable in the arguments, and
 * onViewCreated reads it back only when the comments container holds no child fragment yet.
 */
package comments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import databinding.CommentsBottomSheetBinding

/** The comments of a news item in a sheet over the news; tapping its header expands or collapses it. */
class CommentsBottomSheetFragment : Fragment(R.layout.fragment_comments_bottom_sheet) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CommentsBottomSheetBinding(view)
        // After recreation the child fragment manager restores the earlier CommentsFragment, so a
        // new one is added only on first creation.
        if (childFragmentManager.findFragmentById(R.id.commentsFragment) == null) {
            val commentable = requireArguments().getSerializable(ARG_COMMENTABLE) as Commentable
            childFragmentManager.beginTransaction().replace(R.id.commentsFragment, CommentsFragment.newInstance(commentable)).commit()
        }
        view.findViewById<View>(R.id.commentsSheetHeader).setOnClickListener(ClickHandler(5, binding, this))
    }

    companion object {
        private const val ARG_COMMENTABLE = "commentable"

        fun newInstance(commentable: Commentable) = CommentsBottomSheetFragment().apply {
            arguments = bundleOf(ARG_COMMENTABLE to commentable)
        }
    }
}
