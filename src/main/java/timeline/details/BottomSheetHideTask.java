/*
 * Runnable that looks up the BottomSheetBehavior attached to the activity's comments sheet and
 * sets it to the collapsed state when run.
 */
package timeline.details;

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHideTask implements Runnable {
    /**
     * Selects the branch in run, where any nonzero value takes the first branch.
     */
    public final int mode;
    public final TimelineDetailsActivity activity;


    public BottomSheetHideTask(TimelineDetailsActivity activity, int mode)
    {
        super();
        this.mode=mode;
        this.activity=activity;
    }

    @Override
    public final void run()
    {
        BottomSheetBehavior bottomSheetBehavior;
        // Both branches collapse the sheet, so mode does not change the outcome.
        if(mode!=0)
        {
            // BottomSheetBehavior.from throws if the comments sheet has no BottomSheetBehavior in
            // its CoordinatorLayout params, so the sheet layout must declare one.
            bottomSheetBehavior = BottomSheetBehavior.from(activity.getBinding().getCommentsSheet());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
        {
            bottomSheetBehavior = BottomSheetBehavior.from(activity.getBinding().getCommentsSheet());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
