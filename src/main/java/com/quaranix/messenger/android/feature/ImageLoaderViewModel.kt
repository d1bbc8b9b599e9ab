package com.quaranix.messenger.android.feature

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/**
 * Holds the images fetched after Glide failed to load them: file id to the fetched file, kept in
 * [cacheDir]; [host] is the backend's base URL.
 */
class ImageLoaderViewModel(val cacheDir: File, val host: () -> String) : ViewModel() {
    val loadedFiles = MutableLiveData<Map<String, File>>(emptyMap())
}
