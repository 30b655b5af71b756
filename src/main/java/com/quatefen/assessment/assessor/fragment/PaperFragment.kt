package com.quatefen.assessment.assessor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatefen.assessment.assessor.activity.AssessorTestActivity
import com.quatefen.assessment.assessor.adapter.PaperAdapter
import com.quatefen.assessment.assessor.listener.SubQuestionAdapterListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SubQuestionDataHelper
import com.quatefen.assessment.databinding.FragmentPaperBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SyncPaperArray

/**
 * One page of the assessor's marking screen, the twin of StudentPaperFragment. The page gets its
 * question from AssessorTestActivity through the listener it registers whenever it becomes the
 * shown page, lists the sub-questions with PaperAdapter, and reports the chosen options of its
 * question through PaperFragmentListener.
 */
class PaperFragment : Fragment() {

    private var _binding: FragmentPaperBinding? = null
    private val binding get() = _binding!!
    private lateinit var mActivity: FragmentActivity
    private lateinit var paperListener: PaperFragmentListener
    // Set by newInstance, or in onAttach for a page that the system makes again; an Activity cannot
    // travel in the arguments Bundle.
    private var assessorTestActivity: AssessorTestActivity? = null
    private var savedPaperDataList: ArrayList<SyncPaperArray> = ArrayList()
    private var enrollNo = ""
    private var userId = ""
    private var paperType = ""
    private var languageId = ""
    private var subQueMap: HashMap<String, SyncPaperArray> = HashMap()
    private var startTime = 0L

    companion object {
        fun newInstance(
            activity: AssessorTestActivity, savedPaperDataList: ArrayList<SyncPaperArray>, enrollNo: String,
            userId: String, paperType: String, languageId: String
        ): PaperFragment {
            val paperFragment = PaperFragment()
            paperFragment.assessorTestActivity = activity
            paperFragment.savedPaperDataList = savedPaperDataList
            // The ids travel in the arguments, read back in onAttach.
            paperFragment.arguments = Bundle().apply {
                putString(Constants.enrollNo, enrollNo)
                putString(Constants.userId, userId)
                putString(Constants.paperType, paperType)
                putString(Constants.languageId, languageId)
            }
            return paperFragment
        }
    }

    interface PaperFragmentListener {
        fun onPaperListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount: Int)
    }

    fun setPaperFragmentListener(paperListener: PaperFragmentListener) {
        this.paperListener = paperListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
        // A page made again after a rotation or a process restore reads its ids back.
        assessorTestActivity = context as? AssessorTestActivity
        arguments?.let {
            enrollNo = it.getString(Constants.enrollNo, "")
            userId = it.getString(Constants.userId, "")
            paperType = it.getString(Constants.paperType, "")
            languageId = it.getString(Constants.languageId, "")
        }
    }

    /**
     * Only the shown page of the pager is resumed, so the page registers here and the activity
     * answers with the question of its current position.
     */
    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        assessorTestActivity?.setPaperListener(pageChangeListener)
    }

    private val paperAdapterListener = object : SubQuestionAdapterListener {
        override fun onOptionClick(queId: String?, subQueId: String?, ansId: String?, seqId: String?, queCount: Int, isAnyClick: Boolean) {
            val answer = SyncPaperArray()
            answer.question_id = queId
            answer.squestion_id = subQueId
            answer.sub_question_seq = seqId
            answer.user_ans_id = ansId
            subQueMap[subQueId ?: ""] = answer
            paperListener.onPaperListener(subQueMap, isAnyClick, startTime, queCount)
        }
    }

    private val pageChangeListener = object : AssessorTestActivity.PagerListener {
        override fun pagerChangeListener(position: Int, paperResponse: PaperResponse, batchId: String) {
            if (!paperResponse.question.isNullOrEmpty()) {
                binding.questionTv.text = paperResponse.question
                if (!Utility.isNullOrEmpty(paperResponse.q_image)) {
                    binding.questionImg.visibility = View.VISIBLE
                    binding.questionImg.setImageBitmap(Utility.getBitmapByStringImage(paperResponse.q_image))
                } else binding.questionImg.visibility = View.GONE
            }
            DataSaveHandler.saveAllLogsData(
                userId, batchId, Utility.getCurrentDateTime()!!, LoginDataHelper.getLogin(mActivity)?.user_id,
                Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
                paperResponse.question_id, "", paperResponse.paper_set_id, Utility.getPaperTypeId(paperType),
                "Question Id ${paperResponse.question_id} loaded on screen", mActivity
            )
            val queId = paperResponse.question_id
            if (!queId.isNullOrEmpty() && !paperResponse.sub_question_count.isNullOrEmpty()) {
                // The new adapter reports the stored answers again as it binds its rows.
                subQueMap = HashMap()
                val paperAdapter = PaperAdapter(
                    mActivity, mActivity.supportFragmentManager, SubQuestionDataHelper.getSubQuestionByQueId(queId, mActivity),
                    paperResponse, savedPaperDataList, batchId, enrollNo, userId, paperType, languageId
                )
                paperAdapter.setPaperAdapterListener(paperAdapterListener)
                binding.paperRv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                binding.paperRv.adapter = paperAdapter
            }
        }
    }
}
