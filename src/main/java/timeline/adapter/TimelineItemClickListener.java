/*
 * Handles clicks for an event row, reading the holder's current timeline item when the click
 * happens. A click type of 0 sends the item to onItemClicked and any other value sends it to
 * onItemAction. Nothing is called while the holder has no item bound.
 */
package timeline.adapter;

import android.view.View;

import data.TimelineItem;

public final class TimelineItemClickListener implements View.OnClickListener {
    public final EventViewHolder holder;
    /**
     * Zero selects the plain item click; every other value selects the item action.
     */
    public final int clickType;

    public TimelineItemClickListener(EventViewHolder holder, int clickType) {
        this.clickType = clickType;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (clickType) {
            case 0: {
                TimelineItem timelineItem = holder.timelineItem;
                // A holder that has not been bound yet holds null, and the click is then dropped.
                if (timelineItem != null) {
                    ((TimelineClickHandler) holder.clickHandler).onItemClicked(timelineItem);
                }
                return;
            }
            default: {
                // Read at click time, so a recycled holder reports the item it holds now.
                TimelineItem timelineItem = holder.timelineItem;
                if (timelineItem != null) {
                    ((TimelineClickHandler) holder.clickHandler).onItemAction(timelineItem);
                }
                return;
            }
        }
    }
}
