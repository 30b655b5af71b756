/*
 * Static facade over the UserArrayDataSource singleton: each companion function passes its
 * arguments and context to the data-source method of the same name and returns that result. The
 * two save functions catch any exception, print its stack trace and return false. Every other
 * function lets exceptions reach the caller, including the NullPointerException that !! throws
 * when the instance is null.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.PaperStatusModel
import com.quatefen.assessment.model.UserResponse

class UserArrayDataHelper {
    companion object {
        fun saveUserArrayData(userResponse: UserResponse,context: Context?): Boolean {
            // Starts as false, so any exception, including a null instance, makes the function
            // return false.
            var isInsert = false
            try {
                isInsert = UserArrayDataSource.instance!!.saveUserArrayData(userResponse,context)
            } catch (et: Exception) {
                et.printStackTrace()
            }

            return isInsert
        }

        fun deleteAll(context: Context?) {
            UserArrayDataSource.instance!!.deleteAll(context)
        }

        fun getUserArrayDataByBatchId(batchId : String,context: Context?): ArrayList<UserResponse>? {
             return UserArrayDataSource.instance!!.getUserArrayDataByBatchId(batchId,context)
        }

        fun getUserListDataByUserId(userId : String,context: Context?): ArrayList<UserResponse>? {
            return UserArrayDataSource.instance!!.getUserListDataByUserId(userId,context)
        }

        fun getUserArrayDataByUserId(userId : String,context: Context?): UserResponse? {
            return UserArrayDataSource.instance!!.getUserArrayDataByUserId(userId,context)
        }


        /**
         * Handles failures the same way as saveUserArrayData, reporting them as false instead of
         * throwing.
         */
        fun savePaperStatusData(paperStatusModel: PaperStatusModel,context: Context?): Boolean {
            var isInsert = false
            try {
                isInsert = UserArrayDataSource.instance!!.savePaperStatusData(paperStatusModel,context)
            } catch (et: Exception) {
                et.printStackTrace()
            }

            return isInsert
        }

        fun getPaperStatusByBatchUserId(batchId : String, userId: String,context: Context?): PaperStatusModel? {
            return UserArrayDataSource.instance!!.getPaperStatusByBatchUserId(batchId, userId,context)
        }

        fun getUserByIdPasswordType(loginAs: String, loginId: String, password : String,context: Context?): UserResponse? {
            return UserArrayDataSource.instance!!.getUserByIdPasswordType(loginAs, loginId, password,context)
        }

        /**
         * Unlike the other functions, this one requires a non-null Context and has no try/catch,
         * so data-source errors reach the caller.
         */
        fun updateTheoryStatus(userResponse: UserResponse,context: Context): Boolean {
            return UserArrayDataSource.instance!!.updateTheoryStatus(userResponse,context)
        }
    }

}
