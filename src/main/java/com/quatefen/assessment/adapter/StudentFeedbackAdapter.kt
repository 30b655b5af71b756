/*
 * Shows feedback questions as rows that are either a free-text box or a radio group built from up
 * to four options, and saves each answer as soon as it changes. On bind it reads the saved record
 * for this batch, question and user from SyncFeedbackDataHelper to restore the row, with listeners
 * detached so that restoring does not write the answer back. Each text edit or radio choice then
 * builds a fresh SyncFeedbackArray and passes it to SyncFeedbackDataHelper.syncFeedbackData.
 * Choice answers are stored as the 1-based option position, and text answers as the typed string.
 */
package com.quatefen.assessment.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.databinding.FeedbackAdapterLayoutBinding
import com.quatefen.assessment.model.FeedbackResponse
import com.quatefen.assessment.model.SyncFeedbackArray

class StudentFeedbackAdapter(
    private val mContext: Context,
    fragmentManager: FragmentManager,
    private val feedbackResponse: List<FeedbackResponse>,
    private val batchId: String,
    private val userId: String
) : RecyclerView.Adapter<StudentFeedbackAdapter.ViewHolder>() {

    /**
     * Holds only the record found by the latest bind, and each onBindViewHolder overwrites it
     * before reading it.
     */
    private var syncFeedbackArray: SyncFeedbackArray? = null

    class ViewHolder(val binding: FeedbackAdapterLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // The text watcher of the last bind, removed before the row is bound to another question.
        var textWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = FeedbackAdapterLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = feedbackResponse[position]
        // Detaching the previous watcher first keeps the setText calls below from firing
        // afterTextChanged and saving the restored or emptied text as a new answer.
        holder.textWatcher?.let { holder.binding.txtFeedbackEdit.removeTextChangedListener(it) }

        // A null result leaves the text box empty and no radio button checked.
        syncFeedbackArray = SyncFeedbackDataHelper.getByBatchIdFqIdUserId(
            batchId,
            data.fq_id.toString(),
            userId,
            mContext
        )
        if (!Utility.isNullOrEmpty(data.fq_text)) {
            holder.binding.txtFeedbackQuestion.setText("Question No :- " + data.fq_text)
        }
        if (!Utility.isNullOrEmpty(data.fq_type)) {
            // Any type other than "text" is treated as a choice question. A null or empty type
            // skips both branches, so neither view's visibility is changed here.
            if (data.fq_type.equals("text")) {
                holder.binding.lytEdittextFeedback.visibility =View.VISIBLE
                holder.binding.radioGroupFeedback.visibility = View.GONE

                if (syncFeedbackArray!=null)
                    holder.binding.txtFeedbackEdit.setText(syncFeedbackArray!!.response.toString())
                else
                    holder.binding.txtFeedbackEdit.setText("")

            } else {

                holder.binding.lytEdittextFeedback.visibility =View.GONE
                holder.binding.radioGroupFeedback.visibility = View.VISIBLE

                // Clear the previous bind's listener and views if any
                holder.binding.radioGroupFeedback.setOnCheckedChangeListener(null)
                holder.binding.radioGroupFeedback.removeAllViews()

                // Add a RadioButton for each non-empty option
                if (!Utility.isNullOrEmpty(data.option1)) {
                    val radioButton = RadioButton(mContext)
                    radioButton.text = data.option1
                    // RadioGroup tracks its checked button by view id, so each button gets a fresh
                    // unique id for check() and findViewById to work.
                    val uniqueId = View.generateViewId()
                    radioButton.id =uniqueId
                    holder.binding.radioGroupFeedback.addView(radioButton)
                }

                if (!Utility.isNullOrEmpty(data.option2)) {
                    val radioButton = RadioButton(mContext)
                    radioButton.text = data.option2
                    val uniqueId = View.generateViewId()
                    radioButton.id =uniqueId
                    holder.binding.radioGroupFeedback.addView(radioButton)
                }

                if (!Utility.isNullOrEmpty(data.option3)) {
                    val radioButton = RadioButton(mContext)
                    radioButton.text = data.option3
                    val uniqueId = View.generateViewId()
                    radioButton.id =uniqueId
                    holder.binding.radioGroupFeedback.addView(radioButton)
                }

                if (!Utility.isNullOrEmpty(data.option4)) {
                    val radioButton = RadioButton(mContext)
                    radioButton.text = data.option4
                    val uniqueId = View.generateViewId()
                    radioButton.id =uniqueId
                    holder.binding.radioGroupFeedback.addView(radioButton)
                }

                // Restore the previously saved answer (stored as 1-based option number)
                if (syncFeedbackArray!=null){

                    if (syncFeedbackArray!!.response.equals( "1")){

                            val uniqueId =  holder.binding.radioGroupFeedback.getChildAt(0).id

                            holder.binding.radioGroupFeedback.check(uniqueId)



                    }else if (syncFeedbackArray!!.response.equals( "2")){
                        val uniqueId =  holder.binding.radioGroupFeedback.getChildAt(1).id

                        holder.binding.radioGroupFeedback.check(uniqueId)
                    }
                    else if (syncFeedbackArray!!.response.equals( "3")){
                        val uniqueId =  holder.binding.radioGroupFeedback.getChildAt(2).id

                        holder.binding.radioGroupFeedback.check(uniqueId)
                    }
                    else if (syncFeedbackArray!!.response.equals( "4")){
                        val uniqueId =  holder.binding.radioGroupFeedback.getChildAt(3).id

                        holder.binding.radioGroupFeedback.check(uniqueId)
                    }
                }
            }
        }

        // This listener is attached after the restore, so only user choices reach it. The clicked
        // button's index becomes the saved answer, and index 2 is stored as "3".
        holder.binding.radioGroupFeedback
            .setOnCheckedChangeListener { group, checkedId ->
                val radioButton: View? = group.findViewById(checkedId)
                val idx = group.indexOfChild(radioButton)

                saveSyncFeedbackQuestion(idx, position, "")
            }

        holder.textWatcher = object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Text answers pass 0 as the option index, since saveSyncFeedbackQuestion ignores
                // it for text questions. Each change saves the whole current text.
                saveSyncFeedbackQuestion(0, position, s.toString())
            }

        }
        // Adding the watcher after setText above means only user edits, not the restored value,
        // trigger a save.
        holder.binding.txtFeedbackEdit.addTextChangedListener(holder.textWatcher)


    }

    /**
     * Builds a new record from the question at indexPos on every call; optionIndex is the chosen
     * option index and is not used for text questions.
     */
    private fun saveSyncFeedbackQuestion(
        optionIndex: Int,
        indexPos: Int,
        editText:String
    ) {

        val syncFeedback =  SyncFeedbackArray()
        syncFeedback.feedback_q_id = feedbackResponse[indexPos].fq_id
        // The question's type decides the response: for "text" it is the typed string, and
        // otherwise it is optionIndex plus one, a 1-based value matching what onBindViewHolder
        // restores.
        if (feedbackResponse[indexPos].fq_type.equals("text")){
            syncFeedback.response=editText
        }else{
            syncFeedback.response=(optionIndex + 1).toString()
        }
        syncFeedback.batch_id = batchId
        syncFeedback.user_id = userId
        // user_type is always "user", and created_at is the current time from Utility for every
        // saved record.
        syncFeedback.user_type = "user"
        syncFeedback.created_at = Utility.getCurrentDateTime()

        SyncFeedbackDataHelper.syncFeedbackData(syncFeedback, mContext)
    }
    override fun getItemCount(): Int {
        return feedbackResponse.size
    }


}
