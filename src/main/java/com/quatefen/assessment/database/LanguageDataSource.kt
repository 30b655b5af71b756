/*
 * Writes language id and label pairs into language_mst and can empty that table. Nothing is read
 * back through this class.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.LanguageRes

/**
 * The languages of the last login (their texts go to language_text_mst).
 */
class LanguageDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = LanguageDataSource()
        fun getInstance(): LanguageDataSource? = myDataSource
    }

    /**
     * Each call adds a row, since no key column is passed to save.
     */
    fun saveLanguageData(languageRes: LanguageRes, context: Context?): Boolean =
        save(context, "language_mst", values("language_id" to languageRes.language_id, "label" to languageRes.label))

    fun deleteAll(context: Context?) = clear(context, "language_mst")
}
