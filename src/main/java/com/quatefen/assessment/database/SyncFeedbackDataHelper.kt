/*
 * Static facade over the single SyncFeedbackDataSource instance for storing, deleting and querying
 * feedback records by batch, fqId and user id. Each call is forwarded with its arguments
 * unchanged. Only syncFeedbackData catches exceptions, printing them and returning false; the
 * other calls let failures propagate.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncFeedbackArray

class SyncFeedbackDataHelper {

    companion object{

        fun  syncFeedbackData(syncFeedback: SyncFeedbackArray, context: Context?):Boolean{
            var isSaved = false
            try {
                isSaved = SyncFeedbackDataSource.getInstance()!!.syncFeedbackData(syncFeedback,context)
            } catch (et:Exception){
                et.printStackTrace()
            }
            return isSaved
        }

        fun deleteAll(context: Context?){
            SyncFeedbackDataSource.getInstance()!!.deleteAll(context)
        }


        /**
         * Returns a non-null list, as the data source's declared result type requires.
         */
        fun getSyncFeedbackDataByBatchId(batchId: String, context: Context?):ArrayList<SyncFeedbackArray>{
            return SyncFeedbackDataSource.getInstance()!!.getSyncFeedbackDataByBatchId(batchId,context)
        }

        fun getByBatchIdFqId(batchId: String, fqId: String, context: Context?):SyncFeedbackArray?{
            return SyncFeedbackDataSource.getInstance()!!.getByBatchIdFqId(batchId,fqId,context)
        }

        fun getByBatchIdFqIdUserId(batchId: String, fqId: String,userId: String,context: Context?):SyncFeedbackArray?{
            return SyncFeedbackDataSource.getInstance()!!.getByBatchIdFqIdUserId(batchId,fqId,userId,context)
        }

        /**
         * Returns the data source's list of records for the given batch and user rather than a
         * saved flag.
         */
        fun  syncStudentFeedbackData(batchId: String,userId: String, context: Context?):ArrayList<SyncFeedbackArray>{
            return SyncFeedbackDataSource.getInstance()!!.syncStudentFeedbackData(batchId,userId,context)
        }

    }

}
