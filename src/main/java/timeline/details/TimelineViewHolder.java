/*
 * Base view holder for timeline detail rows that passes the binding's root view to BaseViewHolder.
 */
package timeline.details;

import app.ui.BaseViewHolder;
import app.view.ItemView;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimelineViewHolder extends BaseViewHolder {

    public TimelineViewHolder(ItemView itemView)
    {
        super(itemView.root());
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
