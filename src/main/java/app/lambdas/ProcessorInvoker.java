/*
 * Callback that reruns drawTextWithSecondaryLine with the two texts, the action, the options and
 * the defaults captured at construction. From the caller it takes only the composer. The second
 * invoke argument must be an Integer, since it is unboxed, but its value is ignored.
 */
package app.lambdas;

import androidx.camera.extensions.internal.sessionprocessor.TextViewHelpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProcessorInvoker implements Function2 {
    public final String text;
    public final String secondaryText;
    public final Function1 action;
    public final int firstOption;
    public final int secondOption;
    public final long longOption;
    public final int changed;
    public final int defaults;

    public ProcessorInvoker(String text, String secondaryText, Function1 action, int firstOption, int secondOption, long longOption, int changed, int defaults) {
        this.text = text;
        this.secondaryText = secondaryText;
        this.action = action;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.longOption = longOption;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        String text = this.text;
        Function1 action = this.action;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The stored changed flags get bit 0 set before updateChangedFlags, so 4 becomes 5.
        // defaults is passed on unchanged, so each rerun applies the same default mask.
        TextViewHelpers.drawTextWithSecondaryLine(text, this.secondaryText, action, this.firstOption, this.secondOption, this.longOption, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
