/*
 * Stores the imported theory and viva instruction texts in import_language_mst, one row per save,
 * and maps rows back to ImportLanguageResponse. Nothing is keyed, so repeated saves accumulate
 * until deleteAll clears the table.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.ImportLanguageResponse

/**
 * The imported instruction texts, read back in import order.
 */
class ImportLanguageDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = ImportLanguageDataSource()
        fun getInstance(): ImportLanguageDataSource? = myDataSource
    }

    fun saveImportLanguageData(importLanguage: ImportLanguageResponse, context: Context?): Boolean = save(
        context, "import_language_mst",
        values("theory_instructions" to importLanguage.theory_instructions, "viva_instructions" to importLanguage.viva_instructions)
    )

    /**
     * Only the two text columns are read. The row id is used for ordering only and is not carried
     * into the object.
     */
    private fun cursorData(cursor: Cursor) = ImportLanguageResponse().apply {
        theory_instructions = cursor.text("theory_instructions")
        viva_instructions = cursor.text("viva_instructions")
    }

    fun deleteAll(context: Context?) = clear(context, "import_language_mst")

    /**
     * ORDER BY id uses the autoincrement key, which follows insertion order.
     */
    fun getImportLanguageData(context: Context?): ArrayList<ImportLanguageResponse> =
        query(context, "SELECT * FROM import_language_mst ORDER BY id", arrayOf(), ::cursorData)
}
