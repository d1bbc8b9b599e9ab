/*
 * Starts a voice recording once the view model's permission value becomes true. It sets up the
 * activity's MediaRecorder to record microphone audio as AAC into an MPEG-4 file in the cache
 * directory. It then switches the chat box to its recording layout and hands the file to the view
 * model. If any recorder step throws, the recorder is reset, an error shows, and the layout stays
 * unchanged.
 */
package app.channel

import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View
import com.quaranix.barmherzigebrueder.engage.android.R
import java.io.File

/**
 * Records a voice message once the user allowed the microphone: sets the recorder going and
 * turns the chat box into its recording layout, which stopRecordingUi turns back.
 */
class RecordingController(private val activity: ChannelActivity) {
    init {
        activity.viewModel.permissionGranted.observe(activity) { granted ->
            if (granted == true) start()
        }
    }

    private fun start() {
        val file = File(activity.cacheDir, "voice-${System.currentTimeMillis()}.m4a")
        val recorder = activity.mediaRecorder
        try {
            // MediaRecorder needs these calls in this order (source, format, encoder, file),
            // followed by prepare and start; a different order throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.path)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.reset()
            activity.showError(R.string.messaging_voice_message_start_recording_failed)
            return
        }
        with(activity.binding.chatBox.binding) {
            messageInput.visibility = View.GONE
            cancelRecordingText.visibility = View.VISIBLE
            recordingIndicator.visibility = View.VISIBLE
            buttonLayout.visibility = View.GONE
            startRecordingButton.visibility = View.GONE
            sendButton.visibility = View.GONE
            stopRecordingButton.visibility = View.VISIBLE
            // The chronometer's base is set to now, so it counts from the moment recording began.
            recordingChronometer.base = SystemClock.elapsedRealtime()
        }
        activity.viewModel.recordingStarted(file)
    }
}
