package com.quaranix.messenger.android.feature.home

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.channellist.ChannelListFragment
import app.listeners2.ClickHandler
import app.listeners2.ContactsFragment
import app.listeners2.HomeViewModel
import app.search.SearchFragment
import app.widget.HomePageFragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.NewsFragment
import kotlinx.coroutines.launch
import qc.BaseFragment
import timber.log.Timber
import timeline.TimelineFragment

/**
 * The launcher screen: an app bar over the content, which shows the signed-in user's channels. On
 * start it fetches the channels from the server into the database.
 */
class HomeActivity : BaseActivity() {

    /** The sections the side rail switches between in contentLayout, by menu item; the first shows on start. */
    private val sections = linkedMapOf<Int, () -> Fragment>(
        R.id.sectionChannels to ::ChannelListFragment,
        R.id.sectionTimeline to ::TimelineFragment,
        R.id.sectionNews to ::NewsFragment,
        R.id.sectionContacts to ::ContactsFragment,
        R.id.sectionSearch to ::SearchFragment,
        R.id.sectionHomePage to ::HomePageFragment,
        R.id.sectionNotifications to { notifications.NotificationsFragment() },
    )

    /** The home action's (the toolbar's home button's) and the channel list's state. */
    private val homeViewModel: HomeViewModel by viewModels()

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
                    isEnabled = true
                }
            }
        })
        binding.sectionBar.setOnItemSelectedListener { showSection(it.itemId); true }
        val component = App.component(this)
        // With no user signed in, sign-in comes first; it starts the home screen.
        if (component.sharedPrefsStorage.sessionToken.isEmpty()) {
            binding.sectionBar.visibility = android.view.View.GONE
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().replace(R.id.contentLayout, onboarding.SignInFragment()).commit()
            }
        } else {
            start(savedInstanceState)
        }
    }

    /** The home screen for the signed-in user: their channels, fetched from the server. */
    fun start(savedInstanceState: Bundle? = null) {
        binding.sectionBar.visibility = android.view.View.VISIBLE
        binding.toolbar.setNavigationIcon(R.drawable.ic_home)
        binding.toolbar.setNavigationContentDescription(R.string.home_action)
        binding.toolbar.setNavigationOnClickListener(ClickHandler(0, this, homeViewModel))
        val component = App.component(this)
        launch {
            try {
                // The list is the signed-in user's, so it shows once the user is known.
                if (component.sharedPrefsStorage.userId.isEmpty()) component.channelsRepository.fetchUser()
                if (savedInstanceState == null) showSection(R.id.sectionChannels)
                component.channelsRepository.refresh()
            } catch (e: Exception) {
                Timber.e(e, "Channels could not be fetched")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home_account, menu)
        return true
    }

    /** The account actions open their screen in the content area. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        val screen = when (item.itemId) {
            R.id.menuChangePassword -> onboarding.ChangePasswordFragment()
            R.id.menuUploadBackground -> onboarding.UploadFragment()
            R.id.menuArticles -> articles.ArticleFragment()
            else -> return super.onOptionsItemSelected(item)
        }
        supportFragmentManager.beginTransaction().replace(R.id.contentLayout, screen).addToBackStack(null).commit()
        return true
    }

    private fun showSection(itemId: Int) {
        val section = sections[itemId] ?: return
        binding.toolbar.title = binding.sectionBar.menu.findItem(itemId).title
        supportFragmentManager.beginTransaction().replace(R.id.contentLayout, section()).commit()
    }
}
