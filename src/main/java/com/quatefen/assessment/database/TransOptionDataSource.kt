/*
 * Saves and lists trans_option_mst rows through BaseDataSource. It writes four columns with
 * subQuestionId and id named as the key, and reads them back by sub-question.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.OptionRes

/**
 * Translated options, the twin of option_mst: saved by (subQuestionId, id).
 */
class TransOptionDataSource private constructor() : BaseDataSource() {

    companion object {
        /**
         * Created once with the companion, so every helper call shares it.
         */
        private val myDataSource = TransOptionDataSource()
        fun getInstance(): TransOptionDataSource? = myDataSource
    }

    fun saveOptionArrayData(optionRes: OptionRes, context: Context?): Boolean = save(
        context, "trans_option_mst", values(
            "id" to optionRes.id, "option" to optionRes.option, "option_image" to optionRes.option_image,
            "subQuestionId" to optionRes.subQuestionId
        ), "subQuestionId", "id"
    )

    /**
     * All four fields fall back to an empty string when text yields null, so none of them is null
     * after mapping.
     */
    private fun cursorData(cursor: Cursor) = OptionRes().apply {
        id = cursor.text("id") ?: ""
        option = cursor.text("option") ?: ""
        option_image = cursor.text("option_image") ?: ""
        subQuestionId = cursor.text("subQuestionId") ?: ""
    }

    fun getOptionArrayData(sqId: String, context: Context?): ArrayList<OptionRes> =
        query(context, "SELECT * FROM trans_option_mst WHERE subQuestionId = ?", arrayOf(sqId), ::cursorData)
}
