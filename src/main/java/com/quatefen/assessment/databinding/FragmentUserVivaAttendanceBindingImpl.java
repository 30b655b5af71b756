/*
 * Finds the viva attendance views in one walk of the inflated tree, using a table that maps view
 * ids to array indices, then passes them by index to the parent constructor. A single long of
 * dirty flags, read and written only under a lock on this, tracks whether a rebind is pending:
 * invalidateAll sets it and executeBindings takes and clears it. Nothing is bound to the views, so
 * executeBindings does no view work beyond clearing the flags.
 */
package com.quatefen.assessment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

public class FragmentUserVivaAttendanceBindingImpl extends FragmentUserVivaAttendanceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Index 0 is left out of the table and holds the root FrameLayout; ids get indices 1 to 14.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtStudentName, 1);
    sViewsWithIds.put(R.id.lytEntryImages, 2);
    sViewsWithIds.put(R.id.lytEntryId, 3);
    sViewsWithIds.put(R.id.imgEntryID, 4);
    sViewsWithIds.put(R.id.lytEntryProfile, 5);
    sViewsWithIds.put(R.id.imgEntryProfile, 6);
    sViewsWithIds.put(R.id.lytExitImages, 7);
    sViewsWithIds.put(R.id.lytExitId, 8);
    sViewsWithIds.put(R.id.imgExitId, 9);
    sViewsWithIds.put(R.id.lytExitProfile, 10);
    sViewsWithIds.put(R.id.imgExitProfile, 11);
    sViewsWithIds.put(R.id.button_login, 12);
    sViewsWithIds.put(R.id.txtLogin, 13);
    sViewsWithIds.put(R.id.submitBtn, 14);
  }
  /**
   * Begins with all bits set, and invalidateAll in the constructor then sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentUserVivaAttendanceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Allocates 15 slots, one for the root and one for each of the 14 table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentUserVivaAttendanceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The index order follows the table: bindings[1] is txtStudentName and bindings[14] is
    // submitBtn. Changing the table means changing these indices to match.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[0]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (TextView) bindings[1]
        );
    layoutRoot.setTag(null);
    // Records this binding on the root view through setRootTag.
    setRootTag(root);
    // Starts with a pending rebind, so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locked so this write cannot interleave with the read-and-clear in executeBindings.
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
    // False only once the flags have been cleared and nothing has marked them again.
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
        // Clearing inside the same lock as the read means a later invalidateAll still leaves the
        // binding marked as pending.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
