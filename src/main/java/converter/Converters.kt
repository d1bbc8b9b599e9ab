/*
 * Reads database text columns back into objects: JSON columns through Moshi adapters for their
 * types, and upload states by enum name. A null column gives null from each method.
 */
package converter

import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Turns the JSON and enum text columns of the database into their values.
 */
class Converters(@JvmField val json: Moshi) {

    fun toFileList(files: String?): ArrayList<WidgetMediaFileResponse>? = files?.let {
        json.adapter<List<WidgetMediaFileResponse>>(
            Types.newParameterizedType(List::class.java, WidgetMediaFileResponse::class.java)
        ).fromJson(it)?.let(::ArrayList)
    }

    fun toAppResponse(app: String?): AppResponse? = app?.let { json.adapter(AppResponse::class.java).fromJson(it) }

    companion object {
        @JvmStatic
        fun toUploadState(state: String?): UploadState? = state?.let(UploadState::valueOf)
    }
}
