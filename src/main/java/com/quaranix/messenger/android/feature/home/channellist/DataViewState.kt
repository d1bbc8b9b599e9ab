package com.quaranix.messenger.android.feature.home.channellist

/**
 * The state of the channel list's data, as ChannelListViewModel.stateLiveData holds it. Nothing
 * sets a state yet.
 */
class DataViewState
