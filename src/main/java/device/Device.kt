package device

import android.content.Context

/** Whether the screen is a tablet's: at least 600 dp on its shorter side. */
val Context.isTablet: Boolean get() = resources.configuration.smallestScreenWidthDp >= 600
