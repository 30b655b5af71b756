package com.quatefen.assessment.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.PaperTestActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.adapter.StudentPagerAdapter
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.databinding.ActivityStudentTestBinding
import com.quatefen.assessment.databinding.StudentPageNoAdapterBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.SyncUserArray
import java.util.Locale

/**
 * The candidate's timed theory test, the twin of AssessorTestActivity: one question per page
 * (StudentPagerAdapter and StudentPaperFragment), page numbers coloured by answer status,
 * language, instructions, and save & next / previous / skip / review / submit with the Constants
 * rules. Leaving keeps the test Pending with its remaining time; submit or the end of the time
 * stores it (Completed / Time Up) and goes on to the exit photos, the feedback or the login screen,
 * as the batch config says.
 */
class StudentTestActivity : PaperTestActivity() {
    private lateinit var binding: ActivityStudentTestBinding
    private var syncUserArray: SyncUserArray? = null
    private var duration = 0L
    private var remainTime = 0L
    private var timer: CountDownTimer? = null

    override val viewPager get() = binding.viewPager
    override val pageNoRv get() = binding.studentTestPageNoRv
    override val testLay get() = binding.studentTestLay
    override val questionSerialNoTv get() = binding.questionSerialNoTv
    override val spinnerLanguage get() = binding.spinnerLanguage
    override val toolbar get() = binding.toolbar
    override val bottomToolbar get() = binding.bottomToolbar
    override val instructionDialog get() = binding.instructionDialog
    override val cardInstruction get() = binding.cardInstruction
    override val rlDimBg get() = binding.rlDimBg
    override val loggedBy get() = userId
    override val answeredBy get() = "${userRes?.user_name}"

    interface PagerListener {
        fun pagerChangeListener(position: Int, paperResponse: PaperResponse, batchId: String)
    }

    /**
     * Called by each page once its view is created and shown, which is only the shown page (see
     * onCreate); it gets the question of the current position at once.
     */
    fun setPaperListener(pagerListener: PagerListener) {
        val position = showPage()
        pagerListener.pagerChangeListener(position, paperList[position], batchId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        paperTypeId = Constants.theoryId
        loadPaper(Constants.candidate_landed_on_question_page)
        syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, this)

        val batch = BatchDataHelper.getBatchByBatchId(batchId, this)
        binding.toolbar.jobRoleTv.text = userRes?.jobrole
        proctoring = syncUserArray?.let { Proctoring(this, binding.toolbar, it) }
        binding.marksTv.text = getString(R.string.total_marks, batch?.total_theory_marks ?: "")

        setInstructions(ImportLanguageDataHelper.getImportLanguageData(this).firstOrNull()?.theory_instructions)

        setUpPages()
        // A page registers once its view is shown, so a page left is not kept for reuse: coming
        // back creates it again, and it registers and reports its stored answers again.
        (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(0)
        // The test opens at the first question not yet answered or skipped.
        loadStatusMap()
        setPagerAdapter(paperList.indexOfFirst {
            statusMap[it.question_id] != Constants.answered && statusMap[it.question_id] != Constants.skip
        }.coerceAtLeast(0))
        setClickListeners()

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

    override fun setPagerAdapter(position: Int) {
        val pagerAdapter = StudentPagerAdapter(paperList, savedPaperDataList, userId, Constants.theoryId, languageId, this)
        pagerAdapter.setPagerListener(object : StudentPagerAdapter.PagerAdapterListener {
            override fun pagerListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount: Int) {
                pageReported(paperArray, startTime, queCount)
            }
        })
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun onNext(position: Int) {
        when {
            answers.isEmpty() && currentStatus() == Constants.reviewed -> showMessage(Constants.answerReviewedQuestion)
            answers.isEmpty() -> showMessage(Constants.please_submit_answer_skip)
            answers.size < queCount -> showMessage(Constants.someAnsPending)
            else -> {
                setStatus(Constants.answered)
                logAnswers()
                goToNext(position)
            }
        }
    }

    override fun skipRefusal(): String? = if (answers.isNotEmpty()) Constants.skip_not_allow else null

    override fun reviewRefusal(): String? = when {
        answers.isNotEmpty() -> Constants.reviewNotAllowed
        currentStatus() == Constants.reviewed -> Constants.reviewAlreadyMarked
        else -> null
    }

    override fun afterMark(position: Int) = goToNext(position)

    override fun onBackPressed() {
        AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage(Constants.exitExam).setCancelable(false)
            .setPositiveButton(Constants.yes) { dialog, _ ->
                dialog.dismiss()
                endTest(Constants.pending)
            }.setNegativeButton(Constants.no, null).show()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Stores the answer status on every sub-question row of the shown question. An answer counts
     * from here on, so with ans_change off it can no longer be changed.
     */
    override fun setStatus(status: String) {
        saveStatus(status)
        refreshPageNumbers()
    }

    override fun refreshPageNumbers() {
        loadStatusMap()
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

    /**
     * Every question must be answered or skipped, and none left under review.
     */
    override fun submitTest() {
        if (allMarked(Constants.please_submit_all_answer)) endTest(Constants.completed)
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
}
