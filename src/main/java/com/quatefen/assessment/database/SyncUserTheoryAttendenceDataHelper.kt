/*
 * Static front for theory attendance. Saving prints any exception and returns false, while the
 * per-candidate lookup passes exceptions on to the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncUserTheoryAttendance

class SyncUserTheoryAttendenceDataHelper {

    companion object {
        /**
         * The try also spans the instance lookup, so even a failed !! comes back as false.
         */
        fun saveSyncUserTheoryData(syncUserTheoryAttendance: SyncUserTheoryAttendance, context: Context?): Boolean = try {
            SyncUserTheoryAttendenceDataSource.getInstance()!!.saveSyncUserTheoryData(syncUserTheoryAttendance, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun getSyncUserTheoryAttByBatchUserId(batchId: String, userId: String, context: Context?): SyncUserTheoryAttendance? =
            SyncUserTheoryAttendenceDataSource.getInstance()!!.getSyncUserTheoryAttByBatchUserId(batchId, userId, context)
    }
}
