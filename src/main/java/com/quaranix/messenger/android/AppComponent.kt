/*
 * Builds and holds the app's shared objects by hand: settings storage, feature flags,
 * translations, the database, one Moshi, one Retrofit, and the repositories and APIs made from
 * them. Most members are lazy, so the database and network are first touched when something reads
 * them, and Retrofit takes the host stored at that moment. Screens reach this object through
 * App.component; the view model factory builds each view model from these members, and inject sets
 * annotated fields by matching their generic type names against a fixed table.
 */
package com.quaranix.messenger.android

import android.app.Application
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkManager
import app.channel.Extras
import app.channellist.ChannelsAdapter
import app.sync.ModelSyncer
import app.widget.WidgetRepository
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.feature.home.news.NewsRepository
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import com.quaranix.messenger.android.feature.home.contacts.ContactsViewModel
import com.quaranix.messenger.android.io.network.ContactsApi
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.io.network.SearchApi
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ForwardMessageUsecase
import com.quaranix.messenger.android.feature.home.timeline.shareitem.SearchUsecase
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareSettings
import com.quaranix.messenger.android.io.network.ShareApi
import com.quaranix.messenger.android.io.network.ChannelsApi
import com.quaranix.messenger.android.io.network.MessagesApi
import com.quaranix.messenger.android.io.network.NewsApi
import com.quaranix.messenger.android.io.network.WidgetsApi
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fg.TranslationsRepositoryImpl
import io.noties.markwon.Markwon
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import concurrent.TaskExecutor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Provider
import kg.ViewModelErrorHandler
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import fc.ChannelDetailsStateHolder
import pc.FeatureManager
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import vf.AttachmentRepository
import vf.ChannelsRepository
import vf.MessagesRepository
import vf.UploadRepository
import xf.SharedPrefsStorage
import zf.Channel
import app.functions.TimelineRepository
import com.quaranix.messenger.android.io.network.TimelineApi
import timeline.TimelineViewModel
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import app.functions.AttachmentDaoWrapper
import app.preview.FileUploader
import app.urls.FileHelper
import app.urls.MixpanelManager
import app.urls.UniqueIdGenerator
import hr.CoroutineContextProvider
import vf.LinkPreviewInteractor
import vf.TimelineInteractor
import vf.CommentsInteractor
import com.quaranix.messenger.android.io.network.ReportsApi
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import app.preview.WebSocketConnection
import com.quaranix.messenger.android.io.network.WebSocketService

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.network.CommentsApi
import app.urls.ContactUtils
import dao.FileDetailsDao
import helpers.AttachmentHelper
import helpers.MediaPickerHelper
import helpers.NetworkHelper
import interactors.CommentableRepository
import local.CommentDaoWrapper
import network.FileTransferManager
import network.WebSocketSubscriptionManager
import remote.JitTranslationRepository
import fg.LikesRepository
import remote.SocialReactionsRepository
import wiki.WikiAppRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.network.AnalyticsApi
import com.quaranix.messenger.android.io.network.ArticlesApi
import com.quaranix.messenger.android.io.network.ProfileApi
import fg.AnalyticsEventRepository
import pc.AppSettings
import vf.StoryRepository
import app.functions.ContactRepository
import app.listeners2.HomeViewModel
import app.listeners2.UnreadCounts

/**
 * The app's core, one per process: storage, database, network, and what the screens are given.
 * Screens get their @Inject members through [inject] and their view models through
 * [viewModelFactory].
 */
class AppComponent(private val app: Application) {

    /**
     * Created with the component; Retrofit's base URL, the image loader's host and the websocket
     * URL are all read from it.
     */
    val sharedPrefsStorage = SharedPrefsStorage(app)
    val featureManager = FeatureManager(app)
    val translationsRepository = TranslationsRepositoryImpl(app)
    /**
     * The database is created only when a repository, DAO wrapper or view model first reads it.
     */
    val database by lazy { CoyoDatabase.create(app) }

    /**
     * Reads and writes the JSON layer: the generated adapters in io/, found by name, and the
     * other models through Kotlin reflection.
     */
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Built on first use, against the backend host that the settings hold then.
     */
    private val retrofit by lazy {
        // Every retrofit.create call below makes a new API proxy from this single Retrofit, so all
        // of them share its client, converter and base URL.
        Retrofit.Builder()
            .baseUrl(sharedPrefsStorage.host)
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    val modelSyncer = ModelSyncer()

    /**
     * Shared by the channel list, channel and home view models, so all three work on one
     * ChannelsRepository.
     */
    val channelsRepository by lazy {
        ChannelsRepository(retrofit.create(ChannelsApi::class.java), database.channelDao, sharedPrefsStorage, modelSyncer)
    }
    val messagesRepository by lazy {
        MessagesRepository(retrofit.create(MessagesApi::class.java), database.channelDao, database.uploadDao)
    }
    /**
     * The upload and attachment repositories share this one WorkManager and the same uploadDao.
     */
    private val workManager by lazy { WorkManager.getInstance(app) }
    private val uploadRepository by lazy { UploadRepository(app, database.uploadDao, workManager) }
    private val attachmentRepository by lazy { AttachmentRepository(database.uploadDao, workManager) }

    /**
     * contactRepository, timelineRepository and timelineInteractor each create their own
     * TimelineApi proxy.
     */
    private val contactRepository by lazy { ContactRepository(retrofit.create(TimelineApi::class.java)) }
    val timelineRepository by lazy { TimelineRepository(retrofit.create(TimelineApi::class.java)) }
    val timelineInteractor by lazy { TimelineInteractor(retrofit.create(TimelineApi::class.java), retrofit.create(ReportsApi::class.java)) }
    /**
     * commentsApi and commentDao are declared further down; being lazy, they are read only when
     * this lazy runs after construction, so the declaration order does not matter.
     */
    val commentsInteractor by lazy { CommentsInteractor(retrofit.create(ReportsApi::class.java), commentsApi, commentDao) }
    /**
     * An Rx scheduler on the main thread's executor, given to the channel list and channel view
     * models.
     */
    private val mainScheduler = Schedulers.from(ContextCompat.getMainExecutor(app))
    /**
     * A single thread, so database work submitted to it, directly or through the Rx scheduler
     * built from it for the channel list, runs in submission order.
     */
    private val dbExecutor = TaskExecutor(Executors.newSingleThreadExecutor())
    private val markwon by lazy { Markwon.create(app) }
    private val newsRepository by lazy { NewsRepository(retrofit.create(NewsApi::class.java), database.newsDao) }

    /**
     * TimelineDetailsViewModel gets this shared instance, while CreateTimelineItemViewModel and
     * CommentsViewModel each get a new MixpanelManager() built without arguments.
     */
    val mixpanelManager by lazy { MixpanelManager(sharedPrefsStorage) }

    /**
     * Builds the view models; those of one channel take its id from their screen's intent extras
     * or arguments.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        // The cast is unchecked, but each branch builds exactly the class it matched, so the
        // result is a T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
            ChannelListViewModel::class.java -> ChannelListViewModel(
                mainScheduler, channelsRepository, database.contactDao, sharedPrefsStorage, ViewModelErrorHandler(),
                database.channelDao, database, featureManager, Schedulers.from(dbExecutor), dbExecutor, Dispatchers.IO,
                translationsRepository
            )
            // The channel id must be in the saved state; when a screen omits Extras.CHANNEL_ID,
            // the !! throws a NullPointerException.
            ChannelViewModel::class.java -> ChannelViewModel(
                extras.createSavedStateHandle().get<String>(Extras.CHANNEL_ID)!!, channelsRepository, translationsRepository,
                messagesRepository, uploadRepository, attachmentRepository, database.channelDao, sharedPrefsStorage,
                ViewModelErrorHandler(), Schedulers.io(), mainScheduler, app.getSystemService(ConnectivityManager::class.java)
            )
            // Unlike the channel view model, a missing channel here gives an empty id instead of a
            // crash.
            ManageChannelContactsViewModel::class.java -> ManageChannelContactsViewModel(
                extras.createSavedStateHandle().get<Channel>("channel")?.id.orEmpty(), channelsRepository
            )
            NewsViewModel::class.java -> NewsViewModel(newsRepository)
            ContactsViewModel::class.java -> ContactsViewModel(contactsApi)
            SearchViewModel::class.java -> SearchViewModel(searchApi)
            // EMBED defaults to true when absent and ITEM_ID is required (its !! throws when
            // missing); TITLE and SOURCE are passed as read.
            ShareItemViewModel::class.java -> extras.createSavedStateHandle().let { args ->
                ShareItemViewModel(
                    args[ShareItemActivity.TITLE], args[ShareItemActivity.SOURCE], ShareSettings(args[ShareItemActivity.EMBED] ?: true),
                    SearchUsecase(contactsApi), ForwardMessageUsecase(args[ShareItemActivity.ITEM_ID]!!, shareApi, sharedPrefsStorage)
                )
            }
            TimelineViewModel::class.java -> TimelineViewModel(timelineRepository)
            // A new FileUploader, AttachmentDaoWrapper and id generator are made for every view
            // model built, none of them shared.
            CreateTimelineItemViewModel::class.java -> CreateTimelineItemViewModel(
                timelineInteractor, ViewModelErrorHandler(), CoroutineContextProvider(), FileUploader(retrofit.create(MessagesApi::class.java)), AttachmentDaoWrapper(),
                UniqueIdGenerator(), LinkPreviewInteractor(), MixpanelManager(), translationsRepository,
                extras.createSavedStateHandle(), FileHelper(app)
            )
            ReportItemViewModel::class.java -> ReportItemViewModel(
                timelineInteractor, Dispatchers.Main, commentsInteractor, translationsRepository, extras.createSavedStateHandle()
            )
            // commentsInteractor, commentDao, timelineRepository and webSocketSubscriptionManager
            // are shared members, while the likes, social reactions and commentable repositories
            // are built anew for each view model.
            CommentsViewModel::class.java -> CommentsViewModel(
                ViewModelErrorHandler(), UniqueIdGenerator(), FileUploader(retrofit.create(MessagesApi::class.java)),
                FileTransferManager(), ContactUtils(sharedPrefsStorage), Dispatchers.Main, Dispatchers.Main,
                webSocketSubscriptionManager, featureManager, sharedPrefsStorage, commentsInteractor,
                LikesRepository(retrofit.create(TimelineApi::class.java), commentsApi), contactRepository, AttachmentDaoWrapper(), commentDao,
                timelineRepository, database.newsDao, WikiAppRepository(), FileDetailsDao(), translationsRepository,
                MixpanelManager(), CommentableRepository(commentsInteractor, translationsRepository), FileHelper(app), JitTranslationRepository(),
                SocialReactionsRepository(commentsApi, commentDao, retrofit.create(TimelineApi::class.java))
            )
            // The host is passed as a lambda, so the view model reads sharedPrefsStorage.host
            // whenever it calls it, not a value fixed at creation.
            ImageLoaderViewModel::class.java -> ImageLoaderViewModel(app.cacheDir) { sharedPrefsStorage.host }
            // One TimelineApi proxy per view model, shared by its likes, story and social
            // reactions repositories.
            TimelineDetailsViewModel::class.java -> retrofit.create(TimelineApi::class.java).let { api ->
                TimelineDetailsViewModel(
                    api, ViewModelErrorHandler(), Dispatchers.Main, featureManager, LikesRepository(api, commentsApi),
                    AnalyticsEventRepository(retrofit.create(AnalyticsApi::class.java)), mixpanelManager, StoryRepository(api),
                    translationsRepository, extras.createSavedStateHandle(), AppSettings(sharedPrefsStorage, featureManager), timelineRepository,
                    contactRepository, timelineInteractor, SocialReactionsRepository(commentsApi, commentDao, api),
                )
            }
            HomeViewModel::class.java -> HomeViewModel(channelsRepository, UnreadCounts(database.countUpdateDao))
            else -> throw IllegalArgumentException("No view model $modelClass")
        } as T
    }

    /**
     * Keys are full generic type names as Type.typeName renders them, for example
     * "javax.inject.Provider<app.channellist.ChannelsAdapter>", so a field typed
     * Provider<ChannelsAdapter> matches and one typed ChannelsAdapter does not. Each lookup runs
     * the lambda again: the ChannelsAdapter provider, the state holder and the three helpers give
     * a new object for every injected field, while the other entries give shared members.
     */
    private val providers: Map<String, () -> Any> = mapOf(
        type<Provider<ChannelsAdapter>>() to { Provider { ChannelsAdapter() } },
        type<ViewModelProvider.Factory>() to { viewModelFactory },
        type<Markwon>() to { markwon },
        type<SharedPrefsStorage>() to { sharedPrefsStorage },
        type<ChannelDetailsStateHolder>() to { ChannelDetailsStateHolder() },
        type<MediaPickerHelper>() to { MediaPickerHelper() },
        type<AttachmentHelper>() to { AttachmentHelper() },
        type<NetworkHelper>() to { NetworkHelper() },
        type<FeatureManager>() to { featureManager },
    )

    /**
     * Fills the @Inject fields of [target] and its superclasses, by their declared types.
     */
    fun inject(target: Any) {
        // Walks from the runtime class up through every superclass, so @Inject fields declared in
        // base classes are filled too.
        var type: Class<*>? = target.javaClass
        while (type != null) {
            for (field in type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }) {
                // Fails with IllegalStateException on the first annotated field whose type has no
                // entry; fields already set before it stay set.
                val provider = providers[field.genericType.typeName] ?: error("Nothing provides ${field.genericType}")
                // Lets reflection write private fields.
                field.isAccessible = true
                field.set(target, provider())
            }
            type = type.superclass
        }
    }

    /**
     * Shared by the contacts view model and the share screen's search use case.
     */
    val contactsApi: ContactsApi by lazy { retrofit.create(ContactsApi::class.java) }

    val searchApi: SearchApi by lazy { retrofit.create(SearchApi::class.java) }

    val shareApi: ShareApi by lazy { retrofit.create(ShareApi::class.java) }
    /**
     * Gets the same Moshi that Retrofit converts with, so widget settings and contents are read
     * through the same adapters.
     */
    val widgetRepository by lazy { WidgetRepository(retrofit.create(WidgetsApi::class.java), moshi) }

    /** The websocket to the backend, connected on first use; none without a websocket URL. */
    val webSocketConnection by lazy {
        // The URL is read once, on this first use; later changes to the stored URL do not reach
        // this connection.
        WebSocketConnection(sharedPrefsStorage.webSocketUrl?.let { WebSocketService(it, moshi).apply { connect() } })
    }

    /**
     * The reified T is kept by creating an anonymous TypeToken<T> subclass, whose generic
     * superclass still carries the full type argument at runtime.
     */
    private inline fun <reified T> type(): String = object : TypeToken<T>() {}.type.typeName

    private abstract class TypeToken<T> {
        /**
         * Reads the single type argument of the anonymous subclass's superclass; for
         * type<Markwon>() that is io.noties.markwon.Markwon.
         */
        val type: Type get() = (javaClass.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments[0]
    }

    private val commentsApi by lazy { retrofit.create(CommentsApi::class.java) }
    /**
     * Gets the same Moshi instance that Retrofit uses.
     */
    val commentDao by lazy { CommentDaoWrapper(database, moshi) }
    /**
     * Created with the component and passed to every CommentsViewModel the factory builds, so all
     * of them share one subscription manager.
     */
    private val webSocketSubscriptionManager = WebSocketSubscriptionManager()
    val profileApi: ProfileApi by lazy { retrofit.create(ProfileApi::class.java) }
    /**
     * Read through App.component by ArticleFragment and ItemFragment.
     */
    val articlesApi: ArticlesApi by lazy { retrofit.create(ArticlesApi::class.java) }
}
