/*
 * Shows each sub-question of a paper as a list row with its text, an optional image, its marks and
 * one radio button per option loaded from local storage, either in the chosen language or the
 * default one. Each bind makes sure a local answer row exists for the sub-question, then re-checks
 * the stored answer and reports it to the listener. When the user checks an option, the new answer
 * id is written to that row and reported through the same listener. Sub-questions answered in
 * either way are collected in subQueSet, and setPaperAdapterListener must be called before rows
 * are bound.
 */
package com.quatefen.assessment.assessor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.listener.SubQuestionAdapterListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.TransOptionDataHelper
import com.quatefen.assessment.databinding.AdapterPaperBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SubQuestionResponse
import com.quatefen.assessment.model.SyncPaperArray

/**
 * batchId, userId and paperType, together with the paper's paper_set_id and each sub-question's
 * question and sub-question ids, form the key of the stored answer row that is read and updated
 * below.
 */
class PaperAdapter(
    private val mContext: Context, private val fragmentManager: FragmentManager,
    private val paperList: List<SubQuestionResponse>, private var paperRes: PaperResponse, savedPaperDataList: ArrayList<SyncPaperArray>,
    private var batchId: String, private var enrollNo: String, private var userId: String, private var paperType: String, private var languageId: String)
    : RecyclerView.Adapter<PaperAdapter.ViewHolder>() {
    /**
     * Overwritten on every bind, so it only holds the saved answer of the row bound most recently;
     * the click listeners read subQue instead.
     */
    private var savedPaperData: SyncPaperArray? = null
    /**
     * lateinit: binding a row with a saved answer, or checking any option, before
     * setPaperAdapterListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var subQuestionAdapterListener: SubQuestionAdapterListener
    /**
     * Ids of sub-questions that have an answer, either restored from storage or chosen by the
     * user; being a set, repeated binds of a row add it only once.
     */
    var subQueSet = HashSet<String>()
    var checkedRadioMap: HashMap<Int, Int> = HashMap()

    fun setPaperAdapterListener(subQuestionAdapterListener: SubQuestionAdapterListener) {
        this.subQuestionAdapterListener = subQuestionAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = AdapterPaperBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subQue: SubQuestionResponse = paperList[position]
        val subQueId = subQue.squestion_id
        // Rows without a sub-question id are not bound, since every lookup below needs that id.
        if (subQueId == null || subQueId.isEmpty()) return
        bindOptionListData(subQue, holder.binding)
    }

    /**
     * Uses the hash of the sub-question id as the item id, so two distinct ids can share a value,
     * and a row without an id gets 0.
     */
    override fun getItemId(position: Int): Long {
        val subQueId: String? = paperList[position].squestion_id
        return subQueId?.hashCode()?.toLong() ?: 0
    }
    override fun getItemCount(): Int {
        return paperList.size
    }

    /**
     * Rebinds every row through notifyDataSetChanged.
     */
    fun removeAt(position: Int) {
        notifyDataSetChanged()
    }

    private fun bindOptionListData(subQue: SubQuestionResponse, binding: AdapterPaperBinding) {
        // Read before the row below may be created, so a sub-question that has never been answered
        // leaves savedPaperData null.
        savedPaperData = SyncPaperDataHelper.getBySubQuesIdUserId(batchId, subQue.squestion_id!!, userId, mContext)

        val syncPaperArray = SyncPaperArray()
        syncPaperArray.user_id = userId
        syncPaperArray.sub_question_seq = subQue.seq_no
        syncPaperArray.batch_id = batchId
        syncPaperArray.squestion_id = subQue.squestion_id
        syncPaperArray.question_id = subQue.question_id
        syncPaperArray.paper_set_id = paperRes.paper_set_id
        // Only these three paper types set paper_type_id; any other value leaves it null and the
        // !! in the lookup below throws.
        if ("Viva" == paperType) {
            syncPaperArray.paper_type_id = Constants.vivaId
        } else if ("Practical" == paperType) {
            syncPaperArray.paper_type_id = Constants.practicalId
        } else if ("Theory" == paperType) {
            syncPaperArray.paper_type_id = Constants.theoryId
        }
        // Create the local answer row for this sub-question if it does not exist yet
        val syncPaper = SyncPaperDataHelper.getByPaperDataId(
            batchId, subQue.question_id!!, subQue.squestion_id!!,
            userId, paperRes.paper_set_id!!, syncPaperArray.paper_type_id!!,
            QuateFenApplication.mInstance.applicationContext
        )
        if (syncPaper == null) {
            SyncPaperDataHelper.syncPaperData(syncPaperArray, QuateFenApplication.mInstance.applicationContext)
        }
        // Holders are recycled, so options from a previously bound sub-question must be removed
        // before new buttons are added.
        binding.radioGroup.removeAllViews()
        binding.queMarksTv.text = mContext.resources.getString(R.string.ques_mark, subQue.question_marks)

        // The !! requires that a config row exists for the batch.
        val batchConfigRes = BatchConfigDataHelper.getBatchConfigDataByBatchId(batchId,
            QuateFenApplication.mInstance.applicationContext)!!
        // Viva papers follow viva_format and every other type follows practical_format: "option"
        // stacks the buttons vertically, any other value lays them out in a row.
        if (syncPaperArray.paper_type_id == Constants.vivaId) {
            if (batchConfigRes.viva_format == "option") {
                binding.radioGroup.orientation = LinearLayout.VERTICAL
            } else {
                binding.radioGroup.orientation = LinearLayout.HORIZONTAL
            }
        } else {
            if (batchConfigRes.practical_format == "option") {
                binding.radioGroup.orientation = LinearLayout.VERTICAL
            } else {
                binding.radioGroup.orientation = LinearLayout.HORIZONTAL
            }
        }
        // Counts every option, including the skipped empty ones, so button ids are option
        // positions: for options "A", "", "C" the buttons get ids 0 and 2.
        var id = 0
        // The translated text and options are used only when a language other than
        // Constants.langId is chosen and the sub-question has a translation; otherwise the default
        // branch below runs.
        if (!Utility.isNullOrEmpty(languageId) && languageId != Constants.langId && !Utility.isNullOrEmpty(subQue.trans_question)) {
            val optionList = TransOptionDataHelper.getOptionArrayData(subQue.squestion_id!!, mContext)
            binding.subQuestionTv.text = subQue.trans_question
            if (!Utility.isNullOrEmpty(subQue.q_image)) {
                binding.subQuestionImg.visibility = View.VISIBLE
                binding.subQuestionImg.setImageBitmap(Utility.getBitmapByStringImage(subQue.q_image))
            } else {
                binding.subQuestionImg.visibility = View.GONE
            }
            val queCount = paperRes.sub_question_count
            // Non-numeric or missing counts become 0; "12" gives 12.0f, which toInt() later turns
            // into 12.
            val queCounts = queCount?.toFloatOrNull() ?: 0
            if (optionList != null && optionList.isNotEmpty()) {
                for (option in optionList) {
                    val pos = id++
                    if (!Utility.isNullOrEmpty(option.option)) {
                        val radioButton = RadioButton(binding.radioGroup.context)
                        radioButton.text = option?.option
                        radioButton.id = pos
                        val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.marginEnd = 5
                        radioButton.layoutParams = layoutParams
                        // The saved answer is matched by option id, not by button position.
                        if(savedPaperData!=null) {
                            if (option?.id == savedPaperData?.user_ans_id) {
                                // Checked before the change listener is attached, so restoring an
                                // answer does not write it back to storage; the listener is
                                // instead called directly below.
                                radioButton.isChecked = true
                                subQuestionAdapterListener.onOptionClick(savedPaperData?.question_id, savedPaperData?.squestion_id,
                                        option?.id, savedPaperData?.sub_question_seq, queCounts.toInt(), true)
                                if (!subQueSet.contains(savedPaperData?.squestion_id)) {
                                    savedPaperData?.squestion_id?.let { subQueSet.add(it) }
                                }
                            }
                        }
                        // Only the check event is handled; unchecking an option when another is
                        // picked leaves storage unchanged because the new option's event
                        // overwrites the answer.
                        radioButton.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                val paperTypeId = Utility.getPaperTypeId(paperType)
                                // A fresh object carrying only user_ans_id, so the update changes
                                // the answer column of the row matched by the keys.
                                val syncPaperArray = SyncPaperArray()
                                syncPaperArray.user_ans_id = option?.id
                                val contentValue = SyncPaperDataHelper.updateAnswerContentValue(syncPaperArray)
                                SyncPaperDataHelper.updateSyncPaperArray(batchId, subQue.question_id!!, subQue.squestion_id!!, userId, paperRes.paper_set_id!!,
                                    paperTypeId, contentValue, QuateFenApplication.mInstance.applicationContext)
                                subQuestionAdapterListener.onOptionClick(subQue.question_id, subQue.squestion_id,
                                    option?.id, subQue.seq_no, queCounts.toInt(), true)
                                if (!subQueSet.contains(subQue.squestion_id)) {
                                    subQue.squestion_id?.let { subQueSet.add(it) }
                                }
                            }
                        }
                        binding.radioGroup.addView(radioButton)
                    }
                }
            }
        } else {
            // Same steps as the translated branch, but with the default-language options and
            // question text.
            val optionList = OptionArrayDataHelper.getOptionArrayData(subQue.squestion_id!!, mContext)
            binding.subQuestionTv.text = subQue.question
            if (!Utility.isNullOrEmpty(subQue.q_image)) {
                binding.subQuestionImg.visibility = View.VISIBLE
                binding.subQuestionImg.setImageBitmap(Utility.getBitmapByStringImage(subQue.q_image))
            } else {
                binding.subQuestionImg.visibility = View.GONE
            }
            val queCount = paperRes.sub_question_count
            val queCounts = queCount?.toFloatOrNull() ?: 0
            if (optionList != null && optionList.isNotEmpty()) {
                for (option in optionList) {
                    val pos = id++
                    if (!Utility.isNullOrEmpty(option.option)) {
                        val radioButton = RadioButton(binding.radioGroup.context)
                        radioButton.text = option?.option
                        radioButton.id = pos
                        val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.marginEnd = 5
                        radioButton.layoutParams = layoutParams
                        if(savedPaperData!=null) {
                            if(option?.id == savedPaperData?.user_ans_id) {
                                radioButton.isChecked = true
                                subQuestionAdapterListener.onOptionClick(savedPaperData?.question_id, savedPaperData?.squestion_id,
                                    option?.id, savedPaperData?.sub_question_seq, queCounts.toInt(), true)
                                if (!subQueSet.contains(savedPaperData?.squestion_id)) {
                                    savedPaperData?.squestion_id?.let { subQueSet.add(it) }
                                }
                            }
                        }
                        radioButton.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                val paperTypeId = Utility.getPaperTypeId(paperType)
                                val syncPaperArray = SyncPaperArray()
                                syncPaperArray.user_ans_id = option?.id
                                val contentValue = SyncPaperDataHelper.updateAnswerContentValue(syncPaperArray)
                                SyncPaperDataHelper.updateSyncPaperArray(batchId, subQue.question_id!!, subQue.squestion_id!!, userId,
                                    paperRes.paper_set_id!!, paperTypeId, contentValue, QuateFenApplication.mInstance.applicationContext)
                                subQuestionAdapterListener.onOptionClick(subQue.question_id, subQue.squestion_id,
                                    option?.id, subQue.seq_no, queCounts.toInt(), true)
                                if (!subQueSet.contains(subQue.squestion_id)) {
                                    subQue.squestion_id?.let { subQueSet.add(it) }
                                }
                            }
                        }
                        binding.radioGroup.addView(radioButton)
                    }
                }
            }
        }
    }
    /**
     * Keeps the inflated binding so bindOptionListData can reach the radio group, text views and
     * image of the recycled row.
     */
    class ViewHolder(val binding: AdapterPaperBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
