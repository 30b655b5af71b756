package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncFeedbackArray

/**
 * Static pass-throughs to the SyncFeedbackDataSource singleton. Only syncFeedbackData catches
 * exceptions; the others let them reach the caller.
 */
class SyncFeedbackDataHelper {

    companion object{

        /**
         * Returns false instead of throwing when the data source fails or throws; the exception is
         * only printed.
         */
        fun  syncFeedbackData(syncFeedback: SyncFeedbackArray, context: Context?):Boolean{
            var isSaved = false
            try {
                val syncFeedbackDataSource = SyncFeedbackDataSource.getInstance()
                isSaved = syncFeedbackDataSource!!.syncFeedbackData(syncFeedback,context)
            } catch (et:Exception){
                et.printStackTrace()
            }
            return isSaved
        }

        fun deleteAll(context: Context?){
            val syncFeedbackDataSource = SyncFeedbackDataSource.getInstance()
            syncFeedbackDataSource!!.deleteAll(context)
        }


        fun getSyncFeedbackDataByBatchId(batchId: String, context: Context?):ArrayList<SyncFeedbackArray>{
            val syncFeedbackDataSource = SyncFeedbackDataSource.getInstance()
            return syncFeedbackDataSource!!.getSyncFeedbackDataByBatchId(batchId,context)
        }

        fun getByBatchIdFqId(batchId: String, fqId: String, context: Context?):SyncFeedbackArray?{
            val syncFeedbackDataSource = SyncFeedbackDataSource.getInstance()
            return syncFeedbackDataSource!!.getByBatchIdFqId(batchId,fqId,context)
        }

        /**
         * Same lookup as getByBatchIdFqId, narrowed further by userId.
         */
        fun getByBatchIdFqIdUserId(batchId: String, fqId: String,userId: String,context: Context?):SyncFeedbackArray?{
            val syncFeedbackDataSource = SyncFeedbackDataSource.getInstance()
            return syncFeedbackDataSource!!.getByBatchIdFqIdUserId(batchId,fqId,userId,context)
        }

        fun  syncStudentFeedbackData(batchId: String,userId: String, context: Context?):ArrayList<SyncFeedbackArray>{
            val syncFeedbackDataSource = SyncFeedbackDataSource.getInstance()
            return syncFeedbackDataSource!!.syncStudentFeedbackData(batchId,userId,context)
        }

    }

}
