/*
 * Concrete feedback binding. mapBindings walks the inflated tree once, putting the tagged root in
 * slot 0 and each id listed in sViewsWithIds in its own slot. The private constructor then casts
 * those slots into the fields. One dirty flag, guarded by the binding's lock, marks a pending
 * rebind; with no variables, executeBindings only clears it.
 */
package com.quatefen.assessment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Concrete binding for fragment_feedback. The toolbar include is not a data-binding layout, so it
 * is looked up by id and bound with BackButtonToolbarBinding.
 */
public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot index. Slots 1 to 3 follow the root at slot 0, so the array
        // passed to mapBindings has 4 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.feedbackRv, 2);
        sViewsWithIds.put(R.id.saveFeedback, 3);
    }

    public FragmentFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2, the list, goes first, and slot 0, the
        // root, goes second. If slot 1 is empty the toolbar argument is null; otherwise its view
        // is wrapped with BackButtonToolbarBinding.bind.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , bindings[1] != null ? com.quatefen.assessment.databinding.BackButtonToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.layoutRoot.setTag(null);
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
