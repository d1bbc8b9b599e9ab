package com.quaranix.messenger.android.feature.channel.details

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.BaseActivity
import com.quaranix.barmherzigebrueder.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import vf.ChannelsRepository

/**
 * One member of a channel, managed from the member's sheet.
 */
class ManageChannelContactsViewModel(
    private val channelId: String,
    private val repository: ChannelsRepository,
) : ViewModel() {

    /**
     * The sheet closes as soon as the user chooses, so a change runs on past this view model.
     */
    private val changes = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mutableMemberChanges = MutableLiveData<MemberChanged>()
    private val mutableError = MutableLiveData<Throwable>()

    /**
     * The member changes that the server accepted.
     */
    val memberChanges: LiveData<MemberChanged> = mutableMemberChanges
    val error: LiveData<Throwable> = mutableError

    /**
     * [action] is PROMOTE, DEMOTE or REMOVE.
     */
    fun changeUser(userId: String, action: String) {
        changes.launch {
            try {
                repository.changeMember(channelId, userId, action)
                mutableMemberChanges.value = MemberChanged(action)
            } catch (e: Exception) {
                mutableError.value = e
            }
        }
    }

    class MemberChanged(private val action: String) {
        /**
         * Tells the user on [activity] that the change is made.
         */
        fun announce(activity: BaseActivity) {
            val text = when (action) {
                "PROMOTE" -> R.string.channel_member_promoted
                "DEMOTE" -> R.string.channel_member_demoted
                else -> R.string.channel_member_removed
            }
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }
}
