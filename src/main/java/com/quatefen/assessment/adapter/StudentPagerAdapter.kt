/*
 * Supplies ViewPager2 with one StudentPaperFragment per paper, each built with the same saved
 * answers, user, paper type and language, and none told its position. Every page reports through a
 * single relay listener, which forwards each report to the listener given to setPagerListener.
 */
package com.quatefen.assessment.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quatefen.assessment.activities.StudentTestActivity
import com.quatefen.assessment.fragments.StudentPaperFragment
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SyncPaperArray

class StudentPagerAdapter(
    private val paperList: List<PaperResponse>,
    private val savedPaperDataList: ArrayList<SyncPaperArray>,
    private val userId : String,
    private val paperTypeId: String,
    private val languageId: String,
    private val activity: StudentTestActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return paperList.size
    }

    override fun createFragment(position : Int): Fragment {
        val paperFragment = StudentPaperFragment(activity, savedPaperDataList,userId, paperTypeId, languageId)
        paperFragment.setPaperFragmentListener(paperFragmentListener)
        return paperFragment
    }

    /**
     * Receives each page's report unchanged from the relay.
     */
    interface PagerAdapterListener{
        fun pagerListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick : Boolean, startTime : Long, queCount : Int)
    }

    /**
     * Must be set through setPagerListener before any page reports, or the relay throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapterListener: PagerAdapterListener
    /**
     * Declared above the init block so it is already initialized when init attaches it to restored
     * pages.
     */
    private val paperFragmentListener = object : StudentPaperFragment.PaperFragmentListener {
        override fun onPaperListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount : Int) {
            pagerAdapterListener.pagerListener(paperArray, isAnyClick, startTime,queCount)
        }
    }

    init {
        // Pages that the activity restored after a rotation or a process restore are not made by
        // createFragment; they report through the same relay.
        activity.supportFragmentManager.fragments.filterIsInstance<StudentPaperFragment>()
            .forEach { it.setPaperFragmentListener(paperFragmentListener) }
    }

    /**
     * Call this right after construction, because one listener serves every page.
     */
    fun setPagerListener(pagerAdapterListener: PagerAdapterListener) {
        this.pagerAdapterListener = pagerAdapterListener
    }
}
