/*
 * Keeps the imported feedback questions in feedback_mst, each tagged with the user_type it is
 * meant for. Writes flatten a FeedbackResponse into eight text columns, and reads rebuild it by
 * the same names. Retrieval is always filtered by user_type.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.FeedbackResponse

/**
 * The imported feedback questions, each for one login type (user_type).
 */
class FeedbackDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = FeedbackDataSource()
        fun getInstance(): FeedbackDataSource? = myDataSource
    }

    /**
     * No key column is passed to save, unlike sync_feedback_mst, where the answers are keyed.
     */
    fun saveFeedbackData(feedback: FeedbackResponse, context: Context?): Boolean = save(
        context, "feedback_mst", values(
            "fq_id" to feedback.fq_id, "fq_text" to feedback.fq_text, "fq_type" to feedback.fq_type,
            "option1" to feedback.option1, "option2" to feedback.option2, "option3" to feedback.option3,
            "option4" to feedback.option4, "user_type" to feedback.user_type
        )
    )

    private fun cursorData(cursor: Cursor) = FeedbackResponse().apply {
        fq_id = cursor.text("fq_id")
        fq_text = cursor.text("fq_text")
        fq_type = cursor.text("fq_type")
        option1 = cursor.text("option1")
        option2 = cursor.text("option2")
        option3 = cursor.text("option3")
        option4 = cursor.text("option4")
        user_type = cursor.text("user_type")
    }

    fun deleteAll(context: Context?) = clear(context, "feedback_mst")

    /**
     * The match is an exact string comparison on user_type, so a value such as "User" returns
     * nothing for rows stored as "user". An unknown type gives an empty list.
     */
    fun getFeedbackData(context: Context?, loginType: String): ArrayList<FeedbackResponse> =
        query(context, "SELECT * FROM feedback_mst WHERE user_type = ?", arrayOf(loginType), ::cursorData)
}
