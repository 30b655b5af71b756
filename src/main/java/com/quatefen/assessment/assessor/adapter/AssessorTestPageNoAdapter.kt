/*
 * Draws one numbered circle per paper question, colored by the status stored for that question's
 * question_id in selectedAnswerList and by which position is selected. Binding and clicking both
 * go through updateView, where the selected position overrides any status. A click passes the
 * position to the ChooseAssessorMainListener, so setAdapterListener must run before the first
 * click; otherwise the lateinit field throws. updateClickedPos moves the green highlight by
 * redrawing only the old and new items, and removeAt rebinds every item.
 */
package com.quatefen.assessment.assessor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.listener.ChooseAssessorMainListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.model.PaperResponse

/**
 * selectedAnswerList maps question_id to a status string; when it is null, each item is drawn only
 * as selected or not. viewPagerPos sets the first selected position.
 */
class AssessorTestPageNoAdapter(private val mContext: Context, private val fragmentManager: FragmentManager, private var paperList: List<PaperResponse>, private var selectedAnswerList : HashMap<String,String>?,viewPagerPos: Int) : RecyclerView.Adapter<AssessorTestPageNoAdapter.ViewHolder>() {

    /**
     * Index of the item drawn green; after construction, only updateClickedPos changes it.
     */
    private var selectedPos : Int = viewPagerPos
    private lateinit var chooseAssessorMainListener : ChooseAssessorMainListener

    fun setAdapterListener(chooseAssessorMainListener: ChooseAssessorMainListener){
        this.chooseAssessorMainListener = chooseAssessorMainListener
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.assessor_page_no_adapter, parent, false)
        return ViewHolder(itemView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click listener is set again on each bind, so it reports the position from that bind.
        // It sends two fixed "0" strings to the listener, then redraws this item with the current
        // selectedPos.
        holder.view.setOnClickListener {
            chooseAssessorMainListener.chooseMemberAdapterListener(position, "0", "0")
            updateView(holder, position)
        }
        updateView(holder, position)
    }

    /**
     * Selection is checked before status. With selectedPos 2, an answered item at position 2 is
     * green with white text, and an answered item at position 3 is red. An item with no map entry
     * is gray with black text, and so is every unselected item when the map is null. A status that
     * matches none of the four constants sets nothing, so a recycled view keeps its earlier
     * colors.
     */
    private fun updateView(holder: ViewHolder, position: Int) {
        val model = paperList[position]
        holder.pageNoTv.text = (position + 1).toString()
        if (selectedAnswerList != null) {
            if (selectedAnswerList!!.containsKey(model.question_id)) {
                val status = selectedAnswerList!![model.question_id]
                if (position == selectedPos) {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_green)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
                } else if (status == Constants.notAttempt) {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_gray)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
                } else if (status == Constants.answered) {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_red)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
                } else if (status == Constants.reviewed) {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_voilet)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
                } else if (status == Constants.skip) {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_purple)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
                }
            } else {
                if (position == selectedPos) {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_green)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
                } else {
                    holder.pageNoTv.setBackgroundResource(R.drawable.circle_gray)
                    holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.black))
                }
            }
        } else {
            if (position == selectedPos) {
                holder.pageNoTv.setBackgroundResource(R.drawable.circle_green)
                holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.white))
            } else {
                holder.pageNoTv.setBackgroundResource(R.drawable.circle_gray)
                holder.pageNoTv.setTextColor(mContext.resources.getColor(R.color.black))
            }
        }
    }

    fun updateClickedPos(position: Int, viewPagerPos: Int) {
        // The previously selected item is redrawn too, so only the new one shows green.
        notifyItemChanged(selectedPos)
        selectedPos = position
        notifyItemChanged(position)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return paperList.size
    }

    /**
     * Rebinds every item, so each circle is recolored from the current answer map and selection.
     */
    fun removeAt(position: Int) {
        notifyDataSetChanged()
    }


    /**
     * Holds the root view, which takes the click, and the page-number text view, whose background
     * and text color show the status.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view : View = itemView
        var pageNoTv : TextView = itemView.findViewById(R.id.pageNoTv)
    }
}
