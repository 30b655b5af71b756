/*
 * Static wrappers over the SyncImageDataSource singleton. A save failure is logged and returned as
 * false, and a read failure propagates.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncImageArray

class SyncImageDataHelper {

    companion object {
        fun syncImageData(syncImageArray: SyncImageArray, context: Context?): Boolean = try {
            SyncImageDataSource.getInstance()!!.syncImageData(syncImageArray, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * The batch's captured images, for its export.
         */
        fun getSyncImageDataByBatchId(batchId: String, context: Context?): ArrayList<SyncImageArray> =
            SyncImageDataSource.getInstance()!!.getSyncImageDataByBatchId(batchId, context)
    }
}
