/*
 * View holder for a link preview row that holds the adapter passed in and the binding's link
 * preview view, with the same fields and checks as TimelineLinkPreviewHolder.
 */
package timeline.details;

import com.quaranix.messenger.android.views.LinkPreviewView;

import app.binding.TimelineLinkPreviewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineLinkPreviewViewHolder extends TimelineViewHolder {
    public final MediaPreviewAdapter adapter;
    public final LinkPreviewView linkPreview;

    public TimelineLinkPreviewViewHolder(MediaPreviewAdapter adapter,TimelineLinkPreviewBinding binding)
    {
        super(binding);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.adapter = adapter;
        LinkPreviewView linkPreviewView = binding.timelineDetailLinkPreview;
        // checkNotNullExpressionValue fails with the binding field's name if the view is null.
        Intrinsics.checkNotNullExpressionValue(linkPreviewView, "timelineDetailLinkPreview");
        linkPreview = linkPreviewView;
    }
}
