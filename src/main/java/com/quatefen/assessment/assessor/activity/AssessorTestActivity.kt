/*
 * Marks one candidate's practical or viva paper for the assessor, using PaperTestActivity's
 * paging, status and log helpers. The answer status is stored as soon as a page reports every
 * sub-question answered, so next only checks the stored status instead of saving. The test opens
 * at the first question with no timer, and its used time runs from this activity's creation.
 * Submit needs every question answered or skipped, then a remark, before the candidate's sync row
 * and paper status are written.
 */
package com.quatefen.assessment.assessor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.quatefen.assessment.PaperTestActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.adapter.AssessorTestPageNoAdapter
import com.quatefen.assessment.assessor.adapter.PagerAdapter
import com.quatefen.assessment.assessor.listener.ChooseAssessorMainListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SubQuestionDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.ActivityAssessorTestBinding
import com.quatefen.assessment.databinding.PopupStudentCommentBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.PaperStatusModel
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.SyncUserArray

/**
 * The assessor marks one candidate's practical or viva paper: one question per page (PagerAdapter
 * and PaperFragment), page numbers coloured by answer status, language, instructions, marks, and
 * next / previous / skip / review / submit with the Constants rules. Submit takes the remark on
 * the candidate, stores the paper as Completed and returns to the candidate list.
 */
class AssessorTestActivity : PaperTestActivity() {
    private lateinit var binding: ActivityAssessorTestBinding
    private var paperType = ""
    private var enrollNo = ""
    private var assessorId: String? = null
    /**
     * Taken when the activity object is built, so reopening the paper starts the used time again
     * from zero; savePaper stores the elapsed milliseconds.
     */
    private val testStartTime = System.currentTimeMillis()

    override val viewPager get() = binding.viewPager
    override val pageNoRv get() = binding.assessorTestPageNoRv
    override val testLay get() = binding.assessorTestLay
    override val questionSerialNoTv get() = binding.questionSerialNoTv
    override val spinnerLanguage get() = binding.spinnerLanguage
    override val toolbar get() = binding.toolbar
    override val bottomToolbar get() = binding.bottomToolbar
    override val instructionDialog get() = binding.instructionDialog
    override val cardInstruction get() = binding.cardInstruction
    override val rlDimBg get() = binding.rlDimBg
    override val loggedBy get() = assessorId
    override val answeredBy = "Assessor"

    interface PagerListener {
        fun pagerChangeListener(position: Int, paperResponse: PaperResponse, batchId: String)
    }

    /**
     * Called by the page that has just become the shown one; it gets the question of the current
     * position at once.
     */
    fun setPaperListener(pagerListener: PagerListener) {
        val position = showPage()
        pagerListener.pagerChangeListener(position, paperList[position], batchId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssessorTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        paperType = intent.getStringExtra(Constants.paperType) ?: ""
        enrollNo = intent.getStringExtra(Constants.enrollNo) ?: ""
        // Must be set before loadPaper, which reads paperTypeId to load this paper type's stored
        // answers.
        paperTypeId = Utility.getPaperTypeId(paperType)
        assessorId = LoginDataHelper.getLogin(this)?.user_id
        loadPaper(Constants.assessor_landed_on_question_page)

        // The assessor's marking has no timer.
        binding.toolbar.paperTimerTv.visibility = View.GONE
        binding.toolbar.jobRoleTv.text = userRes?.jobrole
        proctoring = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, this)?.let {
            Proctoring(this, binding.toolbar, it)
        }
        // Sums the marks of every sub-question of every question, counting a missing or
        // non-numeric value as 0; for example sub-question marks "2", "2.5" and "" give 4.5.
        val totalMarks = paperList.sumOf { paper ->
            SubQuestionDataHelper.getSubQuestionByQueId(paper.question_id ?: "", this)
                .sumOf { it.question_marks?.toDoubleOrNull() ?: 0.0 }
        }
        // Going through BigDecimal prints 4.0 as "4" and 10.0 as "10" instead of the Double's
        // "4.0" or "10.0".
        binding.marksTv.text = getString(R.string.total_marks, totalMarks.toBigDecimal().stripTrailingZeros().toPlainString())

        setInstructions(ImportLanguageDataHelper.getImportLanguageData(this).firstOrNull()?.viva_instructions)
        showInstructions(false)

        // setUpPages maps spinner position n to language id n+1, so the order of language_list
        // must match the language ids.
        val languageAdapter = ArrayAdapter(this, R.layout.spinner_item_type, resources.getStringArray(R.array.language_list))
        languageAdapter.setDropDownViewResource(R.layout.spinner_item_type_list)
        binding.spinnerLanguage.adapter = languageAdapter
        setUpPages()
        // Unlike the candidate's test, marking always opens at the first question, whatever is
        // already stored.
        setPagerAdapter(0)
        setClickListeners()
    }

    override fun setPagerAdapter(position: Int) {
        val pagerAdapter = PagerAdapter(paperList, savedPaperDataList, enrollNo, userId, paperType, languageId, this)
        pagerAdapter.setPagerListener(object : PagerAdapter.PagerAdapterListener {
            override fun pagerListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount: Int) {
                pageReported(paperArray, startTime, queCount)
                // Only a report that follows the assessor's own input and covers every
                // sub-question marks the question answered; with 3 sub-questions and 2 answers
                // nothing is stored, and the third answer makes 3 >= 3. The status check stops the
                // same status from being written on every later report.
                if (isAnyClick && paperArray.size >= queCount && currentStatus() != Constants.answered) {
                    setStatus(Constants.answered)
                    refreshPageNumbers()
                }
            }
        })
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setCurrentItem(position, false)
    }

    /**
     * The status was already stored by the page listener, so this only checks it; a reviewed
     * question may also go on, and the answers are logged with the time since the page was shown.
     */
    override fun onNext(position: Int) {
        val status = currentStatus()
        if (status != Constants.answered && status != Constants.skip && status != Constants.reviewed) {
            showMessage(Constants.please_submit_answer_skip)
        } else {
            logAnswers()
            goToNext(position)
        }
    }

    /**
     * Once a question counts as answered it can no longer be skipped or put under review.
     */
    override fun skipRefusal(): String? = if (currentStatus() == Constants.answered) Constants.skipNotAllowed else null

    override fun reviewRefusal(): String? = if (currentStatus() == Constants.answered) Constants.reviewNotAllowed else null

    /**
     * On the last question there is no next page, so only the page numbers are redrawn; submitting
     * stays a separate step.
     */
    override fun afterMark(position: Int) {
        if (position == paperList.size - 1) refreshPageNumbers() else goToPage(position + 1)
    }

    private fun goToPage(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
    }

    /**
     * Reloads the status map but does not redraw the page numbers; the page listener calls
     * refreshPageNumbers itself, and afterMark moves or redraws.
     */
    override fun setStatus(status: String) {
        saveStatus(status)
        loadStatusMap()
    }

    override fun refreshPageNumbers() {
        loadStatusMap()
        val position = binding.viewPager.currentItem
        // The adapter is given the shown position and the freshly loaded statuses; of its click
        // callback only the position is used.
        val pageNoAdapter = AssessorTestPageNoAdapter(this, supportFragmentManager, paperList, statusMap, position)
        pageNoAdapter.setAdapterListener(object : ChooseAssessorMainListener {
            override fun chooseMemberAdapterListener(pos: Int, batchNo: String, batchId: String) {
                goToPage(pos)
            }
        })
        binding.assessorTestPageNoRv.adapter = pageNoAdapter
        binding.assessorTestPageNoRv.scrollToPosition(position)
    }

    /**
     * Every question must be answered or skipped, and none left under review, before the remark.
     */
    override fun submitTest() {
        // Reloads first so allMarked judges the statuses stored by the latest page reports.
        loadStatusMap()
        if (!allMarked(Constants.someAnsPending)) return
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
        // With no sync row yet for this candidate and paper, a new one is built from the ids, with
        // the submit time as its start time.
        val syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, this)
            ?: SyncUserArray().apply {
                batch_id = batchId
                user_id = userId
                paper_set_id = paperSetId
                paper_type_id = paperTypeId
                user_start_time = endTime
            }
        // Stores the paper as Completed with no remaining time and the elapsed time as used time;
        // the assessor's id goes where the candidate's test passes its own user id.
        DataSaveHandler.syncUserArray(
            syncUserArray, assessorId, Constants.completed, 0, System.currentTimeMillis() - testStartTime,
            endTime, Constants.present, remark, this
        )
        proctoring?.finish(true)
        // Only the status of the paper type just marked changes, on the stored record or a new
        // one, so the other paper's status is kept.
        val paperStatus = UserArrayDataHelper.getPaperStatusByBatchUserId(batchId, userId, this) ?: PaperStatusModel()
        paperStatus.batch_id = batchId
        paperStatus.user_id = userId
        if (paperTypeId == Constants.vivaId) paperStatus.viva_status = Constants.completed
        else paperStatus.practical_status = Constants.completed
        UserArrayDataHelper.savePaperStatusData(paperStatus, this)
        saveLog("Assessor submitted $paperType paper of ${userRes?.user_name}")

        val intent = Intent(this, AssessorActivityMain::class.java)
        // CLEAR_TOP closes the activities above an AssessorActivityMain already in the back stack,
        // so the candidate list shows with the success message.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(Constants.dataSuccess, true)
        intent.putExtra(Constants.batchId, batchId)
        intent.putExtra(Constants.resMessage, Constants.submit_successfully)
        intent.putExtra(Constants.resStatus, Constants.success)
        startActivity(intent)
        finish()
    }
}
