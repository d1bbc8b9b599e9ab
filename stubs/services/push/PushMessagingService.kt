// Stand-in for the push-messaging service's base class, which can't be had here: the push service
// hands the app's service a payload (the string extras of the intent that starts it).
package push

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class PushMessagingService : Service() {

    abstract fun onMessageReceived(data: Map<String, String?>)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras != null) onMessageReceived(extras.keySet().associateWith { extras.getString(it) })
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
