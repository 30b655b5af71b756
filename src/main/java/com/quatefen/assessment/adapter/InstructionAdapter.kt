/*
 * Shows a list of instruction strings in a RecyclerView, one row per string, with each row
 * inflated from RecInstructionLytBinding. The first string is styled as a heading and every later
 * one is prefixed with its index, so the list's order decides the numbering.
 */
package com.quatefen.assessment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.R
import com.quatefen.assessment.databinding.RecInstructionLytBinding

class InstructionAdapter(
    private val mContext: Context,
    fragmentManager: FragmentManager,
    private val instructionList: List<String>
) : RecyclerView.Adapter<InstructionAdapter.ViewHolder>() {
    private val fragmentManager: FragmentManager

    init {
        this.fragmentManager = fragmentManager
    }

    class ViewHolder(val binding: RecInstructionLytBinding) :
            RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = RecInstructionLytBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * Numbering reuses the adapter position, so index 1 shows as "1 .  text" and index 2 as "2 .
     * text", while the heading at index 0 takes no number.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first entry is the heading; the rest are numbered instructions
        if (position ==0){
            holder.binding.txtInstruction.setText(instructionList[position])
            holder.binding.txtInstruction.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            holder.binding.txtInstruction.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_bold))
        }else {
            holder.binding.txtInstruction.setText(
                position.toString() + " .  " + instructionList[position]
            )
            // Setting the regular font here undoes the bold heading font if this holder showed row
            // 0 before.
            holder.binding.txtInstruction.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_regular))
        }
    }
    override fun getItemCount(): Int {
        return instructionList.size
    }

}
