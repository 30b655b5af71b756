/*
 * Static access to translated options. Saving prints any exception and returns false, and reading
 * lists a sub-question's options without catching.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.OptionRes

class TransOptionDataHelper {

    companion object {
        fun saveOptionArrayData(optionRes: OptionRes, context: Context?): Boolean = try {
            TransOptionDataSource.getInstance()!!.saveOptionArrayData(optionRes, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun getOptionArrayData(sqId: String, context: Context?): ArrayList<OptionRes> =
            TransOptionDataSource.getInstance()!!.getOptionArrayData(sqId, context)
    }
}
