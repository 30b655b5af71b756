/*
 * Stores and queries answer rows in sync_paper_mst. Each row is addressed by six key columns:
 * batch, question, sub-question, user, paper set and paper type. The private rows helper appends a
 * WHERE clause from the constants below to a SELECT and maps every result row to SyncPaperArray.
 * The QUESTION, SUB_QUESTION and PAPER constants each fix an order of ? placeholders, and every
 * caller must pass its arguments in exactly that order. Count queries report how many of a
 * question's sub-questions are answered, or whether any row has a given status.
 */
package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.model.SyncPaperArray

/**
 * Answer rows, one per sub-question of a paper (batch, question, sub-question, user, set, type).
 * The answer (user_ans_id) is per sub-question; status is the question's state, written to all
 * its rows.
 */
class SyncPaperDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = SyncPaperDataSource()
        fun getInstance(): SyncPaperDataSource? = myDataSource

        /**
         * A prefix only. It becomes a valid statement once a WHERE condition is appended.
         */
        private const val SELECT = "SELECT * FROM sync_paper_mst WHERE "
        /**
         * The placeholder order is batch, question, user, set, type. Note that set comes before
         * type, the reverse of PAPER.
         */
        private const val QUESTION = "batch_id = ? AND question_id = ? AND user_id = ? AND paper_set_id = ? AND paper_type_id = ?"
        /**
         * Adds squestion_id as the last placeholder, so its argument comes after the five QUESTION
         * arguments.
         */
        private const val SUB_QUESTION = "$QUESTION AND squestion_id = ?"
        /**
         * The placeholder order is batch, user, type, set. Type comes before set here, unlike in
         * QUESTION.
         */
        private const val PAPER = "batch_id = ? AND user_id = ? AND paper_type_id = ? AND paper_set_id = ?"
        /**
         * IFNULL maps a NULL answer to '', so both NULL and the empty string count as unanswered.
         * For example, the values NULL, '' and "3" give one answered row.
         */
        private const val ANSWERED = "IFNULL(user_ans_id, '') != ''"
    }

    /**
     * The values start from updateContentValue, so status is always written along with the keys
     * and the answer. The six trailing names are the key columns given to save.
     */
    fun syncPaperData(syncPaper: SyncPaperArray, context: Context?): Boolean = save(
        context, "sync_paper_mst", updateContentValue(syncPaper).apply {
            put("batch_id", syncPaper.batch_id)
            put("user_id", syncPaper.user_id)
            put("question_id", syncPaper.question_id)
            put("squestion_id", syncPaper.squestion_id)
            put("sub_question_seq", syncPaper.sub_question_seq)
            put("paper_set_id", syncPaper.paper_set_id)
            put("paper_type_id", syncPaper.paper_type_id)
            put("user_ans_id", syncPaper.user_ans_id)
        }, "batch_id", "question_id", "squestion_id", "user_id", "paper_set_id", "paper_type_id"
    )

    /**
     * The status column is read here even though it lies outside the key and is written
     * separately.
     */
    private fun cursorData(cursor: Cursor) = SyncPaperArray().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        question_id = cursor.text("question_id")
        squestion_id = cursor.text("squestion_id")
        sub_question_seq = cursor.text("sub_question_seq")
        paper_set_id = cursor.text("paper_set_id")
        paper_type_id = cursor.text("paper_type_id")
        user_ans_id = cursor.text("user_ans_id")
        status = cursor.text("status")
    }

    /**
     * The vararg arguments are spread into a new array and bound to the placeholders in the order
     * given. Because where is concatenated into the SQL, it must come from the constants or fixed
     * text, with all values passed as arguments.
     */
    private fun rows(context: Context?, where: String, vararg args: String) = query(context, SELECT + where, arrayOf(*args), ::cursorData)

    fun deleteAll(context: Context?) = clear(context, "sync_paper_mst")

    /**
     * Returns every answer row of the batch, across all users, papers and questions.
     */
    fun getSyncPaperDataByBatchId(context: Context?, batchId: String) = rows(context, "batch_id = ?", batchId)

    fun getSyncPaperData(context: Context?, batchId: String, paperSetId: String) =
        rows(context, "batch_id = ? AND paper_set_id = ?", batchId, paperSetId)

    /**
     * The arguments are passed in PAPER's order: batch, user, type, set.
     */
    fun getSyncPaperDataForNumber(context: Context?, batchId: String, userId: String, paperTypeId: String, paperSetId: String) =
        rows(context, PAPER, batchId, userId, paperTypeId, paperSetId)

    /**
     * Filters only on batch, sub-question and user, not on paper set or type. When the same
     * squestion_id appears under several papers, the first row SQLite returns is used.
     */
    fun getBySubQuesId(batchId: String, subQusId: String, userId: String, context: Context?): SyncPaperArray? =
        rows(context, "batch_id = ? AND squestion_id = ? AND user_id = ?", batchId, subQusId, userId).firstOrNull()

    /**
     * Same result as getBySubQuesId, with the same arguments.
     */
    fun getBySubQuesIdUserId(batchId: String, subQusId: String, userId: String, context: Context?) =
        getBySubQuesId(batchId, subQusId, userId, context)

    /**
     * Returns the single row addressed by all six key values, or null. The arguments are reordered
     * to fit SUB_QUESTION, with sQueId placed last.
     */
    fun getByPaperDataId(
        batchId: String, queId: String, sQueId: String, userId: String, paperSetId: String, paperTypeId: String, context: Context?
    ): SyncPaperArray? = rows(context, SUB_QUESTION, batchId, queId, userId, paperSetId, paperTypeId, sQueId).firstOrNull()

    /**
     * Returns all sub-question rows of the question for one user and paper, not just the first.
     */
    fun getByPaperDataId(batchId: String, queId: String, userId: String, paperSetId: String, paperTypeId: String, context: Context?) =
        rows(context, QUESTION, batchId, queId, userId, paperSetId, paperTypeId)

    /**
     * Changes only the columns in newValues for the one sub-question row. It returns the number of
     * rows changed, and 0 means no row matched. Unlike the read methods, this one needs a non-null
     * Context.
     */
    fun updateSyncPaperArray(
        batchId: String, queId: String, sQueId: String, userId: String, paperSetId: String, paperTypeId: String,
        newValues: ContentValues, context: Context
    ): Int = update(context, "sync_paper_mst", newValues, SUB_QUESTION, arrayOf(batchId, queId, userId, paperSetId, paperTypeId, sQueId))

    /**
     * Writes every sub-question row of the question.
     */
    fun updateSyncPaperArray(
        batchId: String, queId: String, userId: String, paperSetId: String, paperTypeId: String, newValues: ContentValues, context: Context
    ): Int = update(context, "sync_paper_mst", newValues, QUESTION, arrayOf(batchId, queId, userId, paperSetId, paperTypeId))

    /**
     * The number of the question's sub-questions that have an answer.
     */
    fun getAnswerStatus(batchId: String, queId: String, userId: String, paperSetId: String, paperTypeId: String, context: Context?): Int =
        count(context, "SELECT COUNT(*) FROM sync_paper_mst WHERE $QUESTION AND $ANSWERED", arrayOf(batchId, queId, userId, paperSetId, paperTypeId))

    /**
     * Returns true when at least one row of the question carries exactly this status string.
     */
    fun getSkipStatus(
        batchId: String, queId: String, userId: String, paperSetId: String, paperTypeId: String, status: String, context: Context?
    ): Boolean = count(
        context, "SELECT COUNT(*) FROM sync_paper_mst WHERE $QUESTION AND status = ?", arrayOf(batchId, queId, userId, paperSetId, paperTypeId, status)
    ) > 0

    /**
     * The question's state, for the update of all its rows.
     */
    fun updateContentValue(syncPaperArray: SyncPaperArray) = ContentValues().apply { put("status", syncPaperArray.status) }

    /**
     * Only the chosen option, so the keys of the row stay as they are.
     */
    fun updateAnswerContentValue(syncPaperArray: SyncPaperArray) = ContentValues().apply { put("user_ans_id", syncPaperArray.user_ans_id) }

    /**
     * DISTINCT collapses the sub-question rows, so a question appears once if any of its
     * sub-questions is answered. The mapper reads column 0 as question_id.
     */
    fun getSelectedAnswerList(context: Context?, batchId: String, userId: String, paperTypeId: String, paperSetId: String): ArrayList<String> = query(
        context, "SELECT DISTINCT question_id FROM sync_paper_mst WHERE $PAPER AND $ANSWERED", arrayOf(batchId, userId, paperTypeId, paperSetId)
    ) { it.getString(0) }

    /**
     * question_id → status ("0" when the question has none yet).
     */
    fun getSelectedAnswerStatusMap(context: Context?, batchId: String, userId: String, paperTypeId: String, paperSetId: String) =
        HashMap<String, String>().apply {
            // Rows are fetched in PAPER argument order, then folded into the map.
            getSyncPaperDataForNumber(context, batchId, userId, paperTypeId, paperSetId)
                .forEach { put(it.question_id ?: "", it.status ?: Constants.notAttempt) }
        }

    /**
     * Forwards to getSkipStatus and swaps paperTypeId and paperSetId into that method's parameter
     * order.
     */
    fun isAnswerGiven(
        context: Context?, batchId: String, questionId: String, userId: String, paperTypeId: String, paperSetId: String, statusId: String
    ): Boolean = getSkipStatus(batchId, questionId, userId, paperSetId, paperTypeId, statusId, context)

    /**
     * Returns one user's rows for one paper type across every paper set of the batch, unordered.
     */
    fun syncStudentTheoryPaper(batchId: String, userId: String, paperTypeId: String, context: Context?) =
        rows(context, "batch_id = ? AND user_id = ? AND paper_type_id = ?", batchId, userId, paperTypeId)

    /**
     * Gives the same rows as syncStudentTheoryPaper for the same arguments.
     */
    fun syncStudentPaperByPaperTypeId(batchId: String, userId: String, paperTypeId: String, context: Context?) =
        syncStudentTheoryPaper(batchId, userId, paperTypeId, context)
}
