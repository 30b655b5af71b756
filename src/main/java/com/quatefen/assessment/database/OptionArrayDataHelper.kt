/*
 * Static entry points that forward option storage calls to the OptionArrayDataSource singleton.
 * Saving swallows any exception and returns false, whereas clearing the table and fetching options
 * by sub-question id let failures reach the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.OptionRes

class OptionArrayDataHelper {

    companion object {
        fun saveOptionArrayData(optionRes: OptionRes, context: Context?): Boolean {
            var flag = false
            try {
                flag = OptionArrayDataSource.instance!!.saveOptionArrayData(optionRes, context)
            } catch (et: Exception) {
                et.printStackTrace()
            }
            return flag
        }

        fun deleteAll(context: Context?) {
            OptionArrayDataSource.instance!!.deleteAll(context)
        }

        /**
         * The list is empty when no stored option has this sub-question id.
         */
        fun getOptionArrayData(sqId: String, context: Context?): ArrayList<OptionRes> {
            return OptionArrayDataSource.instance!!.getOptionArrayData(sqId, context)
        }
    }
}
