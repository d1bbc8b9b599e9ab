/*
 * Maps each status kind to its display index through its ordinal: STANDARD, ordinal 2, reads
 * DISPLAY_INDEX[2] = 3; the static block fills the array when the class loads.
 */
package statusview;

import status.StatusKind;

/**
 * Each status kind's display index (1 to 5).
 */
public final class StatusKindMappings {
    public static final int[] DISPLAY_INDEX = new int[StatusKind.values().length];

    static {
        DISPLAY_INDEX[StatusKind.PRIMARY.ordinal()] = 1;
        DISPLAY_INDEX[StatusKind.DYNAMIC.ordinal()] = 2;
        DISPLAY_INDEX[StatusKind.STANDARD.ordinal()] = 3;
        DISPLAY_INDEX[StatusKind.ALTERNATE.ordinal()] = 4;
        DISPLAY_INDEX[StatusKind.DEFAULT.ordinal()] = 5;
    }
}
