/*
 * Static front for the practical-attendance data source. Saving is wrapped so that any exception
 * is printed and reported as false. The three lookups pass straight through and let exceptions
 * propagate. The batch-wide list comes from getSyncUserPracticalAttByBatchId.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncUserPracticalAttendance

class SyncUserPracticalAttendenceDataHelper {

    companion object {
        /**
         * The try also covers the !! instance lookup, so a failure anywhere here yields false
         * rather than a thrown exception.
         */
        fun saveSyncUserPracticalData(syncUserPracticalAttendance: SyncUserPracticalAttendance, context: Context?): Boolean = try {
            SyncUserPracticalAttendenceDataSource.getInstance()!!.saveSyncUserPracticalData(syncUserPracticalAttendance, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * The candidate's record in the batch (the same lookup as getSyncUserPracticalAttByBatchIdUserId).
         */
        fun getByBatchId(batchId: String, userId: String, context: Context?): SyncUserPracticalAttendance? =
            SyncUserPracticalAttendenceDataSource.getInstance()!!.getByBatchUserId(batchId, userId, context)

        /** Every record of the batch: the candidates' and the assessor's own ID/profile photos. */
        fun getSyncUserPracticalAttByBatchId(batchId: String, context: Context?): ArrayList<SyncUserPracticalAttendance> =
            SyncUserPracticalAttendenceDataSource.getInstance()!!.getByBatchId(batchId, context)

        fun getSyncUserPracticalAttByBatchIdUserId(batchId: String, userId: String, context: Context?): SyncUserPracticalAttendance? =
            SyncUserPracticalAttendenceDataSource.getInstance()!!.getByBatchUserId(batchId, userId, context)
    }
}
