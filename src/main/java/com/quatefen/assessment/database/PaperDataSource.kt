/*
 * Maps question rows of paper_mst to and from PaperResponse. A question is identified by the pair
 * of question_id and paper_set_id, which are passed to save as key columns. Reads return one set's
 * questions in insertion order.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.PaperResponse

/**
 * The imported questions, kept across imports: a repeated import updates by (question_id,
 * paper_set_id). Their sub-questions live in sub_question_mst.
 */
class PaperDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = PaperDataSource()
        fun getInstance(): PaperDataSource? = myDataSource
    }

    /**
     * The two trailing names form a compound key. The same question_id stored under two different
     * paper sets is treated as two rows.
     */
    fun savePaperData(paper: PaperResponse, context: Context?): Boolean = save(
        context, "paper_mst", values(
            "question_id" to paper.question_id, "paper_set_id" to paper.paper_set_id, "question" to paper.question,
            "q_image" to paper.q_image, "sub_question_count" to paper.sub_question_count
        ), "question_id", "paper_set_id"
    )

    /**
     * sub_question_count comes back as text, and callers must parse it themselves.
     */
    private fun cursorData(cursor: Cursor) = PaperResponse().apply {
        question_id = cursor.text("question_id")
        paper_set_id = cursor.text("paper_set_id")
        question = cursor.text("question")
        q_image = cursor.text("q_image")
        sub_question_count = cursor.text("sub_question_count")
    }

    /**
     * ORDER BY id follows the autoincrement key, so questions come back in the order they were
     * first inserted. An unknown set gives an empty list.
     */
    fun getPaperDataByPaperSetId(paperSetId: String, context: Context?): ArrayList<PaperResponse> =
        query(context, "SELECT * FROM paper_mst WHERE paper_set_id = ? ORDER BY id", arrayOf(paperSetId), ::cursorData)
}
