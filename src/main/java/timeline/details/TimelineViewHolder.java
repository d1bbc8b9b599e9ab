package timeline.details;

import app.ui.BaseViewHolder;
import app.view.ItemView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base holder whose row view is the binding's root.
 */
public abstract class TimelineViewHolder extends BaseViewHolder {

    public TimelineViewHolder(ItemView itemView)
    {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // A null binding fails before root() is called.
        super(itemView.root());
    }
}
