/*
 * Builds the practical attendance binding by walking the inflated view tree once, matching view
 * ids against a fixed table and passing the views it finds to the parent constructor in the
 * table's slot order. One dirty-flag word, guarded by the object's own lock, is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings. No variables or
 * observed fields feed the views, so a rebind only clears that flag.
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

public class FragmentUserPracticalAttendanceBindingImpl extends FragmentUserPracticalAttendanceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the bindings array. Index 0 is not in the table; it holds
    // the root view, which becomes layoutRoot.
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
   * Starts with every bit set; the constructor's call to invalidateAll then narrows it to bit 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentUserPracticalAttendanceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the array size: index 0 for the root plus the 14 ids in the table, so the highest
    // index, 14, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentUserPracticalAttendanceBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // For example, bindings[12] holds the view with id button_login and becomes buttonLogin. The
    // casts and their order must match the parent constructor's parameters.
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
    // setRootTag links this binding to the root view.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so the first pass runs through
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock makes this write and the read-and-clear in executeBindings happen one at a time.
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
    // Reached only when the flags are zero, that is after executeBindings and before any new
    // invalidation.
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
        // Reads and clears in one locked step, so an invalidation that comes later sets the flag
        // again and is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
