package com.quatefen.assessment

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quatefen.assessment.adapter.InstructionAdapter
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.PaperDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.InstructionPopupLayoutBinding
import com.quatefen.assessment.databinding.LayoutBottomBtnBinding
import com.quatefen.assessment.databinding.LayoutToolbarBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.UserResponse

/**
 * What the candidate's theory test (StudentTestActivity) and the assessor's practical/viva marking
 * (AssessorTestActivity) share: one question per page, page numbers by answer status, language,
 * instructions, the buttons and the logs. Each gives its views, its pages and its own rules for
 * next, skip, review and submit.
 */
abstract class PaperTestActivity : MasterActivity(), View.OnClickListener {
    protected var batchId = ""
    protected var paperSetId = ""
    protected var userId = ""
    protected var paperTypeId = ""
    protected var languageId = Constants.langId
    protected var userRes: UserResponse? = null
    protected var paperList: ArrayList<PaperResponse> = ArrayList()
    protected var savedPaperDataList: ArrayList<SyncPaperArray> = ArrayList()
    protected var statusMap: HashMap<String, String> = HashMap()
    // The answers the shown page reported, with its sub-question count and the time it was shown.
    protected var answers: HashMap<String, SyncPaperArray> = HashMap()
    protected var queCount = 0
    protected var pageStartTime = 0L
    protected var proctoring: Proctoring? = null

    // The views of the subclass's binding.
    protected abstract val viewPager: ViewPager2
    protected abstract val pageNoRv: RecyclerView
    protected abstract val testLay: View
    protected abstract val questionSerialNoTv: TextView
    protected abstract val spinnerLanguage: Spinner
    protected abstract val toolbar: LayoutToolbarBinding
    protected abstract val bottomToolbar: LayoutBottomBtnBinding
    protected abstract val instructionDialog: InstructionPopupLayoutBinding
    protected abstract val cardInstruction: View
    protected abstract val rlDimBg: View

    /** Who the logs name as their creator, and who answered in an answer's log. */
    protected abstract val loggedBy: String?
    protected abstract val answeredBy: String

    protected abstract fun setPagerAdapter(position: Int)
    protected abstract fun refreshPageNumbers()
    protected abstract fun setStatus(status: String)
    protected abstract fun submitTest()
    protected abstract fun onNext(position: Int)
    /** The message that refuses a skip or a review of the shown question, or null to allow it. */
    protected abstract fun skipRefusal(): String?
    protected abstract fun reviewRefusal(): String?
    /** Where a skip or a review of the question at position goes on to. */
    protected abstract fun afterMark(position: Int)

    /**
     * Reads the ids from the intent, the candidate, the paper and its stored answers (paperTypeId
     * set first), and logs the landing.
     */
    protected fun loadPaper(landedLog: String) {
        batchId = intent.getStringExtra(Constants.batchId) ?: ""
        paperSetId = intent.getStringExtra(Constants.paperSetId) ?: ""
        userId = intent.getStringExtra(Constants.userId) ?: ""
        userRes = UserArrayDataHelper.getUserArrayDataByUserId(userId, this)
        paperList = PaperDataHelper.getPaperDataByPaperSetId(paperSetId, this)
        savedPaperDataList = SyncPaperDataHelper.getSyncPaperDataForNumber(this, batchId, userId, paperTypeId, paperSetId) ?: ArrayList()
        saveLog(landedLog)
    }

    protected fun setInstructions(instructions: String?) {
        if (!Utility.isNullOrEmpty(instructions)) {
            instructionDialog.txtInstruction.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            instructionDialog.txtInstruction.adapter = InstructionAdapter(this, supportFragmentManager, instructions!!.split("~~"))
        }
    }

    protected fun setUpPages() {
        spinnerLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first entry is the paper's own language, id "1"; the others show translations.
                val selectedId = (position + 1).toString()
                if (selectedId != languageId) {
                    languageId = selectedId
                    setPagerAdapter(viewPager.currentItem)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        pageNoRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Pages change only through the buttons and page numbers, so the rules below always apply.
        viewPager.isUserInputEnabled = false
    }

    protected fun setClickListeners() {
        bottomToolbar.nextLay.setOnClickListener(this)
        bottomToolbar.previousLay.setOnClickListener(this)
        bottomToolbar.skipLay.setOnClickListener(this)
        bottomToolbar.reviewLay.setOnClickListener(this)
        toolbar.submitTestTv.setOnClickListener(this)
        toolbar.instructionDialogIv.setOnClickListener(this)
        rlDimBg.setOnClickListener(this)
    }

    /** Takes in what the shown page reported. */
    protected fun pageReported(paperArray: HashMap<String, SyncPaperArray>, startTime: Long, queCount: Int) {
        answers = paperArray
        this.queCount = queCount
        pageStartTime = startTime
    }

    /** Shows the page that has just become the shown one; returns its position. */
    protected fun showPage(): Int {
        val position = viewPager.currentItem
        answers = HashMap()
        queCount = 0
        questionSerialNoTv.text = "${position + 1}/${paperList.size}"
        bottomToolbar.nextTv.text = if (position == paperList.size - 1) Constants.Submit else Constants.Next
        // The page is shown while the pager is laid out: the label is measured again after that pass.
        bottomToolbar.nextTv.post { bottomToolbar.nextTv.requestLayout() }
        refreshPageNumbers()
        return position
    }

    override fun onClick(view: View?) {
        if (paperList.isEmpty()) return
        val position = viewPager.currentItem
        when (view) {
            bottomToolbar.nextLay -> onNext(position)
            bottomToolbar.previousLay -> if (position > 0) viewPager.setCurrentItem(position - 1, false)
            bottomToolbar.skipLay -> {
                val refusal = skipRefusal()
                if (refusal != null) {
                    showMessage(refusal)
                } else {
                    AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage(Constants.skipAlertMsg)
                        .setCancelable(false).setPositiveButton(Constants.yes) { dialog, _ ->
                            dialog.dismiss()
                            setStatus(Constants.skip)
                            afterMark(position)
                        }.setNegativeButton(Constants.no, null).show()
                }
            }
            bottomToolbar.reviewLay -> {
                val refusal = reviewRefusal()
                if (refusal != null) {
                    showMessage(refusal)
                } else {
                    setStatus(Constants.reviewed)
                    afterMark(position)
                }
            }
            toolbar.submitTestTv -> submitTest()
            toolbar.instructionDialogIv -> showInstructions(true)
            rlDimBg -> showInstructions(false)
        }
    }

    override fun onDestroy() {
        proctoring?.finish(false)
        super.onDestroy()
    }

    protected fun goToNext(position: Int) {
        if (position == paperList.size - 1) submitTest() else viewPager.setCurrentItem(position + 1, false)
    }

    protected fun showInstructions(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        cardInstruction.visibility = visibility
        rlDimBg.visibility = visibility
    }

    protected fun showMessage(message: String) {
        Utility.snackBar(testLay, message, 1200, ContextCompat.getColor(this, R.color.red))
    }

    protected fun currentStatus(): String? = statusMap[paperList[viewPager.currentItem].question_id]

    /**
     * Stores the answer status on every sub-question row of the shown question.
     */
    protected fun saveStatus(status: String) {
        val syncPaperArray = SyncPaperArray()
        syncPaperArray.status = status
        SyncPaperDataHelper.updateSyncPaperArray(
            batchId, paperList[viewPager.currentItem].question_id ?: "", userId, paperSetId, paperTypeId,
            SyncPaperDataHelper.updateContentValue(syncPaperArray), this
        )
    }

    protected fun loadStatusMap() {
        statusMap = SyncPaperDataHelper.getSelectedAnswerStatusMap(this, batchId, userId, paperTypeId, paperSetId) ?: HashMap()
    }

    /**
     * Every question must be answered or skipped, and none left under review; else it says which,
     * with pendingMessage for a question neither answered nor skipped.
     */
    protected fun allMarked(pendingMessage: String): Boolean {
        val statuses = paperList.map { statusMap[it.question_id] }
        when {
            statuses.contains(Constants.reviewed) -> showMessage(Constants.answerReviewedQuestion)
            statuses.any { it != Constants.answered && it != Constants.skip } -> showMessage(pendingMessage)
            else -> return true
        }
        return false
    }

    protected fun logAnswers() {
        val consumedTime = (System.currentTimeMillis() - pageStartTime).toString()
        for (answer in answers.values) {
            DataSaveHandler.saveAllLogsData(
                userId, batchId, Utility.getCurrentDateTime(), loggedBy,
                Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
                answer.question_id, answer.squestion_id, paperSetId, paperTypeId,
                "$answeredBy answered Question Id ${answer.question_id}", answer.user_ans_id, consumedTime, this
            )
        }
    }

    protected fun saveLog(logText: String) {
        DataSaveHandler.saveAllLogsData(
            userId, batchId, Utility.getCurrentDateTime(), loggedBy,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", paperSetId, paperTypeId, logText, this
        )
    }
}
