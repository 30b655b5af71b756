/*
 * Declares the binding for the batch_images_layout resource as a set of final view references:
 * three image and capture ImageView pairs, one LinearLayout per pair, a scroll view, a table
 * layout, the root RelativeLayout and a nested toolbar binding. Every inflate and bind factory
 * goes through ViewDataBinding, which inflates or maps the layout and creates a concrete subclass
 * that callers receive as this abstract type. The constructor only stores what it is handed, so
 * the subclass decides which view lands in which field.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

public abstract class BatchImagesLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView bannerImageCapture;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView centerImageCapture;

  @NonNull
  public final ScrollView fiInfoscroll;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final ImageView groupImageCapture;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout lytBannerImage;

  @NonNull
  public final LinearLayout lytCenterImage;

  @NonNull
  public final LinearLayout lytGroupImage;

  @NonNull
  public final TableLayout snacklayout;

  @NonNull
  public final BackButtonToolbarBinding toolbar;

  /**
   * The local field count goes straight to the superclass; the subclass shown passes 0. Each view
   * is stored as given with no checks, so toolbar is null when the subclass finds no view for it.
   */
  protected BatchImagesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage, ImageView bannerImageCapture, ImageView centerImage,
      ImageView centerImageCapture, ScrollView fiInfoscroll, ImageView groupImage,
      ImageView groupImageCapture, RelativeLayout layoutRoot, LinearLayout lytBannerImage,
      LinearLayout lytCenterImage, LinearLayout lytGroupImage, TableLayout snacklayout,
      BackButtonToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.bannerImageCapture = bannerImageCapture;
    this.centerImage = centerImage;
    this.centerImageCapture = centerImageCapture;
    this.fiInfoscroll = fiInfoscroll;
    this.groupImage = groupImage;
    this.groupImageCapture = groupImageCapture;
    this.layoutRoot = layoutRoot;
    this.lytBannerImage = lytBannerImage;
    this.lytCenterImage = lytCenterImage;
    this.lytGroupImage = lytGroupImage;
    this.snacklayout = snacklayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static BatchImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil as the default, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BatchImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding for it; the explicit type argument fixes the return type.
    return ViewDataBinding.<BatchImagesLayoutBinding>inflateInternal(inflater, R.layout.batch_images_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BatchImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the hierarchy comes back detached, as in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BatchImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false attach inflates without a parent, so no parent layout params are
    // applied to the root view.
    return ViewDataBinding.<BatchImagesLayoutBinding>inflateInternal(inflater, R.layout.batch_images_layout, null, false, component);
  }

  /**
   * Binds an existing hierarchy instead of inflating a new one.
   */
  public static BatchImagesLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BatchImagesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from batch_images_layout.
    return (BatchImagesLayoutBinding)bind(component, view, R.layout.batch_images_layout);
  }
}
