/*
 * Gives ViewPager2 one PaperFragment page per paper. Every page is built from the same saved data,
 * enrollment number, user, paper type and language, and createFragment does not pass the position.
 * All pages report through a single forwarding object, which calls the PagerAdapterListener given
 * to setPagerListener. That setter must run before any page reports, because the field is
 * lateinit.
 */
package com.quatefen.assessment.assessor.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quatefen.assessment.assessor.activity.AssessorTestActivity
import com.quatefen.assessment.assessor.fragment.PaperFragment
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SyncPaperArray

class PagerAdapter(private val paperList: List<PaperResponse>, private val savedPaperDataList : ArrayList<SyncPaperArray>, private val enrollNo : String, private val userId : String, private val paperType : String, private val languageId : String, private val activity: AssessorTestActivity) : FragmentStateAdapter(activity) {

    private lateinit var pagerAdapterListener : PagerAdapterListener

    interface PagerAdapterListener{
        fun pagerListener(paperArray : HashMap<String, SyncPaperArray>,isAnyClick : Boolean,startTime : Long, queCount : Int)
    }

    /**
     * The page count follows paperList, but the fragments are built from savedPaperDataList.
     */
    override fun getItemCount() = paperList.size


    override fun createFragment(position: Int): Fragment {
        val paperFragment = PaperFragment.newInstance(activity,savedPaperDataList, enrollNo, userId, paperType, languageId)
        paperFragment.setPaperFragmentListener(paperFragmentListener)
        return paperFragment
    }

    fun setPagerListener(pagerAdapterListener: PagerAdapterListener){
        this.pagerAdapterListener = pagerAdapterListener
    }

    /**
     * This property must stay above the init block: Kotlin runs initializers in declaration order,
     * so the init block would otherwise attach a null listener.
     */
    private val paperFragmentListener = object : PaperFragment.PaperFragmentListener {
        override fun onPaperListener(paperArray : HashMap<String, SyncPaperArray>,isAnyClick : Boolean,startTime : Long, queCount : Int) {
            pagerAdapterListener.pagerListener(paperArray,isAnyClick,startTime,queCount)
        }
    }

    init {
        // Pages that the activity restored after a rotation or a process restore are not made by
        // createFragment; they report through the same listener.
        activity.supportFragmentManager.fragments.filterIsInstance<PaperFragment>()
            .forEach { it.setPaperFragmentListener(paperFragmentListener) }
    }
}
