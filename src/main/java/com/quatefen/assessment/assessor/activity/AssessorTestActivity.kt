package com.quatefen.assessment.assessor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatefen.assessment.MasterActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.adapter.InstructionAdapter
import com.quatefen.assessment.assessor.adapter.AssessorTestPageNoAdapter
import com.quatefen.assessment.assessor.adapter.PagerAdapter
import com.quatefen.assessment.assessor.listener.ChooseAssessorMainListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.PaperDataHelper
import com.quatefen.assessment.database.SubQuestionDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.ActivityAssessorTestBinding
import com.quatefen.assessment.databinding.PopupStudentCommentBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.PaperStatusModel
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.SyncUserArray
import com.quatefen.assessment.model.UserResponse

/**
 * The assessor marks one candidate's practical or viva paper: one question per page (PagerAdapter
 * and PaperFragment), page numbers coloured by answer status, language, instructions, marks, and
 * next / previous / skip / review / submit with the Constants rules. Submit takes the remark on
 * the candidate, stores the paper as Completed and returns to the candidate list.
 */
class AssessorTestActivity : MasterActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAssessorTestBinding
    private var batchId = ""
    private var paperSetId = ""
    private var paperType = ""
    private var paperTypeId = ""
    private var enrollNo = ""
    private var userId = ""
    private var languageId = Constants.langId
    private var assessorId: String? = null
    private var userRes: UserResponse? = null
    private var paperList: ArrayList<PaperResponse> = ArrayList()
    private var savedPaperDataList: ArrayList<SyncPaperArray> = ArrayList()
    private var statusMap: HashMap<String, String> = HashMap()
    // The answers the shown page reported, with its sub-question count and the time it was shown.
    private var answers: HashMap<String, SyncPaperArray> = HashMap()
    private var queCount = 0
    private var pageStartTime = 0L
    private val testStartTime = System.currentTimeMillis()
    private var proctoring: Proctoring? = null

    interface PagerListener {
        fun pagerChangeListener(position: Int, paperResponse: PaperResponse, batchId: String)
    }

    /**
     * Called by the page that has just become the shown one; it gets the question of the current
     * position at once.
     */
    fun setPaperListener(pagerListener: PagerListener) {
        val position = binding.viewPager.currentItem
        answers = HashMap()
        queCount = 0
        binding.questionSerialNoTv.text = "${position + 1}/${paperList.size}"
        binding.bottomToolbar.nextTv.text = if (position == paperList.size - 1) Constants.Submit else Constants.Next
        refreshPageNumbers()
        pagerListener.pagerChangeListener(position, paperList[position], batchId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssessorTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        batchId = intent.getStringExtra(Constants.batchId) ?: ""
        paperSetId = intent.getStringExtra(Constants.paperSetId) ?: ""
        paperType = intent.getStringExtra(Constants.paperType) ?: ""
        enrollNo = intent.getStringExtra(Constants.enrollNo) ?: ""
        userId = intent.getStringExtra(Constants.userId) ?: ""
        paperTypeId = Utility.getPaperTypeId(paperType)
        assessorId = LoginDataHelper.getLogin(this)?.user_id
        userRes = UserArrayDataHelper.getUserArrayDataByUserId(userId, this)
        paperList = PaperDataHelper.getPaperDataByPaperSetId(paperSetId, this)
        savedPaperDataList = SyncPaperDataHelper.getSyncPaperDataForNumber(this, batchId, userId, paperTypeId, paperSetId) ?: ArrayList()
        saveLog(Constants.assessor_landed_on_question_page)

        // The assessor's marking has no timer.
        binding.toolbar.paperTimerTv.visibility = View.GONE
        binding.toolbar.jobRoleTv.text = userRes?.jobrole
        proctoring = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, this)?.let {
            Proctoring(this, binding.toolbar, it)
        }
        val totalMarks = paperList.sumOf { paper ->
            SubQuestionDataHelper.getSubQuestionByQueId(paper.question_id ?: "", this)
                .sumOf { it.question_marks?.toDoubleOrNull() ?: 0.0 }
        }
        binding.marksTv.text = getString(R.string.total_marks, totalMarks.toBigDecimal().stripTrailingZeros().toPlainString())

        val importLanguageRes = ImportLanguageDataHelper.getImportLanguageData(this)
        if (importLanguageRes.isNotEmpty() && !Utility.isNullOrEmpty(importLanguageRes[0].viva_instructions)) {
            binding.instructionDialog.txtInstruction.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.instructionDialog.txtInstruction.adapter =
                InstructionAdapter(this, supportFragmentManager, importLanguageRes[0].viva_instructions!!.split("~~"))
        }
        showInstructions(false)

        val languageAdapter = ArrayAdapter(this, R.layout.spinner_item_type, resources.getStringArray(R.array.language_list))
        languageAdapter.setDropDownViewResource(R.layout.spinner_item_type_list)
        binding.spinnerLanguage.adapter = languageAdapter
        binding.spinnerLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first entry is the paper's own language, id "1"; the others show translations.
                val selectedId = (position + 1).toString()
                if (selectedId != languageId) {
                    languageId = selectedId
                    setPagerAdapter(binding.viewPager.currentItem)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.assessorTestPageNoRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Pages change only through the buttons and page numbers, so the rules below always apply.
        binding.viewPager.isUserInputEnabled = false
        setPagerAdapter(0)

        binding.bottomToolbar.nextLay.setOnClickListener(this)
        binding.bottomToolbar.previousLay.setOnClickListener(this)
        binding.bottomToolbar.skipLay.setOnClickListener(this)
        binding.bottomToolbar.reviewLay.setOnClickListener(this)
        binding.toolbar.submitTestTv.setOnClickListener(this)
        binding.toolbar.instructionDialogIv.setOnClickListener(this)
        binding.rlDimBg.setOnClickListener(this)
    }

    private fun setPagerAdapter(position: Int) {
        val pagerAdapter = PagerAdapter(paperList, savedPaperDataList, enrollNo, userId, paperType, languageId, this)
        pagerAdapter.setPagerListener(object : PagerAdapter.PagerAdapterLister {
            override fun pagerListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount: Int) {
                answers = paperArray
                this@AssessorTestActivity.queCount = queCount
                pageStartTime = startTime
                if (isAnyClick && paperArray.size >= queCount && currentStatus() != Constants.answered) {
                    setStatus(Constants.answered)
                    refreshPageNumbers()
                }
            }
        })
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun onClick(view: View?) {
        if (paperList.isEmpty()) return
        val position = binding.viewPager.currentItem
        val isLast = position == paperList.size - 1
        when (view) {
            binding.bottomToolbar.nextLay -> {
                val status = currentStatus()
                if (status != Constants.answered && status != Constants.skip && status != Constants.reviewed) {
                    showMessage(Constants.please_submit_answer_skip)
                } else {
                    logAnswers()
                    if (isLast) submitTest() else goToPage(position + 1)
                }
            }
            binding.bottomToolbar.previousLay -> if (position > 0) goToPage(position - 1)
            binding.bottomToolbar.skipLay -> {
                if (currentStatus() == Constants.answered) {
                    showMessage(Constants.skipNotAllowed)
                } else {
                    AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage(Constants.skipAlertMsg)
                        .setCancelable(false).setPositiveButton(Constants.yes) { dialog, _ ->
                            dialog.dismiss()
                            setStatus(Constants.skip)
                            if (isLast) refreshPageNumbers() else goToPage(position + 1)
                        }.setNegativeButton(Constants.no, null).show()
                }
            }
            binding.bottomToolbar.reviewLay -> {
                if (currentStatus() == Constants.answered) {
                    showMessage(Constants.reviewNotAllowed)
                } else {
                    setStatus(Constants.reviewed)
                    if (isLast) refreshPageNumbers() else goToPage(position + 1)
                }
            }
            binding.toolbar.submitTestTv -> submitTest()
            binding.toolbar.instructionDialogIv -> showInstructions(true)
            binding.rlDimBg -> showInstructions(false)
        }
    }

    override fun onDestroy() {
        proctoring?.finish(false)
        super.onDestroy()
    }

    private fun goToPage(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
    }

    private fun showInstructions(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.cardInstruction.visibility = visibility
        binding.rlDimBg.visibility = visibility
    }

    private fun showMessage(message: String) {
        Utility.snackBar(binding.assessorTestLay, message, 1200, ContextCompat.getColor(this, R.color.red))
    }

    private fun currentStatus(): String? = statusMap[paperList[binding.viewPager.currentItem].question_id]

    /**
     * Stores the answer status on every sub-question row of the shown question.
     */
    private fun setStatus(status: String) {
        val syncPaperArray = SyncPaperArray()
        syncPaperArray.status = status
        SyncPaperDataHelper.updateSyncPaperArray(
            batchId, paperList[binding.viewPager.currentItem].question_id ?: "", userId, paperSetId, paperTypeId,
            SyncPaperDataHelper.updateContentValue(syncPaperArray), this
        )
        statusMap = SyncPaperDataHelper.getSelectedAnswerStatusMap(this, batchId, userId, paperTypeId, paperSetId) ?: HashMap()
    }

    private fun refreshPageNumbers() {
        statusMap = SyncPaperDataHelper.getSelectedAnswerStatusMap(this, batchId, userId, paperTypeId, paperSetId) ?: HashMap()
        val position = binding.viewPager.currentItem
        val pageNoAdapter = AssessorTestPageNoAdapter(this, supportFragmentManager, paperList, statusMap, position)
        pageNoAdapter.setAdapterListener(object : ChooseAssessorMainListener {
            override fun chooseMemberAdapterListener(pos: Int, batchNo: String, batchId: String) {
                goToPage(pos)
            }
        })
        binding.assessorTestPageNoRv.adapter = pageNoAdapter
        binding.assessorTestPageNoRv.scrollToPosition(position)
    }

    private fun logAnswers() {
        val consumedTime = (System.currentTimeMillis() - pageStartTime).toString()
        for (answer in answers.values) {
            DataSaveHandler.saveAllLogsData(
                userId, batchId, Utility.getCurrentDateTime()!!, assessorId,
                Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
                answer.question_id, answer.squestion_id, paperSetId, paperTypeId,
                "Assessor answered Question Id ${answer.question_id}", answer.user_ans_id, consumedTime, this
            )
        }
    }

    /**
     * Every question must be answered or skipped, and none left under review, before the remark.
     */
    private fun submitTest() {
        statusMap = SyncPaperDataHelper.getSelectedAnswerStatusMap(this, batchId, userId, paperTypeId, paperSetId) ?: HashMap()
        val statuses = paperList.map { statusMap[it.question_id] }
        if (statuses.contains(Constants.reviewed)) {
            showMessage(Constants.answerReviewedQuestion)
            return
        }
        if (statuses.any { it != Constants.answered && it != Constants.skip }) {
            showMessage(Constants.someAnsPending)
            return
        }
        val popup = PopupStudentCommentBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setView(popup.root).setCancelable(false).create()
        popup.lblName.text = userRes?.user_name
        popup.btnCancelPopup.setOnClickListener { dialog.dismiss() }
        popup.btnSubmit.setOnClickListener {
            val remark = popup.txtRemarkStudent.text.toString().trim()
            if (remark.isEmpty()) {
                Utility.snackBar(popup.root, Constants.enterComment, 1200, ContextCompat.getColor(this, R.color.red))
            } else {
                dialog.dismiss()
                savePaper(remark)
            }
        }
        dialog.show()
    }

    private fun savePaper(remark: String) {
        val endTime = Utility.getCurrentDateTime()
        val syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, this)
            ?: SyncUserArray().apply {
                batch_id = batchId
                user_id = userId
                paper_set_id = paperSetId
                paper_type_id = paperTypeId
                user_start_time = endTime
            }
        DataSaveHandler.syncUserArray(
            syncUserArray, assessorId, Constants.completed, 0, System.currentTimeMillis() - testStartTime,
            endTime, Constants.present, remark, this
        )
        proctoring?.finish(true)
        val paperStatus = UserArrayDataHelper.getPaperStatusByBatchUserId(batchId, userId, this) ?: PaperStatusModel()
        paperStatus.batch_id = batchId
        paperStatus.user_id = userId
        if (paperTypeId == Constants.vivaId) paperStatus.viva_status = Constants.completed
        else paperStatus.practical_status = Constants.completed
        UserArrayDataHelper.savePaperStatusData(paperStatus, this)
        saveLog("Assessor submitted $paperType paper of ${userRes?.user_name}")

        val intent = Intent(this, AssessorActivityMain::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(Constants.dataSuccess, true)
        intent.putExtra(Constants.batchId, batchId)
        intent.putExtra(Constants.resMessage, Constants.submit_successfully)
        intent.putExtra(Constants.resStatus, Constants.success)
        startActivity(intent)
        finish()
    }

    private fun saveLog(logText: String) {
        DataSaveHandler.saveAllLogsData(
            userId, batchId, Utility.getCurrentDateTime()!!, assessorId,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", paperSetId, paperTypeId, logText, this
        )
    }
}
