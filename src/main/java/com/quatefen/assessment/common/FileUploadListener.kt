/*
 * Handles the outcome of a single S3 video upload. On completion it stores the S3 key on the sync
 * record and persists it to the local database. It then publishes the key through the caller's Ref
 * holder and the callback, and deletes the local file. A failed or errored transfer only logs or
 * does nothing, so the callback is never invoked for it.
 */
package com.quatefen.assessment.common

import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.model.SyncUserArray
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * serverVideoPath is a mutable holder owned by the caller, so the uploaded key stays readable
 * there after the callback returns.
 */
class FileUploadListener(
    private val grp_path: String,
    private val fname: File,
    private val syncUserArray: SyncUserArray,
    private val serverVideoPath: Ref.ObjectRef<String>,
    private val callback: (String) -> Unit
) : TransferListener {

    override fun onError(id: Int, ex: Exception) {
        Log.e("ERROR", ex.toString())
    }

    override fun onStateChanged(id: Int, state: TransferState) {

        when {
            TransferState.COMPLETED == state -> {

                val s3Path = "$grp_path${fname.name}"

                syncUserArray.video_url = s3Path

                val contentValue = SyncUserDataHelper.updateVideoUriContent(
                    syncUserArray,
                    "s3Path"
                )

                // If any of the four keys is null, !! throws, and the key is then neither
                // published nor the local file deleted.
                SyncUserDataHelper.updateVideoPathUserArray(
                    syncUserArray.batch_id!!
                    , syncUserArray.user_id!!
                    , syncUserArray.paper_set_id!!
                    , syncUserArray.paper_type_id!!
                    , contentValue
                    , QuateFenApplication.mInstance.applicationContext
                )

                serverVideoPath.element = s3Path

                callback.invoke(serverVideoPath.element)

                // The callback runs before this delete, so the file still exists while the
                // callback executes.
                fname.delete()

            }

            TransferState.FAILED == state -> {

            }
        }

    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        val percentDonef = bytesCurrent.toFloat() / bytesTotal.toFloat() * 100
        val percentDone = percentDonef.toInt()
    }

}
