/*
 * Static access to the profile data source. Saving prints any exception, including a failed !!,
 * and turns it into false. The lookup by batch and user lets exceptions reach the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncUserProfile

class SyncUserProfileDataHelper {

    companion object {
        fun syncUserProfileData(syncUserProfile: SyncUserProfile, context: Context?): Boolean = try {
            SyncUserProfileDataSource.getInstance()!!.syncUserProfileData(syncUserProfile, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun getByBatchUserId(batchId: String, userId: String, context: Context?): SyncUserProfile? =
            SyncUserProfileDataSource.getInstance()!!.getByBatchUserId(batchId, userId, context)
    }
}
