package entity

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.ManifestResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

/** A message typed but not sent yet, per channel (the draft table). */
data class Draft(val channelId: String?, val draft: String?)

/** A sender (user, page, workspace) as the sender table caches it. */
data class Sender(
    val id: String?, val name: String?, val slug: String?, val typeName: String?, val visibility: String?,
    val displayName: String?,
)

/** The files a latest-files widget shows, and the app they come from. */
data class LatestFilesContent(
    val appId: String?, val widgetId: String?, val files: List<WidgetMediaFileResponse>?, val app: AppResponse?,
)

/** An installed app and its parsed manifest. */
data class AppEntity(val id: String?, val manifestResponse: ManifestResponse?, val enabled: Boolean, val restricted: Boolean)

/** A viewed item's time span, kept until it is sent to the server. */
data class AnalyticsEvent(
    val id: String?, val eventTime: Long, val from: Long, val to: Long, val eventType: AnalyticsEventType,
    val context: AnalyticsContextType?, val sentToServer: Boolean, val session: String?, val sentToServerDate: Long,
)

/** A file's thumbnail address. */
data class Thumbnail(val id: String?, val thumbnailUrl: String?)

/** A usage session row (the session table): its id and its start and end times. */
data class UsageSession(val id: Int, val startTime: Long, val endTime: Long)
