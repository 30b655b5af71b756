/*
 * Finds the popup's four views in one walk of the inflated tree, using a three-entry id table plus
 * index 0 for the root, and passes them to the parent constructor by index. A dirty-flag long,
 * guarded by a lock on this, is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reports whether it is set.
 */
package com.quatefen.assessment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

public class InstructionPopupLayoutBindingImpl extends InstructionPopupLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids get indices 1 to 3; index 0 is the root RelativeLayout, which becomes instructionLay.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.instruction, 1);
    sViewsWithIds.put(R.id.instruct_scollview, 2);
    sViewsWithIds.put(R.id.txtInstruction, 3);
  }
  /**
   * Starts with all bits set until invalidateAll in the constructor sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public InstructionPopupLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root plus the three ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private InstructionPopupLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, bindings[2] holds the view with id instruct_scollview and becomes
    // instructScollview; the indices must follow the table above.
    super(bindingComponent, root, 0
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    instructionLay.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings stays true until executeBindings runs.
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
        // Reads and clears under one lock, so an invalidation after this point is still recorded.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
