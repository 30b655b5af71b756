/*
 * Static entry points that pass batch deletions straight to the single RemoveDataSource instance,
 * which does the locking, querying and closing; these methods add no state or checks.
 */
package com.quatefen.assessment.database

import android.content.Context

class RemoveDataHelper {
    companion object {

        fun removeDataByBatchIdResultsInString(tableName: String, batchId: String, context: Context?): String {
            return RemoveDataSource.getInstance()!!.removeDataByBatchIdResultsInString(tableName, batchId, context)
        }

        fun removeDataByBatchId(tableName: String, batchId: String, context: Context?): Boolean {
            return RemoveDataSource.getInstance()!!.removeDataByBatchId(tableName, batchId, context)
        }
    }
}
