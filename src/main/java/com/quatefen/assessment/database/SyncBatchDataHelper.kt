/*
 * Static companion functions that forward sync-batch reads and writes to the SyncBatchDataSource
 * singleton, passing the caller's context through. Only the two Boolean functions catch
 * exceptions; the others let any exception reach the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.quatefen.assessment.model.SyncBatchArray

class SyncBatchDataHelper {

    companion object {
        fun syncBatchData(syncBatchArray: SyncBatchArray, context: Context?): Boolean {
            // Stays false if the data source throws, so any failure, including a null singleton,
            // is reported as unsuccessful rather than raised.
            var isSuccess = false
            try {
                isSuccess =
                    SyncBatchDataSource.getInstance()!!.syncBatchData(syncBatchArray, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * There is no try block here, so failures propagate to the caller.
         */
        fun deleteAll(context: Context?) {
            SyncBatchDataSource.getInstance()!!.deleteAll(context)
        }

        fun getSyncBatchData(context: Context?): ArrayList<SyncBatchArray> {
            return SyncBatchDataSource.getInstance()!!.getSyncBatchData(context)
        }

        fun updateBatchSyncStatus(batchId: String?, mActivity: FragmentActivity): Boolean {
            var isSuccess = false
            try {
                // A null batchId throws at the !! and is caught below, giving false.
                isSuccess =
                    SyncBatchDataSource.getInstance()!!.updateBatchSyncStatus(batchId!!, mActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        fun getByBatchId(batchId: String, context: Context?): SyncBatchArray {
            return SyncBatchDataSource.getInstance()!!.getByBatchId(batchId, context)
        }
    }
}
