/*
 * Checks the generated data bindings through the app's mapper. Each layout is inflated and then
 * rebound through the static inflate and bind methods found by reflection. Every view field must
 * match its id and sit in the binding's own tree. Bindings with LiveData variables are driven with
 * values, changes and null under a resumed lifecycle owner. Bindings without variables are checked
 * for their views and for leaving nothing pending after a rebind.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.quaranix.barmherzigebrueder.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bindings of app/binding: each layout inflates and binds through the app's mapper, and the
 * bindings with values show them as they change.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Layouts are inflated under the app theme. All of them go against one FrameLayout parent, and
     * only the final check attaches to it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Messenger)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)
    /**
     * LiveData reaches a binding only while its owner is at least STARTED, so the owner is put
     * straight into RESUMED.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /** Each view field is the view of its id in the layout; an included binding holds that part. */
    private fun assertViewsFound(binding: ViewDataBinding, type: Class<*>, again: ViewDataBinding? = null) {
        // Only fields holding a View or an included binding are checked; variables and other
        // fields are skipped.
        for (field in type.declaredFields) {
            val value = field.get(binding)
            val view = when (value) {
                is View -> value
                is ViewDataBinding -> value.root
                else -> continue
            }
            assertNotNull("${type.simpleName}.${field.name}", view)
            // The field name must equal an R.id name. If it does not, getField throws and the test
            // fails, so a renamed id shows up here.
            assertEquals("${type.simpleName}.${field.name}", R.id::class.java.getField(field.name).getInt(null), view.id)
            // Walks up the parents until one is not a View. The top must be this binding's root,
            // which shows the view belongs to the inflated tree. The FrameLayout is not in the
            // chain because inflation did not attach.
            assertSame(binding.root, generateSequence(view) { it.parent as? View }.last())
            // The binding made by bind(root) must expose the very same view objects, so bind
            // reuses the tree rather than inflating a new one.
            if (again != null) {
                val other = field.get(again)
                assertSame(view, if (other is ViewDataBinding) other.root else other)
            }
        }
    }

    @Test
    fun eachLayoutInflatesAndBindsToItsBinding() {
        val bindings = listOf(AboutItemBinding::class.java, AttachmentPreviewImageBinding::class.java,
            BurgerMenuItemBinding::class.java, CommunityItemBinding::class.java, DocumentAppBinding::class.java,
            DocumentsAppFileItemBinding::class.java, GlobalSearchBinding::class.java, GlobalSearchActivityBinding::class.java,
            GrayListSeparatorBinding::class.java, HomepageWidgetCalloutBinding::class.java,
            ManageGroupChannelBaseFragmentBinding::class.java, MessageDateHeaderBinding::class.java,
            PasswordBinding::class.java, SelectedSearchFiltersBinding::class.java, SharedEventItemBinding::class.java,
            StoryToBeConfirmedBinding::class.java, TimelineDetailsPostFragmentBinding::class.java,
            TimelineStoryPostBinding::class.java)
        for (type in bindings) {
            // The generated inflate takes a primitive boolean, so the lookup needs
            // javaPrimitiveType; with Boolean::class.java the method would not be found.
            val inflated = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, parent, false) as ViewDataBinding
            assertTrue(type.simpleName, type.isInstance(inflated))
            val bound = type.getMethod("bind", View::class.java).invoke(null, inflated.root) as ViewDataBinding
            assertTrue(type.simpleName, type.isInstance(bound))
            assertViewsFound(inflated, type, bound)
        }
        // With attachToParent true, the root is added to the parent at once.
        val attached = MessageDateHeaderBinding.inflate(inflater, parent, true)
        assertSame(parent, attached.root.parent)
    }

    /**
     * Each binding gets the resumed owner, so its LiveData variables are observed.
     */
    private inline fun <reified T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(inflater, layout, parent, false).also { it.lifecycleOwner = owner }

    @Test
    fun concreteBindingsShowTheirValues() {
        val button = inflate<ButtonTextBinding>(R.layout.button_text)
        button.setObservable(MutableLiveData("Send"))
        val card = inflate<CardTextBinding>(R.layout.card_text)
        card.setObservable(MutableLiveData("Welcome"))
        val downloads = inflate<DownloadsWidgetBinding>(R.layout.downloads_widget)
        downloads.setListOfDownloads(MutableLiveData("Downloads"))
        downloads.setLiveSubtitle(MutableLiveData("3 files"))
        val community = inflate<CommunityItemBinding>(R.layout.item_community)
        community.observeLikes(MutableLiveData(5))
        community.observeComments(MutableLiveData(2))
        community.observeShares(MutableLiveData(1))
        community.observeState(MutableLiveData("Following"))
        // Setting a variable schedules a rebind, and executePendingBindings runs it and leaves
        // nothing pending.
        for (binding in listOf(button, card, downloads, community)) {
            assertTrue(binding.hasPendingBindings())
            binding.executePendingBindings()
            assertFalse(binding.hasPendingBindings())
        }
        assertEquals("Send", button.button.text.toString())
        assertEquals("Welcome", card.textView.text.toString())
        assertEquals("Downloads", downloads.titleText.text.toString())
        assertEquals("3 files", downloads.subtitleText.text.toString())
        // The Int LiveData values are shown as their decimal text, and the state string is shown
        // as given.
        assertEquals(listOf("5", "2", "1", "Following"),
            listOf(community.likeButton, community.commentButton, community.shareButton, community.followButton).map { it.text.toString() })

        // the bindings without values map their views and rebind to nothing pending
        val plain = mapOf(R.layout.filter_item to FilterItemBindingBase::class.java,
            R.layout.notifications_fragment to AbstractNotificationsFragmentBinding::class.java,
            R.layout.photo_view to PhotoViewBindingBase::class.java,
            R.layout.reply_preview to ReplyPreviewBindingBase::class.java,
            R.layout.share_receiver_fragment to AbstractShareReceiverFragmentBinding::class.java,
            R.layout.teaser_slide to TeaserSlideBindingBase::class.java,
            R.layout.view_pager_toolbar to ViewPagerToolbarBindingBase::class.java)
        for ((layout, base) in plain) {
            val binding = inflate<ViewDataBinding>(layout)
            assertTrue(base.simpleName, base.isInstance(binding))
            assertViewsFound(binding, base)
            // invalidateAll schedules a full rebind. With no variables, executing it must still
            // leave nothing pending.
            binding.invalidateAll()
            binding.executePendingBindings()
            assertFalse(base.simpleName, binding.hasPendingBindings())
        }
    }

    @Test
    fun aLaterValueReplacesTheFirstAndNullClearsIt() {
        val text = MutableLiveData("First")
        val button = inflate<ButtonTextBinding>(R.layout.button_text)
        button.setObservable(text)
        button.executePendingBindings()
        // A new LiveData value is picked up without setting the variable again.
        text.value = "Second"
        button.executePendingBindings()
        assertEquals("Second", button.button.text.toString())
        // A null variable shows empty text, not the last value.
        button.setObservable(null)
        button.executePendingBindings()
        assertEquals("", button.button.text.toString())

        val subtitle = MutableLiveData("1 file")
        val downloads = inflate<DownloadsWidgetBinding>(R.layout.downloads_widget)
        downloads.setListOfDownloads(MutableLiveData("Downloads"))
        downloads.setLiveSubtitle(subtitle)
        downloads.executePendingBindings()
        subtitle.value = "2 files"
        downloads.executePendingBindings()
        assertEquals("2 files", downloads.subtitleText.text.toString())
        assertEquals("Downloads", downloads.titleText.text.toString())
        // A null value inside the LiveData also clears the text, while the title bound to its own
        // LiveData keeps its text.
        subtitle.value = null
        downloads.executePendingBindings()
        assertEquals("", downloads.subtitleText.text.toString())

        val likes = MutableLiveData(5)
        val community = inflate<CommunityItemBinding>(R.layout.item_community)
        community.observeLikes(likes)
        community.executePendingBindings()
        likes.value = 6
        community.executePendingBindings()
        assertEquals("6", community.likeButton.text.toString())
        // Same rule for the Int binding: a null LiveData clears the likes text.
        community.observeLikes(null)
        community.executePendingBindings()
        assertEquals("", community.likeButton.text.toString())
    }
}
