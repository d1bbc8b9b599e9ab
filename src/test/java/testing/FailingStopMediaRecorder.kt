package testing

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/**
 * A recorder whose stop fails, as a real one does when it captured no audio.
 */
@Implements(MediaRecorder::class)
class FailingStopMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        throw IllegalStateException("stop failed")
    }
}
