/*
 * Builds one Moshi instance with the reflective Kotlin factory added last and reads or writes
 * sample JSON for the app's receive, send and persistence models. The read helper asserts that the
 * adapter Moshi found is a generated one before parsing, so a model that falls back to reflection
 * fails its test. The tests cover JSON keys that differ from property names, enum and number
 * mapping, nested socket event types and each listed widget settings type. They also cover the
 * exact JSON written for requests, the errors for null or absent required keys, and the defaults
 * taken for absent keys.
 */
package com.quaranix.messenger.android.io

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse
import com.quaranix.messenger.android.io.model.receive.GlobalSearchGroupedResultResponse
import com.quaranix.messenger.android.io.model.receive.ImageMetaDataResponse
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.TimelineLikeResponse
import com.quaranix.messenger.android.io.model.receive.TimeoffResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WidgetRowResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.model.send.AnalyticsPayloadRequest
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.CreateMessageRequest
import com.quaranix.messenger.android.io.model.send.ResetPasswordRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.ShareItemRequest
import com.quaranix.messenger.android.io.model.send.ShareRequestItemMessage
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.LinkBlockResponse
import com.quaranix.messenger.android.io.persistence.data.ListBlockDataResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.ParagraphBlockResponse
import com.quaranix.messenger.android.io.persistence.data.PreviewBlockResponse
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The JSON layer through Moshi's lookup, as the app builds it: each model with an adapter in io/
 * is read and written by that adapter, found by its name.
 */
class JsonLayerTest {

    /**
     * addLast puts KotlinJsonAdapterFactory after Moshi's built-in lookups, including the one that
     * finds a class's generated adapter by name, so reflection is used only when no generated
     * adapter exists.
     */
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * The reified type lets each test name the model as a type argument; the adapter's toString
     * doubles as the assertion message, so a failure shows which adapter was picked, and the !!
     * turns a JSON null document into a NullPointerException.
     */
    private inline fun <reified T> read(json: String): T {
        val adapter = moshi.adapter(T::class.java)
        assertTrue(adapter.toString(), adapter.toString().startsWith("GeneratedJsonAdapter("))
        return adapter.fromJson(json)!!
    }

    /**
     * Writes with Moshi's default settings, under which properties holding null are left out of
     * the output.
     */
    private inline fun <reified T> write(value: T): String = moshi.adapter(T::class.java).toJson(value)

    @Test
    fun readsChannelsAndChatSocketEvents() {
        val channel = read<ChannelResponse>(
            """{"id":"c1","deleted":false,"updatedId":7,"name":"Team","type":"GROUP","updated":1700,
               "members":[{"user":{"id":"u1","displayName":"Ann"},"role":"ADMIN","active":true,"deleted":false,"muted":true,"unreadCount":3}],
               "lastCreatedMessage":{"id":"m1","channelId":"c1","message":"Hi"}}"""
        )
        assertEquals("c1", channel.id)
        // Whole numbers come back as Long for updatedId, updated and unreadCount, so the
        // expectations use Long literals.
        assertEquals(7L, channel.updatedId)
        // The string GROUP maps to the ChannelType constant of the same name.
        assertEquals(ChannelType.GROUP, channel.type)
        assertEquals(1700L, channel.updated)
        val member = channel.members!!.single()
        assertEquals("ADMIN", member.role)
        assertTrue(member.muted)
        assertEquals(3L, member.unreadCount)
        // The key lastCreatedMessage fills lastMessage and the key user fills contactResponse, so
        // property names and JSON keys differ here.
        assertEquals("Hi", channel.lastMessage!!.message)
        assertEquals("Ann", member.contactResponse.displayName)

        val updated = read<WebSocketChannelUpdatedResponse>("""{"content":{"messageChannel":{"id":"c2","name":"Renamed"}}}""")
        // The channel sits under content.messageChannel and is reached through getChannelResponse
        // rather than a property.
        assertEquals("Renamed", updated.getChannelResponse().name)
        assertTrue(read<WebSocketMessageCreatedResponse>("""{"content":{"id":"m2","channelId":"c1"}}""").content != null)
        assertTrue(read<WebSocketPreviewStatusResponse>("""{"content":{}}""").content != null)
        // The socket events only need a non-null content to pass; the notification event also
        // needs its nested notification object.
        assertTrue(read<WebSocketNotificationResponse>("""{"content":{"notification":{}}}""").content.notification != null)
    }

    @Test
    fun readsTimelineItemsLikesTargetsStoriesSubscriptionsAndEvents() {
        val item = read<TimelineItemResponse>(
            """{"id":"t1","author":{},"recipients":[],"typeName":"timeline-item","itemType":"post","created":5,"modified":6,
               "data":{},"stickyExpiry":null,"restricted":false,"unread":true,"parentPublic":true,"_permissions":{"canEdit":true}}"""
        )
        // The lower-case value post reads as TimelineItemType.POST, so JSON values do not match
        // the constant names exactly.
        assertEquals(TimelineItemType.POST, item.itemType)
        assertEquals(5L, item.created)
        // The _permissions key fills permissions, and unread comes back as a nullable Boolean.
        assertEquals(true, item.permissions!!.canEdit)
        assertEquals(true, item.unread)

        val like = read<TimelineLikeResponse>("""{"target":{"id":"t1","typeName":"timeline-item"},"sender":{},"count":2,"created":true}""")
        assertEquals("t1", like.target.id)
        assertEquals(2, like.count)
        // A null parentId inside params is accepted.
        val target = read<TargetResponse>("""{"name":"timeline-item","params":{"id":"t1","senderId":"s1","libraryId":"l1","parentId":null}}""")
        assertEquals("s1", target.params.senderId)
        val story = read<StoryTargetItemResponse>("""{"contentId":"s9","segments":[],"memberOf":["g1"]}""")
        assertEquals(listOf("g1"), story.memberOf)
        val subscription = read<SubscriptionsResponse>("""{"targetType":"page","senderId":"p1","targetId":"p1","userId":"u1","autoSubscribe":true}""")
        assertTrue(subscription.autoSubscribe)

        // Socket response types nested inside WebSocketResponse are found through the same
        // generated-adapter lookup as top-level ones.
        assertTrue(read<WebSocketResponse.CommentWebSocketResponse.Created>("""{"content":{"id":"k1"}}""").content != null)
        assertEquals(2, read<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>(
            """{"content":{"target":{"id":"t1","typeName":"timeline-item"},"sender":{},"count":2}}""").content!!.count)
        // ItemShared's content is a bare string, not an object.
        assertEquals("t1", read<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared>("""{"content":"t1"}""").content)
    }

    @Test
    fun readsWidgetRowsAndTheSettingsOfEachWidgetType() {
        // A row with an empty slots array parses.
        assertEquals("main", read<WidgetRowResponse>("""{"name":"main","slots":[]}""").name)
        // One entry per widget settings type, each with a small body for that type; the
        // blog-article body uses the key _hideMobile, while the others use hideMobile.
        val settings: List<Pair<Class<out WidgetSettings>, String>> = listOf(
            WidgetSettings.BlogArticleWidgetSettings::class.java to """{"_hideMobile":true,"articleId":"a1"}""",
            WidgetSettings.BookmarkingWidgetSettings::class.java to """{"title":"Links","bookmarks":[]}""",
            WidgetSettings.ButtonWidgetSettings::class.java to """{"hideMobile":false,"text":"Go","url":"https://x","buttonType":"PRIMARY"}""",
            WidgetSettings.CalloutWidgetSettings::class.java to """{"hideMobile":false,"text":"!","calloutScreen":"WARNING"}""",
            WidgetSettings.CodeWidgetSettings::class.java to """{"hideMobile":false,"htmlContent":"<b>"}""",
            WidgetSettings.DividerWidgetSettings::class.java to """{"text":"-"}""",
            WidgetSettings.DownloadsWidgetSettings::class.java to """{"files":[],"title":"Files"}""",
            WidgetSettings.HeadlineWidgetSettings::class.java to """{"text":"Hi","size":"LARGE"}""",
            WidgetSettings.IFrameWidgetSettings::class.java to """{"hideMobile":false,"url":"https://x","height":300}""",
            WidgetSettings.ImageWidgetSettings::class.java to """{"imageId":"i1","url":"https://x","width":2.5}""",
            WidgetSettings.LatestBlogArticleWidgetSettings::class.java to """{"articleCount":3,"showTeaserImage":true,"sourceSelection":"ALL","showTeaserText":false}""",
            WidgetSettings.LatestFilesWidgetSettings::class.java to """{"filesCount":5}""",
            WidgetSettings.LatestWikiArticlesWidgetSettings::class.java to """{"appId":"w1","articleCount":4}""",
            WidgetSettings.MediaWidgetSettings::class.java to """{"hideMobile":false,"album":{},"media":[]}""",
            WidgetSettings.PluginWidgetSettings::class.java to """{"entryPointId":"e","srcId":"s","data":{"k":1},"hideMobile":false}""",
            WidgetSettings.PollWidgetSettings::class.java to """{"hideMobile":false,"question":"Lunch?","options":[]}""",
            WidgetSettings.RTEWidgetSettings::class.java to """{"hideMobile":false,"htmlContent":"<p>x</p>"}""",
            WidgetSettings.RecommendedArticleWidgetSettings::class.java to """{"articleCount":2,"showTeaserText":true,"showTeaserImage":false}""",
            WidgetSettings.SingleFileWidgetSettings::class.java to """{"hideMobile":false,"hideDate":true,"hideSender":false,"hidePreview":false,"hideDownload":true,"fileId":"f1","senderId":"s1"}""",
            WidgetSettings.TeaserWidgetSettings::class.java to """{"format":"wide","autoPlayDelay":1.5,"slides":[]}""",
            WidgetSettings.TextWidgetSettings::class.java to """{"text":"Hello"}""",
            WidgetSettings.UserProfileWidgetSettings::class.java to """{"hideMobile":false,"selectedUser":"u1","showInfo":true}""",
            WidgetSettings.VideoWidgetSettings::class.java to """{"url":"https://v","title":"V"}""",
            WidgetSettings.WelcomeWidgetSettings::class.java to """{"welcomeText":"Hi","showCoverImage":true}""",
            WidgetSettings.WikiArticleWidgetSettings::class.java to """{"articleId":"w2"}""",
        )
        // The adapter is asked for by runtime Class, which the reified read helper cannot take;
        // the exact-class check makes sure each body is read as its own type and not as another.
        for ((type, json) in settings) {
            val adapter = moshi.adapter(type)
            assertTrue(adapter.toString(), adapter.toString().startsWith("GeneratedJsonAdapter("))
            assertEquals(type, adapter.fromJson(json)!!::class.java)
        }
        // The translation pair, beyond the small body above, is read too.
        val rte = read<WidgetSettings.RTEWidgetSettings>("""{"hideMobile":true,"htmlContent":"<p>x</p>","contentTranslation":"y","isTranslationDisplayed":true}""")
        assertEquals("<p>x</p>", rte.htmlContent)
        assertEquals("y", rte.contentTranslation)
        assertTrue(rte.hideMobile && rte.isTranslationDisplayed)
        // settings[2] is the button entry; its url key fills buttonUrl.
        assertEquals("https://x", read<WidgetSettings.ButtonWidgetSettings>(settings[2].second).buttonUrl)
    }

    @Test
    fun readsCommunitiesPagesWikiArticlesAndSearchResults() {
        // Community takes its permissions from _permissions, while Page below reads a plain
        // permissions key.
        val community = read<Community>("""{"id":"c1","name":"Sales","memberCount":12,"_permissions":{"canManage":true}}""")
        assertEquals("Sales", community.name)
        assertEquals(12, community.memberCount)
        assertEquals(true, community.permissions!!.canManage)
        val page = read<Page>("""{"id":"p1","name":"News","subscribed":true,"autoSubscribe":true,"permissions":{"canWrite":false}}""")
        assertTrue(page.subscribed && page.autoSubscribe)
        assertEquals(false, page.permissions!!.canWrite)
        val wiki = read<WikiArticle>("""{"id":"w1","appId":"a1","title":"How to","revisionNumber":3}""")
        assertEquals(3, wiki.revisionNumber)
        val wikiResponse = read<WikiArticleResponse>("""{"id":"w1","appId":"a1","shareCount":4,"_permissions":{}}""")
        assertEquals(4, wikiResponse.shareCount)
        // An explicit null for suggestions stays null.
        val search = read<GlobalSearchGroupedResultResponse>("""{"aggregations":{},"groups":{},"suggestions":null}""")
        assertNull(search.suggestions)
    }

    @Test
    fun readsPushPayloadsErrorsTimeoffImagesAndBlocks() {
        val push = read<FirebasePayload>(
            """{"eventType":"MESSAGE","target":{"name":"channel","params":{"id":"c1"}},"badgeCount":4,
               "affectedObjects":[{"name":"message","params":{"id":"m1"}}],"localization":{}}"""
        )
        assertEquals(4, push.badgeCount)
        // The target and each affected object carry params as a map, looked up by key.
        assertEquals("c1", push.target!!.params["id"])
        assertEquals("m1", push.affectedObjects!!.single().params["id"])
        val forbidden = read<ForbiddenErrorResponse>("""{"errorCode":"BLOCKED","blockingTimeLeft":90061}""")
        // The expected values fit 90061 read as seconds: 90061 / 86400 rounds down to 1 day and
        // 90061 / 3600 to 25 hours, so the hours are a total, not what is left after whole days.
        assertEquals(1L, forbidden.blockedDays)
        assertEquals(25L, forbidden.blockedHours)
        val timeoff = read<TimeoffResponse>(
            """{"content":[{"userId":"u1","units":"DAYS","amount":1.5,"startTime":1,"endTime":2,"status":"APPROVED"}]}"""
        )
        // amount is a Double, compared with zero tolerance; next, absent here, stays null.
        assertEquals(1.5, timeoff.content!!.single().amount, 0.0)
        assertNull(timeoff.next)
        val image = read<ImageMetaDataResponse>("""{"image":{"orientation":"LANDSCAPE","width":640,"height":480}}""")
        // The integer 640 in JSON comes back as a Float width.
        assertEquals(640f, image.image!!.width)
        // Blocks nest their payload under data, so the link is read at data.link.
        assertEquals("https://x", read<LinkBlockResponse>("""{"type":"link","data":{"link":"https://x","meta":{"title":"X"}}}""").data.link)
        assertEquals("ordered", read<ListBlockDataResponse>("""{"style":"ordered","items":[]}""").style)
        assertEquals("Hi", read<ParagraphBlockResponse>("""{"type":"paragraph","data":{"text":"Hi"}}""").data.text)
        assertEquals("preview", read<PreviewBlockResponse>("""{"type":"preview","data":{"meta":{}}}""").type)
    }

    @Test
    fun writesTheRequests() {
        // The third constructor argument is null and does not appear in the output, while client,
        // not passed at all, is written with its default value.
        assertEquals(
            """{"time":"2026-01-01","payload":{"entityId":"t1","entityType":"TIMELINE_ITEM","from":"a","to":"b","sessionId":"s","client":"mobile-app-android"}}""",
            write(AnalyticsSendRequest("2026-01-01", AnalyticsPayloadRequest("t1", AnalyticsEventType.TIMELINE_ITEM, null, "a", "b", "s")))
        )
        assertEquals("""{"oldPassword":"old","newPassword":"new"}""", write(ChangePasswordRequest("old", "new")))
        assertEquals("""{"username":"ann"}""", write(ResetPasswordRequest("ann")))
        assertEquals(
            """{"creatorId":"u1","name":"Team","type":"GROUP","memberIds":["u2","u3"]}""",
            write(CreateChannelRequest("u1", "Team", ChannelType.GROUP, listOf("u2", "u3")))
        )
        // CreateMessageRequest nests its text under messageData, while SendMessageRequest below
        // uses data and lists attachments after it.
        assertEquals(
            """{"clientMessageId":"x1","messageData":{"message":"Hi"}}""",
            write(CreateMessageRequest("x1", CreateMessageRequest.MessageData("Hi")))
        )
        assertEquals(
            """{"clientMessageId":"x2","data":{"message":"See file"},"attachments":[{"uid":"f1","contentType":"image/png","name":"a.png"}]}""",
            write(SendMessageRequest("x2", SendMessageRequest.MessageData("See file"), listOf(SendMessageRequest.Attachment("f1", "image/png", "a.png"))))
        )
        // ShareRequestItemMessage built with no arguments writes as an empty object.
        assertEquals(
            """{"authorId":"u1","itemId":"t1","recipientIds":["c1"],"data":{}}""",
            write(ShareItemRequest("u1", "t1", listOf("c1"), ShareRequestItemMessage()))
        )
    }

    @Test
    fun rejectsNullForNonNullKeysAndMissingRequiredKeys() {
        // id has a default, as the next test shows, yet an explicit null is still rejected: a
        // default covers only an absent key.
        val nullId = assertThrows(JsonDataException::class.java) { read<ChannelResponse>("""{"id":null}""") }
        assertTrue(nullId.message, nullId.message!!.startsWith("Non-null value 'id' was null"))
        val nullUser = assertThrows(JsonDataException::class.java) { read<ChannelResponse.NestedUser>("""{"user":null,"role":"ADMIN"}""") }
        // When a property and its JSON key differ, the message names both.
        assertTrue(nullUser.message, nullUser.message!!.contains("'contactResponse' (JSON name 'user')"))
        val noModified = assertThrows(JsonDataException::class.java) {
            read<TimelineItemResponse>("""{"id":"t1","author":{},"typeName":"x","itemType":"post"}""")
        }
        // The body lacks modified, which has no default, so reading fails and the message names it
        // first.
        assertTrue(noModified.message, noModified.message!!.startsWith("Required value 'modified' missing"))
        val noHideMobile = assertThrows(JsonDataException::class.java) { read<WidgetSettings.RTEWidgetSettings>("""{"htmlContent":"x"}""") }
        assertTrue(noHideMobile.message, noHideMobile.message!!.startsWith("Required value 'hideMobile' missing"))
        // Send models are read by generated adapters too, so a request without newPassword fails
        // the same way.
        assertThrows(JsonDataException::class.java) { read<ChangePasswordRequest>("""{"oldPassword":"a"}""") }
        assertThrows(JsonDataException::class.java) { read<WikiArticle>("""{"id":"w1"}""") }
    }

    @Test
    fun takesTheDefaultsForAbsentKeys() {
        // Absent keys take the constructor defaults: an empty id, false for deleted and null
        // members.
        val channel = read<ChannelResponse>("""{"name":"Only a name"}""")
        assertEquals("", channel.id)
        assertFalse(channel.deleted)
        assertNull(channel.members)
        // hideMobile must be given, but the translation pair may be left out.
        val rte = read<WidgetSettings.RTEWidgetSettings>("""{"hideMobile":false}""")
        assertNull(rte.contentTranslation)
        assertFalse(rte.isTranslationDisplayed)
        // Explicit nulls for data through parentPublic are accepted, so those properties take
        // null; created is absent and comes back as 0.
        val item = read<TimelineItemResponse>(
            """{"id":"t1","author":{},"typeName":"x","itemType":"post","modified":1,"data":null,"stickyExpiry":null,"restricted":null,"unread":null,"parentPublic":null}"""
        )
        assertEquals(0L, item.created)
        // With no like key at all, likeCountResponse still exists, with count 0.
        assertEquals(0, item.likeCountResponse.count)
        // client is filled with its default when read from JSON, just as when written.
        assertEquals("mobile-app-android", read<AnalyticsPayloadRequest>(
            """{"entityId":"t1","entityType":"TIMELINE_ITEM","from":"a","to":"b","sessionId":"s"}""").client)
        // memberCount is 0 when the key is absent.
        assertEquals(0, read<Community>("""{"id":"c1"}""").memberCount)
    }
}
