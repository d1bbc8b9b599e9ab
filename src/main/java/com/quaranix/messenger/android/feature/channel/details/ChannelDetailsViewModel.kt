package com.quaranix.messenger.android.feature.channel.details

import androidx.lifecycle.MutableLiveData
import fg.TranslationsRepository
import pc.BaseViewModel
import vf.ChannelsRepository
import wc.ChannelDetailsDirection

/**
 * A channel's state for the screens that act on the channel as a whole; [direction] says where
 * they go after such an action (ChannelDetailsActionRunnable).
 */
open class ChannelDetailsViewModel(
    val channelId: String,
    val repository: ChannelsRepository,
    val translations: TranslationsRepository,
) : BaseViewModel(translations) {

    val direction = MutableLiveData<ChannelDetailsDirection>()
}
