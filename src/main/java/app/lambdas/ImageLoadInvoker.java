/*
 * Callback that a recompose scope invokes to redraw a load-progress element. It reuses the color
 * and fraction captured at construction and takes the composer from the caller.
 */
package app.lambdas;

import com.bumptech.glide.e_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageLoadInvoker implements Function2 {
    public final int changed;
    public final long color;
    public final float fraction;

    public ImageLoadInvoker(long color, float fraction, int changed) {
        this.changed = changed;
        this.color = color;
        this.fraction = fraction;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The incoming flag argument is unboxed but ignored. The stored flags get their lowest bit
        // set before updateChangedFlags, so a stored 6 becomes 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        e_2.drawLoadProgress(this.color, this.fraction, composer, flags);
        return Unit.INSTANCE;
    }
}
