/*
 * Static entry points over the SyncUserDataSource singleton for sync_user_mst rows: they save a
 * SyncUserArray, read one row or all rows of a batch, and rewrite a row's video_url. Only
 * syncUserData catches exceptions, printing them and returning false; the reads and the update let
 * exceptions reach the caller. Changing a video path takes two calls. updateVideoUriContent builds
 * the ContentValues, and updateVideoPathUserArray applies them to the row that matches all four
 * ids.
 */
package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import com.quatefen.assessment.model.SyncUserArray

class SyncUserDataHelper {

    companion object {
        fun syncUserData(syncUserArray: SyncUserArray, context: Context?): Boolean = try {
            SyncUserDataSource.getInstance()!!.syncUserData(syncUserArray, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * Matches on batch, user and paper set only, so paper_type_id does not narrow the lookup.
         */
        fun getByPaperSetUserBatchId(batchId: String, userId: String, paperSetId: String, context: Context?): SyncUserArray? =
            SyncUserDataSource.getInstance()!!.getByPaperSetUserBatchId(batchId, userId, paperSetId, context)

        /**
         * The batch's paper records, for its export.
         */
        fun getSyncUserDataByBatchId(batchId: String, context: Context?): ArrayList<SyncUserArray> =
            SyncUserDataSource.getInstance()!!.getSyncUserDataByBatchId(batchId, context)

        /**
         * The video_url set on the record, whether it holds the local (Constants.localPath) or the
         * uploaded (Constants.s3Path) location.
         */
        fun updateVideoUriContent(syncUserArray: SyncUserArray, type: String) =
            ContentValues().apply { put("video_url", syncUserArray.video_url) }

        fun updateVideoPathUserArray(
            batchId: String, userId: String, paperSetId: String, paperTypeId: String, values: ContentValues, context: Context
        ): Int = SyncUserDataSource.getInstance()!!.updateVideoPathUserArray(batchId, userId, paperSetId, paperTypeId, values, context)
    }
}
