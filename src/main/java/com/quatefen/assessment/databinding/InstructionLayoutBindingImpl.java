/*
 * Concrete binding for instruction_layout. It fills a seven-slot array from the tagged root and
 * six ids, casts each slot to the type the parent constructor expects, then schedules a first
 * rebind. A single dirty flag under the binding's lock records pending work. With no variables or
 * observed fields, executeBindings only resets the flag, and setVariable and onFieldChange do
 * nothing with their arguments.
 */
package com.quatefen.assessment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Concrete binding for instruction_layout. The root RelativeLayout instructionLay is slot 0 and is
 * found through its layout tag.
 */
public class InstructionLayoutBindingImpl extends InstructionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6, leaving slot 0 for the root. Since the largest slot is 6, the
        // array passed to mapBindings needs 7 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Instruction, 1);
        sViewsWithIds.put(R.id.instruct_scollview, 2);
        sViewsWithIds.put(R.id.txtInstruction, 3);
        sViewsWithIds.put(R.id.btnProceedNow, 4);
        sViewsWithIds.put(R.id.buttonProceed, 5);
        sViewsWithIds.put(R.id.txtProceed, 6);
    }

    public InstructionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InstructionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 1, an AppCompatTextView, goes first, and
        // the root from slot 0 goes fifth. A view whose type differs from its cast fails here with
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // instructionLay is the parent's field for slot 0, the root, and its layout tag is cleared
        // here before setRootTag links it to this binding.
        this.instructionLay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
