/*
 * Static wrappers over the single SubQuestionDataSource instance for saving sub-questions, reading
 * them by question id, and clearing them all.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SubQuestionResponse
import java.util.ArrayList

class SubQuestionDataHelper {
    companion object{
        fun saveSubQuestionData(subQuestionResponse: SubQuestionResponse, context: Context?) :Boolean{
            // Any exception raised while saving is printed and reported as false. The read and
            // delete methods below let exceptions reach the caller.
            return try {
                SubQuestionDataSource.getInstance()!!.saveSubQuestionData(subQuestionResponse,context)
            }catch (ex:Exception){
                ex.printStackTrace()
                false
            }
        }

        fun getSubQuestionByQueId(questionId: String, context: Context?): ArrayList<SubQuestionResponse> {
            return SubQuestionDataSource.getInstance()!!.getSubQuestionByQueId(questionId,context)
        }
        fun deleteAll(context: Context?) {
            return SubQuestionDataSource.getInstance()!!.deleteAll(context)
        }
    }
}
