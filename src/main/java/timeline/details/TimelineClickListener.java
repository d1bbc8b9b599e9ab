package timeline.details;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import timeline.adapter.OnClickSender;
import timeline.adapter.MarkAsReadHandler;
import data.TimelineItem;
import entity.Sender;

/**
 * Constructor argument order picks the mode. Fragment first marks the header as read, and item
 * first reports the post's author.
 */
public final class TimelineClickListener implements View.OnClickListener {


    public final int mode;
    public final TimelineItemWithMentions item;
    public final TimelineDetailsFragment fragment;

    public TimelineClickListener(TimelineDetailsFragment fragment, TimelineItemWithMentions p)
    {
        mode = 0;
        this.fragment = fragment;
        this.item = p;
    }

    public TimelineClickListener(TimelineItemWithMentions p,TimelineDetailsFragment fragment)
    {
        mode = 1;
        this.item = p;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(mode!=0) {
            Sender item = new Sender(this.item.timeline.item.getAuthorId(), this.item.timeline.item.getAuthorName(), null, null, null, this.item.timeline.item.getAuthorName());
            OnClickSender mock = fragment.onClickTimelineItemAuthor;
            // The throw call always throws, so onSenderClicked is never reached while the field is unset.
            if (mock == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickTimelineItemAuthor");
                mock=null;
            }
            mock.onSenderClicked(item);
        }else{

            MarkAsReadHandler mock = fragment.onClickMarkAsReadHeader;
            if (mock == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickMarkAsReadHeader");
                mock=null;
            }
            // Marks read with a new TimelineItem made from the post.
            mock.markAsRead( new TimelineItem(this.item.timeline.item));
        }
    }
}
