/*
 * Static wrappers over the PaperDataSource singleton for saving questions and reading a paper
 * set's questions. Only the save is guarded, returning false after logging an exception.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.PaperResponse

class PaperDataHelper {

    companion object {
        fun savePaperData(paperResponse: PaperResponse, context: Context?): Boolean = try {
            PaperDataSource.getInstance()!!.savePaperData(paperResponse, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * The questions of a paper set, in import order, for the test screens.
         */
        fun getPaperDataByPaperSetId(paperSetId: String, context: Context?): ArrayList<PaperResponse> =
            PaperDataSource.getInstance()!!.getPaperDataByPaperSetId(paperSetId, context)
    }
}
