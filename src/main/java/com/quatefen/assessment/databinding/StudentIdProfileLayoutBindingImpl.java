/*
 * Concrete binding for student_id_profile_layout. Its public constructor calls mapBindings, which
 * walks the root view and fills a 14-slot array: slot 0 is the root and sViewsWithIds puts each
 * id-bearing view at a fixed index. The private constructor casts those slots into the parent's
 * fields. There are no variable fields to store or observe, so a binding pass only clears the
 * pending-rebind flag. mDirtyFlags is always read and written inside synchronized(this), so
 * invalidateAll, hasPendingBindings and executeBindings see a consistent value.
 */
package com.quatefen.assessment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

public class StudentIdProfileLayoutBindingImpl extends StudentIdProfileLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots. For example, R.id.imgAadharFront goes to slot 3, which the
        // private constructor casts into the imgAadharFront field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lytEntryImages, 1);
        sViewsWithIds.put(R.id.lytAadharFront, 2);
        sViewsWithIds.put(R.id.imgAadharFront, 3);
        sViewsWithIds.put(R.id.lytAadharBack, 4);
        sViewsWithIds.put(R.id.imgAadharBack, 5);
        sViewsWithIds.put(R.id.lytStudentProfile, 6);
        sViewsWithIds.put(R.id.imgStudentProfile, 7);
        sViewsWithIds.put(R.id.lytExitImages, 8);
        sViewsWithIds.put(R.id.lytStudentProfileExit, 9);
        sViewsWithIds.put(R.id.imgStudentProfileExit, 10);
        sViewsWithIds.put(R.id.lytAadharFrontExit, 11);
        sViewsWithIds.put(R.id.imgAadharFrontExit, 12);
        sViewsWithIds.put(R.id.submitBtn, 13);
    }

    public StudentIdProfileLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is slot 0 for the root plus the 13 mapped ids; it must exceed the highest index used,
        // which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StudentIdProfileLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: the first
        // is imgAadharBack from slot 5 and the sixth is the root FrameLayout from slot 0, so
        // reordering either side mismatches views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the root FrameLayout's tag before setRootTag(root) stores this binding on the
        // root view, so a later lookup of the view returns this instance.
        this.layoutRoot.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable has its own flag; any nonzero value means
                // a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set while storing nothing, since this class has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable field is registered, so no case exists and
        // every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen under one lock, so a concurrent invalidateAll either lands
            // before the reset or leaves the flag set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The field initializer runs after the super constructor, so all bits start set until the
     * constructor's invalidateAll narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
