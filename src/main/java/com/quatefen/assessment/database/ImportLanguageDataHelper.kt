/*
 * Static wrappers over the ImportLanguageDataSource singleton. A save failure is logged and
 * becomes false. The delete and read calls let exceptions propagate.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.ImportLanguageResponse

class ImportLanguageDataHelper {

    companion object {
        fun saveImportLanguageData(importLanguageResponse: ImportLanguageResponse, context: Context?): Boolean = try {
            ImportLanguageDataSource.getInstance()!!.saveImportLanguageData(importLanguageResponse, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun deleteAll(context: Context?) = ImportLanguageDataSource.getInstance()!!.deleteAll(context)

        /**
         * Returns every stored instruction row, oldest first.
         */
        fun getImportLanguageData(context: Context?): ArrayList<ImportLanguageResponse> =
            ImportLanguageDataSource.getInstance()!!.getImportLanguageData(context)
    }
}
