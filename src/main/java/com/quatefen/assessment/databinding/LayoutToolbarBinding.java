/*
 * Gives typed access to the views of layout_toolbar, which besides text and image views includes a
 * TextureView and a VideoView. The inflate overloads inflate the layout and hand the root to bind.
 * bind checks nine ids in turn and either constructs the binding from the found views or throws,
 * naming the first missing one. Fields are public and final and are filled only by the private
 * constructor, so callers read them directly and cannot reassign them.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code layout_toolbar.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class LayoutToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose declared type is narrowed from View to RelativeLayout so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBtnLay;

  @NonNull
  public final LinearLayout cameraViewLay;

  @NonNull
  public final ImageView instructionDialogIv;

  @NonNull
  public final TextView jobRoleTv;

  @NonNull
  public final TextView paperTimerTv;

  @NonNull
  public final ImageView recordView;

  @NonNull
  public final TextView submitTestTv;

  @NonNull
  public final TextureView texture;

  @NonNull
  public final VideoView videoview;

  private LayoutToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBtnLay, @NonNull LinearLayout cameraViewLay,
      @NonNull ImageView instructionDialogIv, @NonNull TextView jobRoleTv,
      @NonNull TextView paperTimerTv, @NonNull ImageView recordView,
      @NonNull TextView submitTestTv, @NonNull TextureView texture, @NonNull VideoView videoview) {
    this.rootView = rootView;
    this.actionBtnLay = actionBtnLay;
    this.cameraViewLay = cameraViewLay;
    this.instructionDialogIv = instructionDialogIv;
    this.jobRoleTv = jobRoleTv;
    this.paperTimerTv = paperTimerTv;
    this.recordView = recordView;
    this.submitTestTv = submitTestTv;
    this.texture = texture;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded to the inflater: parent here only supplies layout params, and the
    // add happens separately below. A true flag with a null parent ends in a NullPointerException
    // from addView.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already in parent when this runs, so a missing view
    // throws after the add.
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, and its value at a break decides which name appears in the
    // exception; actionBtnLay is checked first and videoview last.
    int id;
    missingId: {
      id = R.id.actionBtnLay;
      LinearLayout actionBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnLay == null) {
        break missingId;
      }

      id = R.id.cameraViewLay;
      LinearLayout cameraViewLay = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewLay == null) {
        break missingId;
      }

      id = R.id.instructionDialogIv;
      ImageView instructionDialogIv = ViewBindings.findChildViewById(rootView, id);
      if (instructionDialogIv == null) {
        break missingId;
      }

      id = R.id.jobRoleTv;
      TextView jobRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (jobRoleTv == null) {
        break missingId;
      }

      id = R.id.paperTimerTv;
      TextView paperTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (paperTimerTv == null) {
        break missingId;
      }

      id = R.id.recordView;
      ImageView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.submitTestTv;
      TextView submitTestTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTestTv == null) {
        break missingId;
      }

      id = R.id.texture;
      TextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new LayoutToolbarBinding((RelativeLayout) rootView, actionBtnLay, cameraViewLay,
          instructionDialogIv, jobRoleTv, paperTimerTv, recordView, submitTestTv, texture, videoview);
    }
    // For example, a layout without the video view yields "Missing required view with ID:
    // com.quatefen.assessment:id/videoview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
