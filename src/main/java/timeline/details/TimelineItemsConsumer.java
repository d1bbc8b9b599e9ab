/*
 * Callback on the details fragment: mode 0 takes a String and sets it as the toolbar title, and
 * every other mode takes a TimelineItemWithMentions and shows it.
 */
package timeline.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util.FragmentUtils;

public final class TimelineItemsConsumer implements Function1 {

    public final int mode;
    public final TimelineDetailsFragment fragment;

    public TimelineItemsConsumer(TimelineDetailsFragment fragment,int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj)
    {
        // Modes 1 and above run identical code; a null value throws in checkNotNull before the
        // cast.
        if (mode != 0) {
            if (mode != 1) {
                Intrinsics.checkNotNull(obj);
                fragment.showItem((TimelineItemWithMentions) obj);
            } else {
                Intrinsics.checkNotNull(obj);
                fragment.showItem((TimelineItemWithMentions) obj);
            }
        } else {
            Intrinsics.checkNotNull(obj);
            // A value that is not a String throws ClassCastException here.
            FragmentUtils.setToolbarTitle(fragment, (String) obj);
        }

        return Unit.INSTANCE;
    }


}
