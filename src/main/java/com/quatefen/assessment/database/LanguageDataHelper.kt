/*
 * Static wrappers for storing and clearing language rows through the LanguageDataSource singleton.
 * A save failure is logged and returned as false.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.LanguageRes

class LanguageDataHelper {

    companion object {
        fun saveLanguageData(languageRes: LanguageRes, context: Context?): Boolean = try {
            LanguageDataSource.getInstance()!!.saveLanguageData(languageRes, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun deleteAll(context: Context?) = LanguageDataSource.getInstance()!!.deleteAll(context)
    }
}
