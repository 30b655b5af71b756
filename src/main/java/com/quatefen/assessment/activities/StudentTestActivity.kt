package com.quatefen.assessment.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.MasterActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.adapter.InstructionAdapter
import com.quatefen.assessment.adapter.StudentPagerAdapter
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.PaperDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.ActivityStudentTestBinding
import com.quatefen.assessment.databinding.StudentPageNoAdapterBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.SyncUserArray
import com.quatefen.assessment.model.UserResponse
import java.util.Locale

/**
 * The candidate's timed theory test, the twin of AssessorTestActivity: one question per page
 * (StudentPagerAdapter and StudentPaperFragment), page numbers coloured by answer status,
 * language, instructions, and save & next / previous / skip / review / submit with the Constants
 * rules. Leaving keeps the test Pending with its remaining time; submit or the end of the time
 * stores it (Completed / Time Up) and goes on to the exit photos, the feedback or the login screen,
 * as the batch config says.
 */
class StudentTestActivity : MasterActivity(), View.OnClickListener {
    private lateinit var binding: ActivityStudentTestBinding
    private var batchId = ""
    private var paperSetId = ""
    private var userId = ""
    private var languageId = Constants.langId
    private var userRes: UserResponse? = null
    private var syncUserArray: SyncUserArray? = null
    private var paperList: ArrayList<PaperResponse> = ArrayList()
    private var savedPaperDataList: ArrayList<SyncPaperArray> = ArrayList()
    private var statusMap: HashMap<String, String> = HashMap()
    // The answers the shown page reported, with its sub-question count and the time it was shown.
    private var answers: HashMap<String, SyncPaperArray> = HashMap()
    private var queCount = 0
    private var pageStartTime = 0L
    private var duration = 0L
    private var remainTime = 0L
    private var timer: CountDownTimer? = null
    private var proctoring: Proctoring? = null

    interface PagerListener {
        fun pagerChangeListener(position: Int, paperResponse: PaperResponse, batchId: String)
    }

    /**
     * Called by each page as its view is created, which is only the shown page (see onCreate); it
     * gets the question of the current position at once.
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
        binding = ActivityStudentTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        batchId = intent.getStringExtra(Constants.batchId) ?: ""
        paperSetId = intent.getStringExtra(Constants.paperSetId) ?: ""
        userId = intent.getStringExtra(Constants.userId) ?: ""
        userRes = UserArrayDataHelper.getUserArrayDataByUserId(userId, this)
        syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, this)
        paperList = PaperDataHelper.getPaperDataByPaperSetId(paperSetId, this)
        savedPaperDataList =
            SyncPaperDataHelper.getSyncPaperDataForNumber(this, batchId, userId, Constants.theoryId, paperSetId) ?: ArrayList()
        saveLog(Constants.candidate_landed_on_question_page)

        val batch = BatchDataHelper.getBatchByBatchId(batchId, this)
        binding.toolbar.jobRoleTv.text = userRes?.jobrole
        proctoring = syncUserArray?.let { Proctoring(this, binding.toolbar, it) }
        binding.marksTv.text = getString(R.string.total_marks, batch?.total_theory_marks ?: "")

        val importLanguageRes = ImportLanguageDataHelper.getImportLanguageData(this)
        if (importLanguageRes.isNotEmpty() && !Utility.isNullOrEmpty(importLanguageRes[0].theory_instructions)) {
            binding.instructionDialog.txtInstruction.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.instructionDialog.txtInstruction.adapter =
                InstructionAdapter(this, supportFragmentManager, importLanguageRes[0].theory_instructions!!.split("~~"))
        }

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

        binding.studentTestPageNoRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Pages change only through the buttons and page numbers, so the rules below always apply.
        binding.viewPager.isUserInputEnabled = false
        // A page registers as its view is created, so a page left is not kept for reuse: coming
        // back creates it again, and it registers and reports its stored answers again.
        (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(0)
        // The test opens at the first question not yet answered or skipped.
        statusMap = SyncPaperDataHelper.getSelectedAnswerStatusMap(this, batchId, userId, Constants.theoryId, paperSetId) ?: HashMap()
        setPagerAdapter(paperList.indexOfFirst {
            statusMap[it.question_id] != Constants.answered && statusMap[it.question_id] != Constants.skip
        }.coerceAtLeast(0))

        binding.bottomToolbar.nextLay.setOnClickListener(this)
        binding.bottomToolbar.previousLay.setOnClickListener(this)
        binding.bottomToolbar.skipLay.setOnClickListener(this)
        binding.bottomToolbar.reviewLay.setOnClickListener(this)
        binding.toolbar.submitTestTv.setOnClickListener(this)
        binding.toolbar.instructionDialogIv.setOnClickListener(this)
        binding.rlDimBg.setOnClickListener(this)

        // A test left Pending resumes with the time it had left.
        duration = (batch?.theory_duration?.toLongOrNull() ?: 0L) * 60000
        remainTime = syncUserArray?.paused_time?.toLongOrNull() ?: duration
        timer = object : CountDownTimer(remainTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainTime = millisUntilFinished
                val seconds = millisUntilFinished / 1000
                binding.toolbar.paperTimerTv.text =
                    String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            }

            override fun onFinish() {
                remainTime = 0
                endTest(Constants.timeUp)
            }
        }.start()
    }

    private fun setPagerAdapter(position: Int) {
        val pagerAdapter = StudentPagerAdapter(paperList, savedPaperDataList, userId, Constants.theoryId, languageId, this)
        pagerAdapter.setPagerListener(object : StudentPagerAdapter.PagerAdapterLister {
            override fun pagerListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount: Int) {
                answers = paperArray
                this@StudentTestActivity.queCount = queCount
                pageStartTime = startTime
            }
        })
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun onClick(view: View?) {
        if (paperList.isEmpty()) return
        val position = binding.viewPager.currentItem
        when (view) {
            binding.bottomToolbar.nextLay -> when {
                answers.isEmpty() && currentStatus() == Constants.reviewed -> showMessage(Constants.answerReviewedQuestion)
                answers.isEmpty() -> showMessage(Constants.please_submit_answer_skip)
                answers.size < queCount -> showMessage(Constants.someAnsPending)
                else -> {
                    setStatus(Constants.answered)
                    logAnswers()
                    goToNext(position)
                }
            }
            binding.bottomToolbar.previousLay -> if (position > 0) binding.viewPager.setCurrentItem(position - 1, false)
            binding.bottomToolbar.skipLay -> {
                if (answers.isNotEmpty()) {
                    showMessage(Constants.skip_not_allow)
                } else {
                    AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage(Constants.skipAlertMsg)
                        .setCancelable(false).setPositiveButton(Constants.yes) { dialog, _ ->
                            dialog.dismiss()
                            setStatus(Constants.skip)
                            goToNext(position)
                        }.setNegativeButton(Constants.no, null).show()
                }
            }
            binding.bottomToolbar.reviewLay -> when {
                answers.isNotEmpty() -> showMessage(Constants.reviewNotAllowed)
                currentStatus() == Constants.reviewed -> showMessage(Constants.reviewAlreadyMarked)
                else -> {
                    setStatus(Constants.reviewed)
                    goToNext(position)
                }
            }
            binding.toolbar.submitTestTv -> submitTest()
            binding.toolbar.instructionDialogIv -> showInstructions(true)
            binding.rlDimBg -> showInstructions(false)
        }
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage(Constants.exitExam).setCancelable(false)
            .setPositiveButton(Constants.yes) { dialog, _ ->
                dialog.dismiss()
                endTest(Constants.pending)
            }.setNegativeButton(Constants.no, null).show()
    }

    override fun onDestroy() {
        timer?.cancel()
        proctoring?.finish(false)
        super.onDestroy()
    }

    private fun goToNext(position: Int) {
        if (position == paperList.size - 1) submitTest() else binding.viewPager.setCurrentItem(position + 1, false)
    }

    private fun showInstructions(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.cardInstruction.visibility = visibility
        binding.rlDimBg.visibility = visibility
    }

    private fun showMessage(message: String) {
        Utility.snackBar(binding.studentTestLay, message, 1200, ContextCompat.getColor(this, R.color.red))
    }

    private fun currentStatus(): String? = statusMap[paperList[binding.viewPager.currentItem].question_id]

    /**
     * Stores the answer status on every sub-question row of the shown question. An answer counts
     * from here on, so with ans_change off it can no longer be changed.
     */
    private fun setStatus(status: String) {
        val syncPaperArray = SyncPaperArray()
        syncPaperArray.status = status
        SyncPaperDataHelper.updateSyncPaperArray(
            batchId, paperList[binding.viewPager.currentItem].question_id ?: "", userId, paperSetId, Constants.theoryId,
            SyncPaperDataHelper.updateContentValue(syncPaperArray), this
        )
        refreshPageNumbers()
    }

    private fun refreshPageNumbers() {
        statusMap = SyncPaperDataHelper.getSelectedAnswerStatusMap(this, batchId, userId, Constants.theoryId, paperSetId) ?: HashMap()
        val selected = binding.viewPager.currentItem
        binding.bottomToolbar.reviewIv.setImageResource(
            if (currentStatus() == Constants.reviewed) R.drawable.ic_review_mark else R.drawable.ic_review
        )
        binding.studentTestPageNoRv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = paperList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(StudentPageNoAdapterBinding.inflate(layoutInflater, parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val pageNoTv = StudentPageNoAdapterBinding.bind(holder.itemView).pageNoTv
                val circle = if (position == selected) R.drawable.circle_green else when (statusMap[paperList[position].question_id]) {
                    Constants.answered -> R.drawable.circle_red
                    Constants.reviewed -> R.drawable.circle_voilet
                    Constants.skip -> R.drawable.circle_purple
                    else -> R.drawable.circle_gray
                }
                pageNoTv.text = (position + 1).toString()
                pageNoTv.setBackgroundResource(circle)
                pageNoTv.setTextColor(
                    ContextCompat.getColor(this@StudentTestActivity, if (circle == R.drawable.circle_gray) R.color.black else R.color.white)
                )
                holder.itemView.setOnClickListener { binding.viewPager.setCurrentItem(position, false) }
            }
        }
        binding.studentTestPageNoRv.scrollToPosition(selected)
    }

    private fun logAnswers() {
        val consumedTime = (System.currentTimeMillis() - pageStartTime).toString()
        for (answer in answers.values) {
            DataSaveHandler.saveAllLogsData(
                userId, batchId, Utility.getCurrentDateTime(), userId,
                Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
                answer.question_id, answer.squestion_id, paperSetId, Constants.theoryId,
                "${userRes?.user_name} answered Question Id ${answer.question_id}", answer.user_ans_id, consumedTime, this
            )
        }
    }

    /**
     * Every question must be answered or skipped, and none left under review.
     */
    private fun submitTest() {
        val statuses = paperList.map { statusMap[it.question_id] }
        when {
            statuses.contains(Constants.reviewed) -> showMessage(Constants.answerReviewedQuestion)
            statuses.any { it != Constants.answered && it != Constants.skip } -> showMessage(Constants.please_submit_all_answer)
            else -> endTest(Constants.completed)
        }
    }

    /**
     * Stores the test's state with its remaining and used time. Pending returns to the
     * instructions; otherwise the exit photos follow when the batch takes attendance photos, else
     * the feedback when asked for, else the login screen with the success message.
     */
    private fun endTest(status: String) {
        timer?.cancel()
        DataSaveHandler.syncUserArray(
            syncUserArray, userId, status, remainTime, duration - remainTime, Utility.getCurrentDateTime(), Constants.present, "", this
        )
        proctoring?.finish(status != Constants.pending)
        saveLog("${userRes?.user_name} theory paper $status")
        if (status != Constants.pending) {
            val batchConfig = BatchConfigDataHelper.getBatchConfigDataByBatchId(batchId, this)
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (batchConfig?.u_attendance_before_theory == "1" || batchConfig?.candidate_feedback == "1") {
                intent.putExtra(Constants.batchId, batchId)
                intent.putExtra(Constants.userId, userId)
                if (batchConfig?.u_attendance_before_theory == "1") intent.putExtra(Constants.entryType, Constants.exitImg)
            } else {
                intent.putExtra(Constants.dataSuccess, true)
                intent.putExtra(Constants.resMessage, Constants.submit_successfully)
                intent.putExtra(Constants.resStatus, Constants.success)
            }
            startActivity(intent)
        }
        finish()
    }

    private fun saveLog(logText: String) {
        DataSaveHandler.saveAllLogsData(
            userId, batchId, Utility.getCurrentDateTime(), userId,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", paperSetId, Constants.theoryId, logText, this
        )
    }
}
