/*
 * Static wrappers over the FeedbackDataSource singleton for saving, clearing and reading imported
 * feedback questions. Save exceptions are logged and turned into false. The delete and read calls
 * pass exceptions through.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.FeedbackResponse

class FeedbackDataHelper {

    companion object {
        fun saveFeedbackData(feedbackResponse: FeedbackResponse, context: Context?): Boolean = try {
            FeedbackDataSource.getInstance()!!.saveFeedbackData(feedbackResponse, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * Removes the questions of every login type at once.
         */
        fun deleteAll(context: Context?) = FeedbackDataSource.getInstance()!!.deleteAll(context)

        /**
         * The questions asked of this login type ("user" or "assessor").
         */
        fun getFeedbackData(context: Context?, loginType: String): ArrayList<FeedbackResponse> =
            FeedbackDataSource.getInstance()!!.getFeedbackData(context, loginType)
    }
}
