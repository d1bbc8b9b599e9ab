package picker

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/** A photo picker request for images and videos. */
fun imageAndVideoRequest() = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
