package vf

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.work.WorkManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import dao.UploadDao
import kotlinx.coroutines.Dispatchers

/**
 * The files attached to the message being written, by the id of their upload.
 */
class AttachmentRepository(private val uploadDao: UploadDao, val workManager: WorkManager) {

    /**
     * Takes the file off the message; the LiveData tells when that is done.
     */
    fun delete(attachment: Attachment): LiveData<Unit> = liveData(Dispatchers.IO) { emit(uploadDao.delete(attachment.id)) }
}
