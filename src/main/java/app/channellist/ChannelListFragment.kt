package app.channellist

import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import b9.b0_2
import b9.c0_2
import b9.e0_2
import b9.g0_2
import b9.h0_2
import i.n0_2
import javax.inject.Inject

class ChannelListFragment : BaseFragment() {

    @Inject lateinit var channelsAdapterProvider: hc.b_2
    @Inject lateinit var channelsViewModelFactory: og.b_2
    @Inject lateinit var channelsFeatureBinding: ap.b_2

    private val channelsAdapterLazy: Lazy<ChannelsAdapter> = lazy { channelsAdapterProvider.get() }
    /**
     * Lazy, so onViewCreated and onBackPressed share one session.
     */
    private val actionModeSessionLazy: Lazy<ChannelActionModeSession> = lazy { ChannelActionModeSession(getChannelsAdapter(), this, channelListViewModel().featureManager) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val featureManager = channelListViewModel().featureManager
        // Selection is built only if pinning or muting is enabled. Otherwise the adapter gets no
        // tracker here and the session sees a count of zero.
        if (featureManager.isChannelPinEnabled() || featureManager.isChannelMuteEnabled()) {
            val channelsAdapter = getChannelsAdapter()

            val builder = e0_2(
                requireBinding().channelsFragmentRecyclerView,
                ClickListener(requireBinding().channelsFragmentRecyclerView),
                ChannelTouchListener(requireBinding().channelsFragmentRecyclerView),
                oj.l_2(0)
            )

            // Builds the selection tracker and attaches its listeners to the list
            val keyProvider = builder.h
            // builder.f serves as both the selection predicate and the touch predicate.
            val selectionPredicate = builder.f
            val storage = builder.e
            val selectionId = builder.d
            val tracker = b9.g_2(selectionId, keyProvider, selectionPredicate, storage)
            val recyclerView: RecyclerView = builder.a
            val scrollTarget = c0.n_2(recyclerView, 6)
            val adapter = builder.b
            b9.l_2(scrollTarget, tracker, keyProvider, adapter)
            adapter.v(tracker.Y)
            val scrollHost = b9.n_2(recyclerView, 1)
            val scroller = h0_2(scrollHost)
            val gestureListener = b9.m_2()
            val gestureDetector = GestureDetector(builder.c, gestureListener)
            val touchPredicate = builder.f
            val focusDelegate = builder.g
            val selectionHost = b9.n_2(recyclerView, 0)
            val touchHandler = b9.o_2(tracker, touchPredicate, selectionHost, scroller, focusDelegate)
            val mainListener = b9.h_2()
            val gestureHandler = b9.h_2(gestureDetector)
            val dragListener = b9.h_2()
            val pointerListener = b9.j_2()
            val pointerHandler = b9.h_2(pointerListener)
            dragListener.f(1, pointerHandler)
            val touchListeners = recyclerView.B0
            // All three listeners go on the same RecyclerView.
            touchListeners.add(mainListener)
            touchListeners.add(gestureHandler)
            touchListeners.add(dragListener)

            val resetManager = b0_2()
            val resetObserver = resetManager.c
            ah.n_2.m(resetObserver != null)
            val observers = tracker.L
            observers.add(resetObserver)
            mainListener.f(0, resetManager.b)
            // Every handler built here is passed to resetManager, including the band helper below
            // when one exists.
            resetManager.a(tracker)
            resetManager.a(builder.g.S as c0_2)
            resetManager.a(touchHandler)
            resetManager.a(gestureHandler)
            resetManager.a(mainListener)
            resetManager.a(dragListener)
            resetManager.a(pointerListener)
            resetManager.a(pointerHandler)

            // Null builder fields get a default before the handlers below receive them.
            builder.l = builder.l ?: oj.l_2(0)
            builder.k = builder.k ?: oj.l_2(0)
            builder.m = builder.m ?: oj.l_2(0)

            val touchInputHandler = g0_2(
                tracker, builder.h, builder.i, builder.f,
                w4.a_2(touchHandler, 21),
                builder.l, builder.k, builder.j,
                n0_2(builder, 16),
                w4.a_2(pointerListener, 22)
            )
            val toolHandlers = gestureListener.e
            // Each tool type in builder.p gets the touch input handler and the touch handler.
            // Types in builder.q get the mouse handler only.
            for (toolType in builder.p) {
                toolHandlers.u(toolType, touchInputHandler)
                mainListener.f(toolType, touchHandler)
            }

            val mouseInputHandler = b9.w_2(tracker, builder.h, builder.i, builder.m, builder.k, builder.j)
            for (toolType in builder.q) {
                toolHandlers.u(toolType, mouseInputHandler)
            }

            val bandHelper: b9.c_2?
            if (keyProvider.a == 0) {
                val helperKeyProvider = builder.h
                val bandHost = b9.e_2(recyclerView, builder.o, helperKeyProvider, selectionPredicate)
                bandHelper = b9.c_2(bandHost, scroller, helperKeyProvider, tracker, builder.n, builder.j, builder.g)
                resetManager.a(bandHelper)
            } else {
                bandHelper = null
            }
            mainListener.f(3, b9.y_2(builder.i, builder.l, bandHelper))

            val session = actionModeSessionLazy.value
            ah.n_2.m(session != null)
            // The session observes the same tracker as resetObserver, so b() runs on every
            // selection change.
            observers.add(session)
            // Set last. The session reads this tracker for its count and to clear the selection.
            channelsAdapter.selectionTracker = tracker
        }
    }

    override fun onBackPressed(): Boolean {
        val session = actionModeSessionLazy.value
        // Back is consumed only while something is selected; it then ends the mode instead of
        // leaving.
        return if (session.selectedCount > 0) {
            session.finishActionMode()
            true
        } else false
    }

    override fun getChannelsAdapter(): ChannelsAdapter = channelsAdapterLazy.value

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
