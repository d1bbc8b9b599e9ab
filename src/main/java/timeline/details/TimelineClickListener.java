/*
 * Click listener for an item on the timeline details screen, with two roles chosen by which
 * constructor is used: fragment-first marks the item as read, and item-first opens the item's
 * author. Both roles read their handler from a field of the fragment at click time, so that field
 * must be set before the first click.
 */
package timeline.details;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import timeline.adapter.OnClickSender;
import timeline.adapter.MarkAsReadHandler;
import data.TimelineItem;
import entity.Sender;

public final class TimelineClickListener implements View.OnClickListener {


    /**
     * Set to 0 by the fragment-first constructor and 1 by the item-first one; argument order is
     * the only difference between them.
     */
    public final int mode;
    public final TimelineItemWithMentions item;
    public final TimelineDetailsFragment fragment;

    public TimelineClickListener(TimelineDetailsFragment fragment, TimelineItemWithMentions item)
    {
        mode = 0;
        this.fragment = fragment;
        this.item = item;
    }

    public TimelineClickListener(TimelineItemWithMentions item,TimelineDetailsFragment fragment)
    {
        mode = 1;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(mode!=0) {
            // Builds a Sender from the post's author id and name, with the name also filling the
            // last slot and the three middle values left null.
            Sender sender = new Sender(this.item.timeline.item.getAuthorId(), this.item.timeline.item.getAuthorName(), null, null, null, this.item.timeline.item.getAuthorName());
            OnClickSender authorHandler = fragment.onClickTimelineItemAuthor;
            // The throw call always throws, so onSenderClicked is never reached while the field is unset.
            if (authorHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickTimelineItemAuthor");
                authorHandler=null;
            }
            authorHandler.onSenderClicked(sender);
        }else{

            // Uses the same guard as the author branch, naming onClickMarkAsReadHeader in the
            // thrown error.
            MarkAsReadHandler markAsReadHandler = fragment.onClickMarkAsReadHeader;
            if (markAsReadHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickMarkAsReadHeader");
                markAsReadHandler=null;
            }
            // Marks read with a new TimelineItem made from the post.
            markAsReadHandler.markAsRead( new TimelineItem(this.item.timeline.item));
        }
    }
}
