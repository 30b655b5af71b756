/*
 * Static wrappers that save and clear interface-text sets through the LanguageTextDataSource
 * singleton. A save failure is logged and returned as false, while deleteAll is not wrapped in
 * try/catch.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.TextsRes

class LanguageTextDataHelper {

    companion object {
        fun saveLanguageTextData(textsRes: TextsRes, context: Context?): Boolean = try {
            LanguageTextDataSource.getInstance()!!.saveLanguageTextData(textsRes, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun deleteAll(context: Context?) = LanguageTextDataSource.getInstance()!!.deleteAll(context)
    }
}
