package uploads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import model.Upload

/** Takes a tap on a failed upload: it is tried again. */
interface UploadRetryListener {
    fun onUploadRetry(upload: Upload)
}

/**
 * The previews of the files attached to the comment being written: each file's name and state;
 * a tap on a failed one retries it through [listener].
 */
class UploadsAdapter(private val listener: UploadRetryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var uploads: List<Upload> = emptyList()

    fun submitList(list: List<Upload>?) {
        uploads = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = uploads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment_upload, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val upload = uploads[position]
        val view = holder.itemView as TextView
        val state = when (upload.state) {
            Upload.State.UPLOADING -> R.string.comments_upload_uploading
            Upload.State.UPLOADED -> R.string.comments_upload_uploaded
            Upload.State.FAILED -> R.string.comments_upload_failed
        }
        view.text = view.resources.getString(state, upload.name)
        view.isActivated = upload.state == Upload.State.FAILED
        view.setOnClickListener { if (upload.state == Upload.State.FAILED) listener.onUploadRetry(upload) }
    }
}
