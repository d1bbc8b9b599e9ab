/*
 * Value holder that pairs a possibly null timeline state with a non-null mentions list, with
 * equality, hashing and text all built from both fields.
 */
package timeline.details;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import timeline.model.TimelineState;

public final class TimelineItemWithMentions {
    public final TimelineState timeline;
    public final List mentions;

    public TimelineItemWithMentions(TimelineState timeline, List mentions)
    {
        // Only mentions is checked; timeline may be null.
        Intrinsics.checkNotNullParameter(mentions, "mentions");
        this.timeline = timeline;
        this.mentions = mentions;
    }

    @Override
    public final int hashCode()
    {
        TimelineState timeline = this.timeline;
        // A null timeline hashes as 0; a timeline hash of 2 and a mentions hash of 5 give 2*31 + 5
        // = 67.
        int result = (timeline == null ? 0 : timeline.hashCode()) * 31;
        return mentions.hashCode() + result;
    }

    @Override
    public final String toString()
    {
        return "TimelineItemWithMentions(timeline=" + timeline + ", mentions=" + mentions + ")";
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimelineItemWithMentions)) {
            return false;
        }
        TimelineItemWithMentions otherItem = (TimelineItemWithMentions) other;
        // areEqual treats two nulls as equal, so two items with null timelines and equal lists are
        // equal.
        if (!Intrinsics.areEqual(this.timeline, otherItem.timeline)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mentions, otherItem.mentions)) {
            return false;
        }
        return true;
    }
}
