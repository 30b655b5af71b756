/*
 * Shows one multiple-choice sub-question per RecyclerView row and records the student's chosen
 * option in local paper storage. Each bind makes sure a stored answer record exists for the
 * sub-question, then picks translated or default text and options. It builds one RadioButton per
 * option in shuffled order and re-checks any answer already saved. Taps go through a per-batch
 * rule that decides whether a new choice is written or refused. Accepted and restored answers are
 * reported to the SubQuestionAdapterListener and their squestion ids are added to subQueSet.
 */
package com.quatefen.assessment.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.listener.SubQuestionAdapterListener
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.TransOptionDataHelper
import com.quatefen.assessment.databinding.StudentAdapterPaperBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SubQuestionResponse
import com.quatefen.assessment.model.SyncPaperArray

import java.util.Collections

/**
 * Adapter over paperList. batchId, userId and paperRes.paper_set_id together with each
 * sub-question's ids form the key for the answer records it reads and writes.
 */
class StudentPaperAdapter(
    private val mContext: Context,
    private val fragmentManager: FragmentManager,
    private val paperList: List<SubQuestionResponse>,
    private var paperRes: PaperResponse,
    savedPaperDataList: ArrayList<SyncPaperArray>,
    private var batchId: String,
    private var userId: String,
    paperType: String,
    private var languageId: String
) : RecyclerView.Adapter<StudentPaperAdapter.ViewHolder>() {

    /**
     * Squestion ids of sub-questions that have had an answer restored or accepted through this
     * adapter. It is public and grows across binds; no shown code removes entries.
     */
    var subQueSet = HashSet<String>()
    /**
     * Overwritten at the start of every bind, so it only describes the sub-question currently
     * being bound.
     */
    private var savedPaperData: SyncPaperArray? = null

    var checkedRadioMap: HashMap<Int,Int> = HashMap<Int,Int>()

    /**
     * Must be called before any row is bound that has a saved answer or gets a tap, because the
     * lateinit listener below is read then and throws UninitializedPropertyAccessException if
     * unset.
     */
    fun setPaperAdapterListener(subQuestionAdapterListener: SubQuestionAdapterListener) {
        this.subQuestionAdapterListener = subQuestionAdapterListener
    }

    private lateinit var subQuestionAdapterListener: SubQuestionAdapterListener

    class ViewHolder(val binding: StudentAdapterPaperBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            StudentAdapterPaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Rows whose squestion_id is null or empty are not bound, since bindOptionListData
     * dereferences that id with !!.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subQue = paperList[position]

        if (!subQue.squestion_id.isNullOrEmpty()) {
            bindOptionListData(subQue, holder.binding)
        }
    }

    /**
     * The id is the hash of squestion_id widened to Long, or 0 when the id is null. Two different
     * ids can hash to the same value.
     */
    override fun getItemId(position: Int): Long {
        return paperList[position].squestion_id?.hashCode()?.toLong() ?: 0
    }

    override fun getItemCount(): Int = paperList.size

    /**
     * Ignores the position and asks RecyclerView to rebind every visible row, which reruns
     * bindOptionListData for each.
     */
    fun removeAt(position: Int) {
        notifyDataSetChanged()
    }

    /**
     * Requires question_id, squestion_id and paperRes.paper_set_id to be non-null; each is forced
     * with !! on this path or in the listeners.
     */
    private fun bindOptionListData(subQue: SubQuestionResponse, binding: StudentAdapterPaperBinding) {

        // Loads the stored answer for this sub-question and user. Its user_ans_id is what gets
        // re-checked below.
        savedPaperData =
            SyncPaperDataHelper.getBySubQuesIdUserId(batchId, subQue.squestion_id!!, userId, mContext)

        // Builds the key record for this sub-question. It has no user_ans_id, so it is inserted
        // only as an unanswered placeholder.
        val syncPaperArray = SyncPaperArray()
        syncPaperArray.user_id = userId
        syncPaperArray.sub_question_seq = subQue.seq_no
        syncPaperArray.batch_id = batchId
        syncPaperArray.squestion_id = subQue.squestion_id
        syncPaperArray.question_id = subQue.question_id
        syncPaperArray.paper_set_id = paperRes.paper_set_id
        syncPaperArray.paper_type_id = "1"

        // Looks up by the full key, including paper set and paper type. Only when nothing matches
        // is the placeholder inserted, so rebinding the same row never adds duplicates.
        val syncPaper = SyncPaperDataHelper.getByPaperDataId(
            batchId,
            subQue.question_id!!,
            subQue.squestion_id!!,
            userId,
            paperRes.paper_set_id!!,
            syncPaperArray.paper_type_id!!,
            QuateFenApplication.mInstance.applicationContext
        )
        if (syncPaper == null) {
            SyncPaperDataHelper.syncPaperData(
                syncPaperArray,
                QuateFenApplication.mInstance.applicationContext
            )
        }

        // Holders are recycled, so buttons left from a previously bound sub-question must be
        // cleared before this one's options are added.
        binding.radioGroup.removeAllViews()
        binding.queMarksTv.text =
            mContext.resources.getString(R.string.ques_mark, subQue.question_marks)
        // Uses the translated branch only when languageId is non-empty and not "1" and
        // trans_question has text. For example, languageId "1", or an empty trans_question, falls
        // through to the default question and options.
        if (!Utility.isNullOrEmpty(languageId) && languageId != "1"
            && !Utility.isNullOrEmpty(subQue.trans_question)
        ) {
            val optionList = TransOptionDataHelper.getOptionArrayData(subQue.squestion_id!!, mContext)
            binding.subQuestionTv.text = subQue.trans_question
            if (!Utility.isNullOrEmpty(subQue.q_image)) {
                binding.subQuestionImg.visibility = View.VISIBLE
                binding.subQuestionImg.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        subQue.q_image
                    )
                )
            } else {
                binding.subQuestionImg.visibility = View.GONE
            }

            // Parses the count as a float and passes it on truncated. For example, "4" becomes 4
            // and "2.5" becomes 2; a missing or non-numeric value becomes 0.
            val queCount = paperRes.sub_question_count?.toFloatOrNull() ?: 0

            // -1 means no accepted answer yet. Both the per-button listeners and the group
            // listener capture this variable and share it.
            var selectedRadioId = -1

            if ((optionList != null) && optionList.isNotEmpty()) {
                // Shuffles in place, so the order can differ on every bind. Saved answers are
                // therefore matched by option id, not by position.
                Collections.shuffle(optionList)
                for ((index, item) in optionList.withIndex()) {
                    // Options with neither text nor an image get no button.
                    if (!Utility.isNullOrEmpty(item.option) || !Utility.isNullOrEmpty(item.option_image)) {
                        val radioButton = RadioButton(binding.radioGroup.context)
                        radioButton.text = item.option
                        // Uses the option id as the view id, so each id must parse as an integer
                        // or parseInt throws. It is also the id the group listener later looks up
                        // with findViewById.
                        radioButton.id = Integer.parseInt(item.id)

                        if (!Utility.isNullOrEmpty(item.option_image)) {
                            // Every option image is stretched to 400 by 400 pixels, whatever its
                            // original shape.
                            val bitmap = scaleBitmap(Utility.getBitmapByStringImage(item.option_image), 400, 400)
                            val drawable = BitmapDrawable(mContext.resources, bitmap)
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        }

                        val params = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                        // LayoutParams margins are in pixels, so this is 5 px regardless of screen
                        // density.
                        params.marginEnd = 5
                        radioButton.layoutParams = params

                        // The saved answer is checked before the button's listener is attached and
                        // before it joins the group. Restoring it therefore neither runs the
                        // change-permission path nor triggers the group listener.
                        if (savedPaperData != null) {
                            if (item.id == savedPaperData?.user_ans_id) {
                                radioButton.isChecked = true
                                selectedRadioId = radioButton.id

                                // Reports the restored answer with the saved record's ids and
                                // sequence, so the listener learns about answers from earlier
                                // sessions as soon as the row is shown.
                                subQuestionAdapterListener.onOptionClick(
                                    savedPaperData?.question_id,
                                    savedPaperData?.squestion_id,
                                    item.id,
                                    savedPaperData?.sub_question_seq,
                                    queCount.toInt(),
                                    true
                                )
                                if (!subQueSet.contains(savedPaperData?.squestion_id)) {
                                    savedPaperData?.squestion_id?.let { subQueSet.add(it) }
                                }
                            }
                        }

                        // Only reacts when a button becomes checked. The unchecking of the
                        // previous button also calls its listener, but with isChecked false, which
                        // does nothing.
                        radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                // Refuses by default. If no batch config row exists for batchId,
                                // every new choice is rejected.
                                var canAnsChange = false

                                val batchConfigRes =
                                    BatchConfigDataHelper.getBatchConfigDataByBatchId(
                                        batchId,
                                        mContext
                                    )
                                if (batchConfigRes != null) {
                                    // When ans_change equals "1", any number of changes is
                                    // allowed. Otherwise a choice is accepted only while
                                    // isAnswerGiven reports false, a check keyed by question_id
                                    // rather than by the sub-question id.
                                    canAnsChange = if (batchConfigRes.ans_change == "1") {
                                        true
                                    } else {
                                        !SyncPaperDataHelper.isAnswerGiven(
                                            mContext,
                                            batchId,
                                            subQue.question_id!!,
                                            userId,
                                            "1",
                                            paperRes.paper_set_id!!,
                                            "1"
                                        )
                                    }
                                }
                                // CompoundButton.setChecked runs this button listener before the
                                // RadioGroup's own change handling. So selectedRadioId already
                                // holds the new id by the time the group listener compares it, and
                                // the accepted choice stays checked.
                                if (canAnsChange) {
                                    val answerArray = SyncPaperArray()
                                    selectedRadioId = Integer.parseInt(item.id)
                                    // Only user_ans_id is set, so the content values update just
                                    // the answer column of the row matched by the key arguments.
                                    answerArray.user_ans_id = item.id

                                    val contentValue =
                                        SyncPaperDataHelper.updateAnswerContentValue(answerArray)
                                    SyncPaperDataHelper.updateSyncPaperArray(
                                        batchId,
                                        subQue.question_id!!,
                                        subQue.squestion_id!!,
                                        userId,
                                        paperRes.paper_set_id!!,
                                        "1",
                                        contentValue,
                                        QuateFenApplication.mInstance.applicationContext
                                    )

                                    subQuestionAdapterListener.onOptionClick(
                                        subQue.question_id,
                                        subQue.squestion_id,
                                        item.id,
                                        subQue.seq_no,
                                        queCount.toInt(),
                                        true
                                    )
                                    if (!subQueSet.contains(subQue.squestion_id)) {
                                        subQue.squestion_id?.let { subQueSet.add(it) }
                                    }

                                } else {
                                    // On refusal the new button stays checked for the moment. The
                                    // group listener then re-checks the previously accepted
                                    // button, if there is one.
                                    Utility.snackBar(
                                        buttonView,
                                        "Answer already given",
                                        1200,
                                        ContextCompat.getColor(mContext, R.color.red)
                                    )
                                }
                            }
                        }
                        binding.radioGroup.addView(radioButton)
                    }
                }

                // Restore the accepted answer when a change is not allowed
                binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    if (selectedRadioId != -1 && selectedRadioId != group.checkedRadioButtonId) {
                        val radioB = binding.radioGroup.findViewById<RadioButton>(selectedRadioId)
                        radioB?.isChecked = true
                    }
                }
            }
        } else {
            // Default-language path. It mirrors the translated branch but reads options from
            // OptionArrayDataHelper and shows subQue.question.
            val optionList = OptionArrayDataHelper.getOptionArrayData(subQue.squestion_id!!, mContext)
            binding.subQuestionTv.text = subQue.question
            if (!Utility.isNullOrEmpty(subQue.q_image)) {
                binding.subQuestionImg.visibility = View.VISIBLE
                binding.subQuestionImg.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        subQue.q_image
                    )
                )
            } else {
                binding.subQuestionImg.visibility = View.GONE
            }

            // Same truncating parse as in the translated branch: "3" gives 3, and a null or
            // unparsable count gives 0.
            val queCount = paperRes.sub_question_count?.toFloatOrNull() ?: 0

            var selectedRadioId = -1

            if ((optionList != null) && optionList.isNotEmpty()) {
                // Shuffled in place on every bind, so restoring relies on matching ids below.
                Collections.shuffle(optionList)
                for ((index, item) in optionList.withIndex()) {
                    if (!Utility.isNullOrEmpty(item.option) || !Utility.isNullOrEmpty(item.option_image)) {
                        val radioButton = RadioButton(binding.radioGroup.context)
                        radioButton.text = item.option
                        // Option ids must be integer strings; this id is what findViewById uses
                        // when restoring a choice.
                        radioButton.id = Integer.parseInt(item.id)

                        if (!Utility.isNullOrEmpty(item.option_image)) {
                            val bitmap = scaleBitmap(Utility.getBitmapByStringImage(item.option_image), 400, 400)
                            val drawable = BitmapDrawable(mContext.resources, bitmap)
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        }

                        val params = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.marginEnd = 5
                        radioButton.layoutParams = params

                        // Restored before the listener is attached and before addView, so neither
                        // listener fires for it.
                        if (savedPaperData != null) {
                            if (item.id == savedPaperData?.user_ans_id) {
                                radioButton.isChecked = true
                                selectedRadioId = radioButton.id

                                subQuestionAdapterListener.onOptionClick(
                                    savedPaperData?.question_id,
                                    savedPaperData?.squestion_id,
                                    item.id,
                                    savedPaperData?.sub_question_seq,
                                    queCount.toInt(),
                                    true
                                )
                                if (!subQueSet.contains(savedPaperData?.squestion_id)) {
                                    savedPaperData?.squestion_id?.let { subQueSet.add(it) }
                                }
                            }
                        }

                        // Acts only on the checked transition; the button being unchecked receives
                        // false and is ignored.
                        radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                var canAnsChange = false

                                val batchConfigRes =
                                    BatchConfigDataHelper.getBatchConfigDataByBatchId(
                                        batchId,
                                        mContext
                                    )
                                // A missing batch config leaves canAnsChange false, which refuses
                                // the change.
                                if (batchConfigRes != null) {
                                    canAnsChange = if (batchConfigRes.ans_change == "1") {
                                        true
                                    } else {
                                        !SyncPaperDataHelper.isAnswerGiven(
                                            mContext,
                                            batchId,
                                            subQue.question_id!!,
                                            userId,
                                            "1",
                                            paperRes.paper_set_id!!,
                                            "1"
                                        )
                                    }
                                }

                                // selectedRadioId is updated inside this listener, before the
                                // group listener compares it, so an accepted tap is not reverted.
                                if (canAnsChange) {
                                    val answerArray = SyncPaperArray()
                                    selectedRadioId = Integer.parseInt(item.id)
                                    answerArray.user_ans_id = item.id

                                    val contentValue =
                                        SyncPaperDataHelper.updateAnswerContentValue(answerArray)
                                    SyncPaperDataHelper.updateSyncPaperArray(
                                        batchId,
                                        subQue.question_id!!,
                                        subQue.squestion_id!!,
                                        userId,
                                        paperRes.paper_set_id!!,
                                        "1",
                                        contentValue,
                                        QuateFenApplication.mInstance.applicationContext
                                    )

                                    subQuestionAdapterListener.onOptionClick(
                                        subQue.question_id,
                                        subQue.squestion_id,
                                        item.id,
                                        subQue.seq_no,
                                        queCount.toInt(),
                                        true
                                    )
                                    if (!subQueSet.contains(subQue.squestion_id)) {
                                        subQue.squestion_id?.let { subQueSet.add(it) }
                                    }
                                } else {
                                    // The message is posted 200 ms later on the main thread. The
                                    // group listener's restore runs synchronously inside the same
                                    // setChecked call, so it has already happened when the
                                    // snackbar appears, anchored on the row root.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        Utility.snackBar(
                                            binding.root,
                                            "Answer already given",
                                            1200,
                                            ContextCompat.getColor(mContext, R.color.red)
                                        )
                                    }, 200)
                                }
                            }
                        }
                        binding.radioGroup.addView(radioButton)
                    }
                }

                // Restore the accepted answer when a change is not allowed
                binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    if (selectedRadioId != -1 && selectedRadioId != group.checkedRadioButtonId) {
                        val radioB = binding.radioGroup.findViewById<RadioButton>(selectedRadioId)
                        // Skips setChecked when the button is already checked, so no further
                        // change events are raised.
                        if (radioB != null && !radioB.isChecked) {
                            radioB.isChecked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * createScaledBitmap ignores aspect ratio and uses filtering. For example, an 800 by 200 image
     * becomes 400 by 400, stretched vertically.
     */
    private fun scaleBitmap(bitmap: Bitmap, desiredWidth: Int, desiredHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true)
    }
}
