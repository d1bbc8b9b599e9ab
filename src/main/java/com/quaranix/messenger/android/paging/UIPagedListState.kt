package com.quaranix.messenger.android.paging

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Job

/**
 * A list that a screen shows: its data and the job that keeps it up to date.
 */
class UIPagedListState(val data: LiveData<*>, val job: Job)
