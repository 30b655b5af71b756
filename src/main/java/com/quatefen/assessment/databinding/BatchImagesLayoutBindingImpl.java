/*
 * Concrete binding for batch_images_layout that finds its views by array slot and records pending
 * work in a dirty-flag field. A static table maps each view id to a slot, mapBindings fills a
 * 13-entry array from the root, and the private constructor casts each slot into the matching
 * superclass field. setVariable and onFieldChange change nothing, and executeBindings only resets
 * the flags set by invalidateAll.
 */
package com.quatefen.assessment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

public class BatchImagesLayoutBindingImpl extends BatchImagesLayoutBinding {

    /**
     * Stays null; the toolbar slot is bound separately in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root view, which the constructor reads as
        // layoutRoot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fiInfoscroll, 2);
        sViewsWithIds.put(R.id.snacklayout, 3);
        sViewsWithIds.put(R.id.lytGroupImage, 4);
        sViewsWithIds.put(R.id.groupImageCapture, 5);
        sViewsWithIds.put(R.id.groupImage, 6);
        sViewsWithIds.put(R.id.lytBannerImage, 7);
        sViewsWithIds.put(R.id.bannerImageCapture, 8);
        sViewsWithIds.put(R.id.bannerImage, 9);
        sViewsWithIds.put(R.id.lytCenterImage, 10);
        sViewsWithIds.put(R.id.centerImageCapture, 11);
        sViewsWithIds.put(R.id.centerImage, 12);
    }

    public BatchImagesLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the twelve mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BatchImagesLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match the table: R.id.bannerImage was put at 9, so bindings[9] becomes
        // bannerImage. The toolbar slot holds a plain View that is wrapped in its own binding, or
        // null if nothing was found.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TableLayout) bindings[3]
            , bindings[1] != null ? com.quatefen.assessment.databinding.BackButtonToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; this method sets only bit 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId and value is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock invalidateAll uses.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll then replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
