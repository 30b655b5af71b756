/*
 * Tracks one video upload inside a batch of S3 transfers and signals when every pending upload in
 * the batch has either completed or failed. On completion it stores the S3 key (group path plus
 * file name) on the sync record, writes it to the local database through SyncUserDataHelper, then
 * deletes the local file. The completed and failed counts live in Constants, so all listeners of
 * one batch share them. The callback fires when their sum equals the pending count. They are not
 * reset here, so they need to be zero when a batch starts.
 */
package com.quatefen.assessment.common

import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.model.SyncUserArray
import java.io.File

/**
 * Each listener in a batch receives the same pendingUploadsCount, and the callback always receives
 * true, even when some uploads failed.
 */
class BatchWiseVideoUploadListener(private val grp_path: String,
                                   private val fName: File,
                                   private val syncUserArray: SyncUserArray,
                                   private val pendingUploadsCount: Int,
                                   private val callback: (Boolean) -> Unit) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState) {

        when {
            TransferState.COMPLETED == state -> {

                // The key is grp_path joined directly to the file name, so "videos/b1/" and
                // "a.mp4" give "videos/b1/a.mp4".
                val s3Path = "$grp_path${fName.name}"
                syncUserArray.video_url = s3Path

                val contentValue = SyncUserDataHelper.updateVideoUriContent(
                    syncUserArray,
                    "s3Path"
                )

                // A null key makes !! throw here, so the counter below is not incremented and the
                // batch callback can never fire.
                SyncUserDataHelper.updateVideoPathUserArray(
                    syncUserArray.batch_id!!
                    , syncUserArray.user_id!!
                    , syncUserArray.paper_set_id!!
                    , syncUserArray.paper_type_id!!
                    , contentValue
                    , QuateFenApplication.mInstance.applicationContext
                )

                fName.delete()
                ++Constants.completedVideosCount

                // With pendingUploadsCount 3, two completions and one failure give 2 + 1 = 3, so
                // the callback fires on the listener that makes the sum reach exactly that count.
                if (((Constants.completedVideosCount + Constants.failedVideoCount) == pendingUploadsCount)) {
                    callback.invoke(true)
                }

            }
            TransferState.FAILED == state -> {
                ++Constants.failedVideoCount

                if (((Constants.completedVideosCount + Constants.failedVideoCount) == pendingUploadsCount)) {
                    callback.invoke(true)
                }
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        val percentDonef = bytesCurrent.toFloat() / bytesTotal.toFloat() * 100
        val percentDone = percentDonef.toInt()
    }

    override fun onError(id: Int, ex: Exception) {
        // Handle errors
        Log.e("ERROR S3", ex.toString())
        // The FAILED state that follows counts the failure.
    }
}
