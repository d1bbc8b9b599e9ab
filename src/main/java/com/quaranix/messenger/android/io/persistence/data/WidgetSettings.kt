/*
 * Each subclass is a Moshi-generated data class for one widget type's settings. A sealed parent
 * means a `when` used as an expression must cover every subclass, so adding a type breaks such
 * code until it is handled. In the generated adapters, a non-null property without a default is
 * required: if its key is missing or null, decoding the widget fails. A nullable property without
 * a default reads as null when absent. A property with a default keeps that default when absent.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Settings of the home-page widgets, one nested class per widget type. Parameter order, primitive
 * types and defaults follow the WidgetSettings_*JsonAdapter files, several of which look up the
 * defaults constructor by exact JVM types.
 */
@Keep
sealed class WidgetSettings {

    /**
     * Only defaults and nullables, so an empty object decodes.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class BlogArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleId: String?,
    ) : WidgetSettings()

    /**
     * bookmarks is required; a missing or null list fails the decode.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class BookmarkingWidgetSettings(
        val hideMobile: Boolean = false,
        val title: String?,
        val bookmarks: List<Bookmark>,
    ) : WidgetSettings()

    /**
     * All four keys are expected. buttonUrl comes from the "url" key, and buttonType must exactly
     * match an enum name.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class ButtonWidgetSettings(
        val hideMobile: Boolean,
        val text: String?,
        @Json(name = "url")
        val buttonUrl: String?,
        val buttonType: ButtonType,
    ) : WidgetSettings()

    /**
     * hideMobile and calloutScreen are required; calloutScreen must match a CalloutAlertType name.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class CalloutWidgetSettings(
        val hideMobile: Boolean,
        val text: String?,
        val calloutScreen: CalloutAlertType,
    ) : WidgetSettings()

    /**
     * Only hideMobile is required; absent content fields read as null.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class CodeWidgetSettings(
        val hideMobile: Boolean,
        val jsContent: String?,
        val cssContent: String?,
        val htmlContent: String?,
    ) : WidgetSettings()

    @Keep
    @JsonClass(generateAdapter = true)
    data class DividerWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String?,
    ) : WidgetSettings()

    /**
     * hideMobile defaults to false; files and title read as null when absent.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class DownloadsWidgetSettings(
        val hideMobile: Boolean = false,
        val files: List<WidgetAppResponse>?,
        val title: String?,
    ) : WidgetSettings()

    /**
     * text and size are required, and size must match a HeadlineTextSize name.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class HeadlineWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String,
        val size: HeadlineTextSize,
    ) : WidgetSettings()

    /**
     * height and scrolling are nullable, so an absent key reads as null, not as 0 or false.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class IFrameWidgetSettings(
        val hideMobile: Boolean,
        val url: String?,
        val height: Int?,
        val scrolling: Boolean?,
    ) : WidgetSettings()

    /**
     * width and height are Float here, while Dimension uses Double.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class ImageWidgetSettings(
        val hideMobile: Boolean = false,
        val imageId: String?,
        val imageSenderId: String?,
        val url: String?,
        val width: Float? = null,
        val height: Float? = null,
        val linkTarget: Boolean?,
    ) : WidgetSettings()

    /**
     * articleCount, showTeaserImage, sourceSelection and showTeaserText are required.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class LatestBlogArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val apps: List<AppIdResponse>?,
        val articleCount: Int,
        val showTeaserImage: Boolean,
        val sourceSelection: String,
        val onlySubscribed: Boolean?,
        val onlyAutoSubscribed: Boolean?,
        val showTeaserText: Boolean,
        val title: String?,
        val hashtagLabels: List<String>?,
    ) : WidgetSettings()

    /**
     * filesCount is required; app and title may be missing.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class LatestFilesWidgetSettings(
        val hideMobile: Boolean = false,
        val app: WidgetAppResponse?,
        val filesCount: Int,
        val title: String?,
    ) : WidgetSettings()

    /**
     * Every property is optional, including articleCount.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class LatestWikiArticlesWidgetSettings(
        val hideMobile: Boolean = false,
        val appId: String?,
        val senderId: String?,
        val title: String?,
        val articleCount: Int?,
    ) : WidgetSettings()

    /**
     * hideMobile, album and media are all required.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class MediaWidgetSettings(
        val hideMobile: Boolean,
        val album: WidgetMediaAlbumResponse,
        val media: List<WidgetMediaFileResponse>,
    ) : WidgetSettings()

    /** hideMobile comes last here: the adapter passes it as the fourth positional argument. */
    @Keep
    @JsonClass(generateAdapter = true)
    data class PluginWidgetSettings(
        val entryPointId: String,
        val srcId: String,
        val data: Map<String, Any>,
        val hideMobile: Boolean,
    ) : WidgetSettings()

    /**
     * hideMobile, question and options are required; the other fields read as null when absent.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class PollWidgetSettings(
        val hideMobile: Boolean,
        val frozen: Boolean?,
        val showResults: Boolean?,
        val anonymous: Boolean?,
        val question: String,
        val description: String?,
        val maxAnswers: Int?,
        val nextOptionId: Int?,
        val options: List<PollWidgetOptionResponse>,
    ) : WidgetSettings()

    /**
     * Only hideMobile is required; when omitted, the translation fields default to null and false.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class RTEWidgetSettings(
        val hideMobile: Boolean,
        val htmlContent: String?,
        val contentTranslation: String? = null,
        val isTranslationDisplayed: Boolean = false,
    ) : WidgetSettings()

    /**
     * articleCount and both teaser flags are required.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class RecommendedArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleCount: Int,
        val showTeaserText: Boolean,
        val showTeaserImage: Boolean,
        val layout: String?,
        val title: String?,
    ) : WidgetSettings()

    /**
     * All five flags, fileId and senderId are required; only title is optional.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class SingleFileWidgetSettings(
        val hideMobile: Boolean,
        val hideDate: Boolean,
        val hideSender: Boolean,
        val hidePreview: Boolean,
        val hideDownload: Boolean,
        val fileId: String,
        val senderId: String,
        val title: String?,
    ) : WidgetSettings()

    /**
     * format, autoPlayDelay and slides are required, and autoPlayDelay is a Double.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class TeaserWidgetSettings(
        val hideMobile: Boolean = false,
        val format: String,
        val imageHeight: Int?,
        val autoPlayDelay: Double,
        val slides: List<TeaserSlide>,
    ) : WidgetSettings()

    @Keep
    @JsonClass(generateAdapter = true)
    data class TextWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String?,
    ) : WidgetSettings()

    /**
     * All three fields are required.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class UserProfileWidgetSettings(
        val hideMobile: Boolean,
        val selectedUser: String,
        val showInfo: Boolean,
    ) : WidgetSettings()

    @Keep
    @JsonClass(generateAdapter = true)
    data class VideoWidgetSettings(
        val hideMobile: Boolean = false,
        val url: String?,
        val title: String?,
        val description: String?,
    ) : WidgetSettings()

    /**
     * showCoverImage is required; welcomeText may be missing.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class WelcomeWidgetSettings(
        val hideMobile: Boolean = false,
        val welcomeText: String?,
        val showCoverImage: Boolean,
    ) : WidgetSettings()

    @Keep
    @JsonClass(generateAdapter = true)
    data class WikiArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleId: String?,
    ) : WidgetSettings()
}
