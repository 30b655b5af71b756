/*
 * Concrete take-attendance binding. mapBindings fills a nine-slot array, with the tagged root in
 * slot 0 and the ids listed in sViewsWithIds in slots 1 to 8. The private constructor casts those
 * slots into the parent's fields. One dirty flag, guarded by the binding's lock, records that a
 * rebind is pending; executeBindings only clears it.
 */
package com.quatefen.assessment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Concrete binding for fragment_student_take_attendance. The layout declares no variables, so a
 * rebind only clears the pending flags.
 */
public class FragmentStudentTakeAttendanceBindingImpl extends FragmentStudentTakeAttendanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot index. The eight entries plus the root give the 9 passed to
        // mapBindings; adding a view with an id needs a new entry here and a larger count there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtStudentName, 1);
        sViewsWithIds.put(R.id.lytAadharFront, 2);
        sViewsWithIds.put(R.id.imgAadharFront, 3);
        sViewsWithIds.put(R.id.lytAadharBack, 4);
        sViewsWithIds.put(R.id.imgAadharBack, 5);
        sViewsWithIds.put(R.id.lytStudentProfile, 6);
        sViewsWithIds.put(R.id.imgStudentProfile, 7);
        sViewsWithIds.put(R.id.submitBtn, 8);
    }

    public FragmentStudentTakeAttendanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStudentTakeAttendanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the parent's parameter order. Slots 5, 3 and 7 are the back,
        // front and profile images, and 0 is the root. Slots 4, 2 and 6 are the matching
        // containers, 8 is submit and 1 is the name text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the layout tag mapBindings used to find the root. setRootTag then ties the root
        // to this binding, and invalidateAll schedules the first pass.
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
