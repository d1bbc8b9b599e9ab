/*
 * Routes every click from many screens through one listener that picks an action by an integer
 * case id. The two untyped values passed in, host and arg, are cast to whatever types the chosen
 * case expects, so a listener built with a mismatched pair compiles fine but throws
 * ClassCastException when clicked. Most cases either navigate, forward an item to a listener, or
 * hand a task to a view model's launch. Two cases toggle a comments bottom sheet. The
 * password-change case and the sign-in fallback validate form input and build RxJava Single
 * chains. Ids 0 to 28 have their own branches, and any other id runs the sign-in branch.
 */
package app.listeners2

import adapters.FunctionAdapter
import android.view.View
import android.widget.TextView
import articles.ArticleFragment
import articles.ItemFragment
import callbacks.ConsumerAdapter
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.views.SocialComponents2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import comments.CommentsBottomSheetFragment
import databinding.ChangePasswordBinding
import app.binding.ActivityReportItemBinding
import databinding.CommentsBottomSheetBinding
import databinding.SignInBinding
import databinding.UploadBinding
import device.isTablet
import forms.FormErrorCallback
import keyboard.isKeyboardShown
import kotlinx.coroutines.launch
import mentions.MentionUserHolder
import mentions.MentionPickerFragment
import model.ArticleItem
import model.ChannelContactItem
import model.ArticleLocation
import zf.ChannelContact
import zf.TimelinePost
import model.UserRecord
import notifications.MarkNotificationReadTask
import notifications.NotificationsAdapter
import notifications.NotificationsFragment
import notifications.NotificationsNavigationHandler
import onboarding.ChangePasswordFragment
import onboarding.ChangePasswordResponseHandler
import onboarding.ChangePasswordStateUpdate
import onboarding.ReviewLoginHandler
import onboarding.SignInFragment
import onboarding.UploadFragment
import profile.ContactFragment
import report.SendReportTask
import steps.StaticStep
import data.TimelineItem
import timeline.CommentItemViewHolder
import timeline.adapter.CreateItemViewHolder
import timeline.LikeItemViewHolder
import timeline.ReactionItemViewHolder
import timeline.ReloadTimelineTask
import timeline.ReplyItemViewHolder
import timeline.adapter.TimelineAdapter
import timeline.TimelineFragment
import timelinedetails.LoadStoryTask
import timeline.details.StoryPostFragment as StoryFragment
import timeline.details.TimelineDetailsFragment
import timeline.details.TimelineItemWithMentions
import timelinedetails.UpdateTimelineItemTask
import ui.showError
import upload.ImageUploadCallback
import validation.isValidUrl
import views.animateOut
import app.ui.hideKeyboard
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.channellist.ChannelListFragment as ChannelFragment

/**
 * Holds only the case id and the two values the chosen branch casts, so creating one is cheap and
 * the work is deferred until the click; host and arg must be built as the pair the case expects,
 * including the order, which differs between cases (case 3 takes the text first, case 8 the item
 * first).
 */
class ClickHandler(
    val caseId: Int,
    val host: Any?,
    val arg: Any?,
) : View.OnClickListener {

    /**
     * The clicked view is read only by case 27, case 28 and the sign-in fallback, which
     * force-unwrap it to hide the keyboard, so those cases need a non-null view.
     */
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                val activity = host as HomeActivity
                val viewModel = arg as HomeViewModel
                // The action itself is a HomeActionTask built around the view model and run
                // through the activity's launch, so this branch only starts it and returns.
                activity.launch(block = HomeActionTask(viewModel))
            }

            1 -> {
                val fragment = host as ChannelFragment
                val entry = arg as ChannelContact
                // The contact's details are turned into a navigation target by
                // ItemViewHelpers.channelToOpen before the fragment's navigator opens it.
                fragment.navigator.open(
                    rr.ItemViewHelpers.channelToOpen(
                        entry.details
                    )
                )
            }

            2 -> {
                val fragment = host as ArticleFragment
                val post = arg as ArticleItem
                // When params is null, both pageId and articleId go to ArticleLocation as null
                // while post.id is still passed.
                val params = post.content.params
                fragment.navigator.navigateTo(
                    ArticleLocation(
                        post.id,
                        params?.pageId,
                        params?.articleId,
                    )
                )
            }

            3 -> {
                val text = host as String
                val fragment = arg as ItemFragment
                // Text that fails isValidUrl is ignored, so a click on plain text does nothing.
                if (text.isValidUrl) {
                    fragment.navigator.open(text)
                }
            }

            4 -> {
                val fragment = host as ContactFragment
                val contact = arg as ChannelContactItem
                // Any exception from the state update is swallowed and turned into a no-permission
                // message; if the fragment is detached, activity is null and no message is shown.
                try {
                    fragment.viewModel.updateState(
                        contact.id, true
                    )
                } catch (ex: Exception) {
                    fragment.activity?.showError(
                        R.string.shared_no_permission_subtitle
                    )
                }
            }

            5 -> {
                val bottomSheetBinding = host as CommentsBottomSheetBinding
                val fragment = arg as CommentsBottomSheetFragment

                // The behavior is looked up from the sheet view on every click. Expanded becomes
                // collapsed and collapsed becomes expanded, while other states such as dragging,
                // settling or hidden leave the click without effect.
                val behavior = BottomSheetBehavior.from(bottomSheetBinding.bottomSheet)
                when (behavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The keyboard is hidden at once, but the collapse is posted 200 ms later
                        // on the input box, so the sheet starts moving only after the keyboard
                        // dismissal has begun.
                        if (fragment.requireActivity().isKeyboardShown()) {
                            val innerFragment =
                                fragment.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                            innerFragment.binding.inputBox.hideKeyboard()
                        }
                        // The cast is non-null, so if no fragment with R.id.commentsFragment is in
                        // the child manager the click throws instead of collapsing.
                        val innerFragment =
                            fragment.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                        innerFragment.binding.inputBox.postDelayed({
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }, 200L)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            6 -> {
                val fragment = host as NotificationsFragment
                val notificationsAdapter = arg as NotificationsAdapter
                // Nothing happens when no notification is pending removal; otherwise the adapter's
                // listener must be a NotificationsNavigationHandler, whose view model runs
                // MarkNotificationReadTask for that notification.
                val notification = fragment.itemToBeRemoved
                if (notification != null) {
                    val handler = notificationsAdapter.listener as NotificationsNavigationHandler
                    val viewModel = handler.notificationsViewModel
                    viewModel.launch(block = MarkNotificationReadTask(viewModel, notification))
                }
            }

            7 -> {
                val viewHolder = host as ReplyItemViewHolder
                val adapter = arg as TimelineAdapter
                // A holder not yet bound to an item ignores the click; the adapter's
                // onClickTimelineItem must be the TimelineFragment for the cast to succeed.
                val item = viewHolder.timelineItem
                if (item != null) {
                    (adapter.onClickTimelineItem as TimelineFragment).openItem(item)
                }
            }

            8 -> {
                // Cases 8, 10, 12, 13 and 15 share this shape: the nullable item reaches the
                // holder's itemListener only when it is non-null, so a click on an unbound row is
                // dropped.
                val item = host as TimelineItem?
                val viewHolder = arg as CreateItemViewHolder
                if (item != null) {
                    viewHolder.itemListener.onItemClicked(item)
                }
            }

            9 -> {
                val fragment = host as TimelineFragment
                val btn = arg as TextView?
                val model = fragment.timelineViewModel
                // The reload is launched before the button is touched, so a null button throws
                // only after the reload has started. The button then animates out, ending as GONE,
                // and toggleLoading updates the fragment's loading display.
                model.launch(block = ReloadTimelineTask(model))
                btn!!.animateOut(0L, View.GONE, 1)
                fragment.toggleLoading()
            }

            10 -> {
                val item = host as TimelineItem?
                val viewHolder = arg as CommentItemViewHolder
                if (item != null) {
                    viewHolder.itemListener.onItemClicked(item)
                }
            }

            11 -> {
                // Cases 11 and 14 both open the author view through the holder's presenter, keyed
                // by the post id.
                val viewHolder = host as CommentItemViewHolder
                val post = arg as TimelinePost
                viewHolder.presenter.openAuthor(post.id)
            }

            12 -> {
                val item = host as TimelineItem?
                val viewHolder = arg as ReplyItemViewHolder
                if (item != null) {
                    viewHolder.itemListener.onItemClicked(item)
                }
            }

            13 -> {
                val item = host as TimelineItem?
                val viewHolder = arg as ReactionItemViewHolder
                if (item != null) {
                    viewHolder.itemListener.onItemClicked(item)
                }
            }

            14 -> {
                val viewHolder = host as ReactionItemViewHolder
                val post = arg as TimelinePost
                viewHolder.presenter.openAuthor(post.id)
            }

            15 -> {
                val item = host as TimelineItem?
                val viewHolder = arg as LikeItemViewHolder
                if (item != null) {
                    viewHolder.itemListener.onItemClicked(item)
                }
            }

            16 -> {
                val activity = host as TimelineDetailsActivity
                val holder = arg as SocialComponents2
                // The bare return leaves onClick when the activity has no timeline state or item,
                // so no update task is launched.
                val timelineItem = activity.timelineState?.item ?: return
                val model = activity.viewModel
                // Whether the device is a tablet is read from the actions row's context and passed
                // along with the item into UpdateTimelineItemTask.
                val isTablet = holder.binding.actionsRow.context.isTablet
                model.launch(block = UpdateTimelineItemTask(model, timelineItem, isTablet))
            }

            17 -> {
                val activity = host as TimelineDetailsActivity
                val bottomFragment = arg as CommentsFragment
                // Same toggle as case 5, except the sheet comes from the activity's binding and
                // the comments fragment is passed in directly rather than looked up.
                val behavior = BottomSheetBehavior.from(activity.binding.commentsSheet)
                when (behavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Collapse waits 200 ms after the keyboard is hidden, matching case 5.
                        if (activity.isKeyboardShown()) {
                            bottomFragment.binding.inputBox.hideKeyboard()
                        }

                        bottomFragment.binding.inputBox.postDelayed({
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }, 200L)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            18 -> {
                val fragment = host as TimelineDetailsFragment
                val post = arg as TimelinePost
                // Cases 18 and 21 are identical: the view model selects the post by its id.
                fragment.viewModel.selectItem(post.id)
            }

            19 -> {
                val fragment = host as TimelineDetailsFragment
                val item = arg as TimelineItemWithMentions
                // Cases 19 and 20 are identical; the fragment's click listener must be the
                // TimelineDetailsActivity, which loads details for the wrapped timeline item.
                val listener = fragment.onClickDetailsTimelineItem
                (listener as TimelineDetailsActivity).loadItemDetails(item.timeline.item)
            }

            20 -> {
                val fragment = host as TimelineDetailsFragment
                val item = arg as TimelineItemWithMentions
                val listener = fragment.onClickDetailsTimelineItem
                (listener as TimelineDetailsActivity).loadItemDetails(item.timeline.item)
            }

            21 -> {
                val fragment = host as TimelineDetailsFragment
                val post = arg as TimelinePost
                fragment.viewModel.selectItem(post.id)
            }

            22 -> {
                val activity = host as TimelineDetailsActivity
                val item = arg as TimelineItemWithMentions
                // The safe calls mean any missing link from data to params gives articleUrl a null
                // argument; the resulting URL is opened through the activity's urlNavigator.
                activity.urlNavigator.openUrl(
                    activity.navigator
                        .articleUrl(item.timeline.item.data?.article?.target?.params)
                )
            }

            23 -> {
                val fragment = host as StoryFragment
                val id = arg as String
                val model = fragment.viewModel
                // The story id arrives as the arg string and is handed with the view model to
                // LoadStoryTask.
                model.launch(block = LoadStoryTask(model, id))
            }

            24 -> {
                val activity = host as ReportItemActivity
                val binding = arg as ActivityReportItemBinding
                val viewModel = activity.viewModel
                // The message text and checkbox state are read at click time, so the report
                // reflects what is on screen when the button is pressed.
                val message = binding.reportItemEditText.text.toString()
                val checked = binding.optionCheckbox.isChecked
                viewModel.launch(block = SendReportTask(viewModel, message, checked))
            }

            25 -> {
                val fragment = host as MentionPickerFragment
                val holder = arg as MentionUserHolder
                val presenter = fragment.presenter
                val user = holder.user
                // Every field of the holder's user is copied, in order, into a new UserRecord
                // before it reaches the presenter.
                presenter.onUserSelected(
                    UserRecord(
                        user.id,
                        user.name,
                        user.createdAt,
                        user.updatedAt,
                        user.firstName,
                        user.lastName,
                        user.email,
                        user.active,
                        user.imageUrls,
                        user.typeName,
                        user.external,
                    )
                )
            }

            26 -> {
                val fragment = host as MentionPickerFragment
                val item = arg as ChannelContactItem
                val presenter = fragment.presenter
                // A contact lacks some user fields: a null displayName becomes an empty string,
                // both timestamps become 0L, active is fixed to true, and ImageUrls is built from
                // the cover and avatar URLs.
                presenter.onUserSelected(
                    UserRecord(
                        item.id,
                        item.displayName ?: "",
                        0L,
                        0L,
                        item.firstName,
                        item.lastName,
                        item.email,
                        true,
                        ImageUrls(item.coverUrl, item.avatarUrl),
                        item.typeName,
                        item.external,
                    )
                )
            }

            27 -> {
                val fragment = host as ChangePasswordFragment
                val binding = arg as ChangePasswordBinding

                view!!.hideKeyboard()
                val viewModel = fragment.viewModel
                val oldPassword = binding.oldPasswordInput.text.toString()
                val newPassword = binding.newPasswordInput.text.toString()
                val repeatedPassword = binding.repeatPasswordInput.text.toString()
                val errorCallback = FormErrorCallback(6, binding, fragment)
                // Old errors are cleared before the checks, which run in order: mismatch, then
                // pattern, then unchanged password. For example, new "abc1" with repeat "abc2"
                // stops at the mismatch error and sends no request.
                viewModel.errorState.reset()
                if (newPassword != repeatedPassword) {
                    errorCallback(true, R.string.auth_change_password_do_not_match_error)
                } else {
                    val rxPreferences = viewModel.storage.rxPreferences
                    val pattern: String = rxPreferences.getString(
                        "key_password_pattern", ""
                    ).get()
                    // A blank stored pattern skips the pattern check; Regex.matches needs the
                    // whole new password to match, not just a part of it.
                    if (pattern.isNotBlank() && !Regex(pattern).matches(newPassword)) {
                        errorCallback(true, R.string.auth_change_password_min_length_requirement_error)
                    } else if (oldPassword == newPassword) {
                        errorCallback(true, R.string.auth_change_password_generic_error)
                    } else {
                        // Loading is posted and the form errors are cleared only once all checks
                        // pass, just before the request is built.
                        viewModel.loading.postValue(true)
                        errorCallback(false, 0)
                        val authRepository = viewModel.authRepository
                        val token = authRepository.session.bearerToken()
                        val request = ChangePasswordRequest(oldPassword, newPassword)
                        // The Single from changePassword first feeds the response handler, then
                        // the state update with mode 0, both inside doOnSuccess and therefore on
                        // whatever thread the API emits on. Only after observeOn does the mode 1
                        // update run on the main scheduler through map.
                        val response = authRepository.api.changePassword(token, request)
                        val responseHandler = ChangePasswordResponseHandler(viewModel, errorCallback, 0)
                        val responseConsumer = ConsumerAdapter(21, responseHandler)
                        val handled = response.doOnSuccess(responseConsumer)
                        val finishUpdate = ChangePasswordStateUpdate(viewModel, 0)
                        val finishConsumer = ConsumerAdapter(22, finishUpdate)
                        val observed = handled.doOnSuccess(finishConsumer).observeOn(viewModel.mainScheduler)
                        val subscribeUpdate = ChangePasswordStateUpdate(viewModel, 1)
                        val subscribeCallback = FunctionAdapter(4, subscribeUpdate)
                        val single = observed.map(subscribeCallback)
                        val errorUpdate = ChangePasswordStateUpdate(viewModel, 2)
                        val errorHandler = FunctionAdapter(5, errorUpdate)
                        // Success values are discarded by the empty consumer; errors go to the
                        // state update with mode 2. The observer is added to the view model's
                        // disposables right after subscribing.
                        val observer = ConsumerSingleObserver(Functions.emptyConsumer<Any?>(), errorHandler)
                        single.subscribe(observer)
                        viewModel.disposables.add(observer)
                    }
                }
            }

            28 -> {
                val fragment = host as UploadFragment
                val binding = arg as UploadBinding

                view!!.hideKeyboard()
                val viewModel = fragment.viewModel
                val text = binding.textInput.text.toString()
                // The context's cache directory is passed along with the typed text, and the
                // outcome is reported to ImageUploadCallback holding the fragment and binding.
                val cacheDir = fragment.requireContext().cacheDir
                viewModel.uploadBackgroundImage(
                    text, cacheDir,
                    ImageUploadCallback(4, fragment, binding)
                )
            }

            else -> {
                val fragment = host as SignInFragment
                val binding = arg as SignInBinding

                view!!.hideKeyboard()
                val viewModel = fragment.viewModel
                val userName = binding.userNameInput.text.toString()
                val password = binding.passwordInput.text.toString()
                val errorCallback = FormErrorCallback(7, binding, fragment)
                val storage = viewModel.storage
                val rxPreferences = storage.rxPreferences
                // The api_context preference is set to "web" on every sign-in click, before either
                // login path runs.
                rxPreferences.getString("api_context", "").set("web")
                // The review account signs in against a fixed backend host.
                if (userName == "demo.account@example.com") {
                    // The host is switched before fetchSettings, so the settings request already
                    // goes to the new host. The settings result passes through StaticStep(8), then
                    // ReviewLoginHandler signs in with the typed credentials, and any error goes
                    // to StaticStep(9).
                    storage.setHost(storage.hostNamed("demo-backend.example"))
                    val settings = viewModel.authRepository.fetchSettings()
                    val settingsStep = StaticStep(8)
                    val settingsCallback = FunctionAdapter(6, settingsStep)
                    val checkedSettings = settings.map(settingsCallback)
                    val loginHandler = ReviewLoginHandler(viewModel, errorCallback, userName, password)
                    val login = checkedSettings.flatMap(loginHandler)
                    val errorStep = StaticStep(9)
                    val errorHandler = FunctionAdapter(7, errorStep)
                    val observer = ConsumerSingleObserver(Functions.emptyConsumer<Any?>(), errorHandler)
                    login.subscribe(observer)
                    viewModel.disposables.add(observer)
                } else {
                    // All other accounts sign in through the view model's login with the same
                    // error callback.
                    viewModel.login(userName, password, errorCallback)
                }
            }
        }
    }
}
