/*
 * Stores sub-questions in sub_question_mst, keyed on save by squestion_id. It also reads them back
 * for one parent question and can clear the table. The mapping links each sub-question to its
 * question through question_id.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SubQuestionResponse

/**
 * Sub-questions of the imported papers, kept across imports: a repeated import updates by
 * squestion_id. Their options live in option_mst / trans_option_mst.
 */
class SubQuestionDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = SubQuestionDataSource()
        fun getInstance(): SubQuestionDataSource? = myDataSource
    }

    /**
     * Only squestion_id is passed as the key column. The same squestion_id under a different
     * question_id would therefore match the same key.
     */
    fun saveSubQuestionData(subQuestion: SubQuestionResponse, context: Context?): Boolean = save(
        context, "sub_question_mst", values(
            "squestion_id" to subQuestion.squestion_id, "question_id" to subQuestion.question_id,
            "seq_no" to subQuestion.seq_no, "question" to subQuestion.question,
            "trans_question" to subQuestion.trans_question, "q_image" to subQuestion.q_image,
            "question_marks" to subQuestion.question_marks
        ), "squestion_id"
    )

    private fun cursorData(cursor: Cursor) = SubQuestionResponse().apply {
        squestion_id = cursor.text("squestion_id")
        question_id = cursor.text("question_id")
        seq_no = cursor.text("seq_no")
        question = cursor.text("question")
        trans_question = cursor.text("trans_question")
        q_image = cursor.text("q_image")
        question_marks = cursor.text("question_marks")
    }

    /**
     * There is no ORDER BY clause, so callers that need the sub-questions in sequence must sort on
     * seq_no, which is stored as text.
     */
    fun getSubQuestionByQueId(questionId: String, context: Context?): ArrayList<SubQuestionResponse> =
        query(context, "SELECT * FROM sub_question_mst WHERE question_id = ?", arrayOf(questionId), ::cursorData)

    /**
     * Clears every sub-question of every paper, not only those of one question.
     */
    fun deleteAll(context: Context?) = clear(context, "sub_question_mst")
}
