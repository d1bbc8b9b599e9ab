/*
 * Renders the composables behind two Compose restart lambdas in a ComposeView on a Robolectric
 * activity and inspects the Android views they produce. compose calls each lambda with the current
 * composer and 0, the way a restart call is made, and waits until the view has children.
 * descendants walks the view tree depth first, so the tests can find the single progress bar or
 * text column the composable produced.
 */
package app.lambdas

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.waitUntil

/**
 * The Compose restart lambdas draw their composable again with the arguments they hold.
 */
@RunWith(RobolectricTestRunner::class)
class RestartInvokersTest {

    private fun compose(invoker: Function2<Any?, Any?, Any?>): ViewGroup {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The lambda takes the composer and an integer, which is the shape Compose uses to restart
        // a composable.
        val view = ComposeView(activity).apply { setContent { invoker.invoke(currentComposer, 0) } }
        activity.setContentView(view)
        waitUntil { view.descendants().isNotEmpty() }
        return view
    }

    private fun View.descendants(): List<View> =
        if (this is ViewGroup) (0 until childCount).flatMap { listOf(getChildAt(it)) + getChildAt(it).descendants() } else emptyList()

    @Test
    fun theImageLoadProgressIsDrawnFilledToItsFractionInItsColour() {
        // A Compose Color keeps an sRGB colour's ARGB in its upper 32 bits, so shifting 0xFFCC0000
        // up by 32 gives opaque red as a raw colour value.
        val red = 0xFFCC0000L shl 32
        val bar = compose(ImageLoadInvoker(red, 0.25f, 0)).descendants().filterIsInstance<ProgressBar>().single()
        // With a fraction of 0.25 the progress is a quarter of the maximum, for example 25 out of
        // 100.
        assertEquals(bar.max / 4, bar.progress)
        assertEquals(0xFFCC0000.toInt(), bar.progressTintList!!.defaultColor)
    }

    @Test
    fun theTextIsDrawnOverItsSecondaryLineAndATapHandsItOn() {
        val tapped = mutableListOf<String>()
        // The callback records what it receives, so the test can check that a tap hands on the
        // main text.
        val view = compose(ProcessorInvoker("Mia Meyer", "online", { it: Any? -> tapped += it as String; Unit }, 0, 0, 0L, 0, 0))
        val column = view.descendants().filterIsInstance<LinearLayout>().single()
        // The column holds exactly two text views in drawing order: the main text first, then its
        // secondary line.
        assertEquals(listOf("Mia Meyer", "online"), column.descendants().map { (it as TextView).text.toString() })
        column.performClick()
        assertEquals(listOf("Mia Meyer"), tapped)
    }
}
