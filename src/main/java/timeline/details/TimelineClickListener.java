package timeline.details;

import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timeline.adapter.OnClickSender;
import timeline.adapter.TimelineAdapter;
import timeline.items.TimelineItem;
import timeline.model.CommentItem;

/**
 * Constructor argument order picks the mode. Fragment first marks the header as read, and item
 * first reports the post's author.
 */
public final class TimelineClickListener implements View.OnClickListener {


    public final int mode;
    public final TimelineItemWithMentions item;
    public final TimelineItemsFragment fragment;

    public TimelineClickListener(TimelineItemsFragment fragment, TimelineItemWithMentions p)
    {
        mode = 0;
        this.fragment = fragment;
        this.item = p;
    }

    public TimelineClickListener(TimelineItemWithMentions p,TimelineItemsFragment fragment)
    {
        mode = 1;
        this.item = p;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(mode!=0) {
            CommentItem item = this.item.timeline.post.author.toSender();
            OnClickSender mock = fragment.onClickTimelineItemAuthor;
            // The throw call always throws, so send is never reached while the field is unset.
            if (mock == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickTimelineItemAuthor");
                mock=null;
            }
            mock.send(item);
        }else{

            TimelineAdapter mock = fragment.onClickMarkAsReadHeader;
            if (mock == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickMarkAsReadHeader");
                mock=null;
            }
            // Marks read with a new TimelineItem made from the post and an empty list.
            mock.markAsRead( new TimelineItem(this.item.timeline.post, CollectionsKt.emptyList()));
        }
    }
}
