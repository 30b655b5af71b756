/*
 * Static wrappers over the SyncLogsDataSource singleton. A save failure is logged and returned as
 * false, and a read failure reaches the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncLogArray

class SyncLogsDataHelper {

    companion object {
        fun syncLogsData(syncLogArray: SyncLogArray, context: Context?): Boolean = try {
            SyncLogsDataSource.getInstance()!!.syncLogsData(syncLogArray, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * The batch's log entries, for its export.
         */
        fun getSyncLogsDataByBatchId(batchId: String, context: Context?): ArrayList<SyncLogArray> =
            SyncLogsDataSource.getInstance()!!.getSyncLogsDataByBatchId(batchId, context)
    }
}
