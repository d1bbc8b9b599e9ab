/*
 * Pairs an attachment_upload row with the file upload it refers to.
 */
package entity

import app.data.FileUpload

data class UploadWithReference(val reference: UploadReference, val fileUpload: FileUpload)
