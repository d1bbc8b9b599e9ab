package statusview;

import status.StatusKind;

/**
 * Each status kind's display index (1 to 5).
 */
public final class StatusKindMappings {
    public static final int[] $SwitchMap$status$StatusKind = new int[StatusKind.values().length];

    static {
        $SwitchMap$status$StatusKind[StatusKind.PRIMARY.ordinal()] = 1;
        $SwitchMap$status$StatusKind[StatusKind.DYNAMIC.ordinal()] = 2;
        $SwitchMap$status$StatusKind[StatusKind.STANDARD.ordinal()] = 3;
        $SwitchMap$status$StatusKind[StatusKind.ALTERNATE.ordinal()] = 4;
        $SwitchMap$status$StatusKind[StatusKind.DEFAULT.ordinal()] = 5;
    }
}
