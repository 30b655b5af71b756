package com.quatefen.assessment.database

import android.content.Context
import com.google.gson.Gson
import com.quatefen.assessment.model.TextsRes

/**
 * The interface texts of the last login's languages, each set stored as its JSON.
 */
class LanguageTextDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = LanguageTextDataSource()
        fun getInstance(): LanguageTextDataSource? = myDataSource
    }

    fun saveLanguageTextData(textsRes: TextsRes, context: Context?): Boolean =
        save(context, "language_text_mst", values("texts" to Gson().toJson(textsRes)))

    fun deleteAll(context: Context?) = clear(context, "language_text_mst")
}
