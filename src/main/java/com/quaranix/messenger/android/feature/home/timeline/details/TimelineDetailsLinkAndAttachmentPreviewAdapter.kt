package com.quaranix.messenger.android.feature.home.timeline.details

import app.image.glide.ImageLoader
import timeline.details.MediaPreviewAdapter
import wc.LinkClickHandler

/** The media preview list under the name a media album's holder gives it (MediaPreviewAdapter). */
class TimelineDetailsLinkAndAttachmentPreviewAdapter(imageLoader: ImageLoader, linkClickHandler: LinkClickHandler) :
    MediaPreviewAdapter(imageLoader, linkClickHandler)
