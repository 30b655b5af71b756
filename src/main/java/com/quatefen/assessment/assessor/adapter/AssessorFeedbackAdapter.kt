/*
 * Binds each feedback question to a row and writes the answer to local storage as the assessor
 * types or picks. onBindViewHolder first detaches the listeners left by the row's previous
 * question. It then restores the stored answer for this batch, question and assessor into the text
 * field or the rebuilt radio group, and only after that attaches fresh listeners that call
 * saveFeedback. The holder keeps its TextWatcher so the next bind can remove that exact instance
 * before the view is reused.
 */
package com.quatefen.assessment.assessor.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.databinding.FeedbackAdapterLayoutBinding
import com.quatefen.assessment.model.FeedbackResponse
import com.quatefen.assessment.model.SyncFeedbackArray

/**
 * The assessor's twin of StudentFeedbackAdapter: one row per feedback question, a text field for
 * "text" questions and radio options otherwise. Each answer is saved as it is typed or chosen,
 * under the batch, the question and the signed-in assessor, with user_type "assessor".
 */
class AssessorFeedbackAdapter(
    private val mContext: Context,
    fragmentManager: FragmentManager,
    private val feedbackResponse: List<FeedbackResponse>,
    private val batchId: String
) : RecyclerView.Adapter<AssessorFeedbackAdapter.ViewHolder>() {

    /**
     * Read once when the adapter is built, so every lookup and save in this adapter uses the same
     * id; with no stored login it is the empty string.
     */
    private val userId: String = LoginDataHelper.getLogin(mContext)?.user_id ?: ""

    class ViewHolder(val binding: FeedbackAdapterLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Held here because removeTextChangedListener needs the very instance added in the
         * previous bind; otherwise a reused view would keep a watcher that saves under a former
         * question.
         */
        var textWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(FeedbackAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = feedbackResponse[position]
        val binding = holder.binding
        // Null when nothing is stored yet, which leaves the text empty or no option checked.
        val saved = SyncFeedbackDataHelper.getByBatchIdFqIdUserId(batchId, data.fq_id.toString(), userId, mContext)
        // The listeners of the row's previous question go first, so restoring this row's answer
        // saves nothing.
        binding.radioGroupFeedback.setOnCheckedChangeListener(null)
        binding.txtFeedbackEdit.removeTextChangedListener(holder.textWatcher)
        // A null fq_text shows only the prefix.
        binding.txtFeedbackQuestion.text = Constants.questionNo + (data.fq_text ?: "")
        // Any fq_type other than exactly "text", null included, is shown as radio options.
        val isText = data.fq_type == "text"
        binding.lytEdittextFeedback.visibility = if (isText) View.VISIBLE else View.GONE
        binding.radioGroupFeedback.visibility = if (isText) View.GONE else View.VISIBLE
        if (isText) {
            // A null saved response writes an empty string, which also clears text left over from
            // the view's previous question.
            binding.txtFeedbackEdit.setText(saved?.response ?: "")
        } else {
            // A reused group still holds the previous question's buttons, so it is emptied before
            // rebuilding.
            binding.radioGroupFeedback.removeAllViews()
            // Null or empty options are dropped, so positions count only the shown buttons: with
            // option1 "Yes", option2 empty and option3 "No", picking "No" saves "2", not "3".
            listOf(data.option1, data.option2, data.option3, data.option4)
                .filter { !Utility.isNullOrEmpty(it) }
                .forEach { option ->
                    val radioButton = RadioButton(mContext)
                    radioButton.text = option
                    // Ids are new on every bind, which is why the saved answer is matched by child
                    // position and not by id.
                    radioButton.id = View.generateViewId()
                    binding.radioGroupFeedback.addView(radioButton)
                }
            // The stored answer is the 1-based position of the chosen button.
            saved?.response?.toIntOrNull()?.let { binding.radioGroupFeedback.getChildAt(it - 1) }
                ?.let { binding.radioGroupFeedback.check(it.id) }
        }
        // The checked id is turned into its 1-based child index, so the third button saves "3".
        binding.radioGroupFeedback.setOnCheckedChangeListener { group, checkedId ->
            saveFeedback(data, (group.indexOfChild(group.findViewById(checkedId)) + 1).toString())
        }
        // Fires on every change, so each keystroke saves a record holding the whole current text.
        holder.textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                saveFeedback(data, s.toString())
            }
        }
        binding.txtFeedbackEdit.addTextChangedListener(holder.textWatcher)
    }

    /**
     * Builds a new record on every call; the keys batch, question and user are the same ones
     * getByBatchIdFqIdUserId uses to read the answer back on the next bind.
     */
    private fun saveFeedback(data: FeedbackResponse, response: String) {
        val syncFeedback = SyncFeedbackArray()
        syncFeedback.feedback_q_id = data.fq_id
        syncFeedback.response = response
        syncFeedback.batch_id = batchId
        syncFeedback.user_id = userId
        syncFeedback.user_type = Constants.assessor
        // Stamped with the time of this change, not of the first answer.
        syncFeedback.created_at = Utility.getCurrentDateTime()
        SyncFeedbackDataHelper.syncFeedbackData(syncFeedback, mContext)
    }

    override fun getItemCount(): Int {
        return feedbackResponse.size
    }
}
