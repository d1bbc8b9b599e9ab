/*
 * Shows the notifications and drives their removal. The view model's list feeds the adapter and
 * the empty state. A row's remove button leads through NotificationsNavigationHandler to
 * confirmRemoval, and the dialog's yes goes to ClickHandler with this fragment and the adapter.
 * The dialog stays open after that tap; the list observer closes it once the notification in
 * itemToBeRemoved is no longer listed, so itemToBeRemoved is set before the dialog's button can
 * act.
 */
package notifications

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBinderMapperImpl
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NotificationsFragmentBinding
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import qc.BaseFragment

/**
 * The signed-in user's notifications, or the empty state; pull to refresh. Removing one asks first;
 * the confirmation (ClickHandler's case 6) marks [itemToBeRemoved] read.
 */
class NotificationsFragment : BaseFragment<NotificationsFragmentBinding>(R.layout.notifications_fragment) {

    /**
     * Built through a factory because the view model needs the app component's profile API. It is
     * created on first access in onViewCreated and starts its first fetch as it is made.
     */
    private val viewModel by viewModels<NotificationsViewModel> {
        viewModelFactory { initializer { NotificationsViewModel(App.component(requireContext()).profileApi) } }
    }

    /** The notification whose removal waits for confirmation. */
    var itemToBeRemoved: NotificationResponse? = null

    /**
     * Kept so that confirmRemoval can hand the adapter to the click handler.
     */
    private var adapter: NotificationsAdapter? = null

    /** The removal question, closed once [itemToBeRemoved] has left the list. */
    private var confirmation: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DataBinderMapperImpl().getDataBinder(null, view, R.layout.notifications_fragment) as NotificationsFragmentBinding
        val adapter = NotificationsAdapter(NotificationsNavigationHandler(viewModel, this)).also { adapter = it }
        binding.notificationsFragmentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.notificationsFragmentRecyclerView.adapter = adapter
        binding.notificationsSwipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewModel.notifications.observe(viewLifecycleOwner) { notifications ->
            binding.notificationsSwipeRefreshLayout.isRefreshing = false
            adapter.items = notifications
            binding.emptyStateView.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
            // Closes the question once the item awaiting removal has left the list, for example
            // after marking it read succeeded; while it is still listed, the dialog stays.
            if (notifications.none { it.id == itemToBeRemoved?.id }) confirmation?.dismiss()
        }
    }

    /** Asks whether to remove [notification]; a yes marks it read (ClickHandler's case 6). */
    fun confirmRemoval(notification: NotificationResponse) {
        itemToBeRemoved = notification
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.notifications_remove_question)
            .setPositiveButton(R.string.notifications_remove, null)
            .setNegativeButton(R.string.shared_cancel, null)
            .show()
        confirmation = dialog
        // Replacing the button's own listener after show() keeps the dialog from closing on the
        // tap. getButton gives the button only once the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickHandler(6, this, adapter))
    }
}
