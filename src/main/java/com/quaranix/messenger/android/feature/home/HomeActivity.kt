package com.quaranix.messenger.android.feature.home

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.base.BaseActivity
import app.channellist.ChannelListFragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import kotlinx.coroutines.launch
import qc.BaseFragment
import timber.log.Timber

/**
 * The launcher screen: an app bar over the content, which shows the signed-in user's channels. On
 * start it fetches the channels from the server into the database.
 */
class HomeActivity : BaseActivity() {

    lateinit var binding: HomeBinding
        private set

    fun homeBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = supportFragmentManager.findFragmentById(R.id.contentLayout) as? BaseFragment<*>
                if (fragment?.onBackPressed() != true) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        val component = App.component(this)
        launch {
            try {
                // The list is the signed-in user's, so it shows once the user is known.
                if (component.sharedPrefsStorage.userId.isEmpty()) component.channelsRepository.fetchUser()
                if (savedInstanceState == null) {
                    supportFragmentManager.beginTransaction().add(R.id.contentLayout, ChannelListFragment()).commit()
                }
                component.channelsRepository.refresh()
            } catch (e: Exception) {
                Timber.e(e, "Channels could not be fetched")
            }
        }
    }
}
