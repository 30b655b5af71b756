/*
 * Concrete binding for assessor_login_layout. Construction maps the root and its eight id-bearing
 * views into a 9-slot array and casts the slots into the base fields. It then tags the root with
 * this binding and requests the first rebind. A single long of dirty flags carries the rebind
 * state: invalidateAll sets bit 0, executeBindings clears it, and hasPendingBindings reports
 * whether any bit is set. With no variables or observed fields, a pass has nothing else to do.
 */
package com.quatefen.assessment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatefen.assessment.R;

public class AssessorLoginLayoutBindingImpl extends AssessorLoginLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are the indexes the private constructor reads. Slot 0, the root, is not
        // listed.
        sViewsWithIds.put(R.id.spinnerLoginAs, 1);
        sViewsWithIds.put(R.id.etLoginId, 2);
        sViewsWithIds.put(R.id.edtPassword, 3);
        sViewsWithIds.put(R.id.showPassword, 4);
        sViewsWithIds.put(R.id.signInLayAssessor, 5);
        sViewsWithIds.put(R.id.txtSignInAssessor, 6);
        sViewsWithIds.put(R.id.buttonLoginNow, 7);
        sViewsWithIds.put(R.id.txtVersion, 8);
    }

    public AssessorLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the eight ids above plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AssessorLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Order matters: super sets the fields first, then the tag is reset, the binding is
        // recorded on root, and the rebind is requested last.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this, as the flag writers do, so a check from another thread sees the latest
        // value.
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
            // Resetting to 0 ends the pending state that invalidateAll started.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
