/*
 * Table that maps each TimelineItemType ordinal to a case number from 1 to 6, for switch
 * statements over that enum; ordinals that are not mapped stay 0.
 */
package timeline.details;

import com.quaranix.messenger.android.io.model.receive.TimelineItemType;

public abstract class TimelineItemTypeMapping {
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$receive$TimelineItemType;

    static {
        // Sized from the enum when the class loads, so it matches the enum present at runtime.
        int[] switchMap = new int[TimelineItemType.values().length];
        // Each entry is in its own try, so a constant missing from the runtime enum is skipped
        // instead of failing class initialization.
        try {
            switchMap[TimelineItemType.COMMUNITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TimelineItemType.PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TimelineItemType.EVENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TimelineItemType.POST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TimelineItemType.WIKI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TimelineItemType.STORY_POST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$quaranix$messenger$android$io$model$receive$TimelineItemType = switchMap;
    }
}
