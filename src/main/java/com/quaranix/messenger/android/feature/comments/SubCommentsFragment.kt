package com.quaranix.messenger.android.feature.comments

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

/** The replies to a comment; no screen of the app opens it (its media pick reaches it through DispatchingListener kind 13). */
class SubCommentsFragment : Fragment() {
    val subCommentsViewModel: CommentsViewModel by viewModels { App.component(requireContext()).viewModelFactory }
}
