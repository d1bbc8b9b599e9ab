/*
 * View holder for a timeline attachment row that keeps the binding's attachment preview view in a
 * field, so binding code can reach it directly.
 */
package timeline.details;

import com.quaranix.messenger.android.views.AttachmentDocs;

import app.binding.TimelineAttachmentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineAttachmentViewHolder extends TimelineViewHolder {
    public final AttachmentDocs attachmentDocs;

    public TimelineAttachmentViewHolder(TimelineAttachmentBinding binding)
    {
        super(binding);
        // The super call already uses the binding, so a null binding fails in the superclass
        // before this check runs.
        Intrinsics.checkNotNullParameter(binding, "binding");
        AttachmentDocs attachmentDocsView = binding.timelineDetailAttachmentPreview;
        Intrinsics.checkNotNullExpressionValue(attachmentDocsView, "timelineDetailAttachmentPreview");
        attachmentDocs = attachmentDocsView;
    }
}
