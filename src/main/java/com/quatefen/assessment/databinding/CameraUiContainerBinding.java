/*
 * Binding for camera_ui_container exposing a ConstraintLayout root with the flash, capture and
 * switch buttons and the flash options layout found inside it. inflate creates the hierarchy
 * detached, adds it to parent on request and passes the root to bind. bind looks up each required
 * child by id in a fixed order, stops at the first one not found and throws a NullPointerException
 * naming that id; the binding is built only when all seven lookups succeed. The root doubles as
 * cameraUiContainer, so that field and getRoot return the same object.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class CameraUiContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final ImageButton buttonFlashAuto;

  @NonNull
  public final ImageButton buttonFlashOff;

  @NonNull
  public final ImageButton buttonFlashOn;

  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageButton cameraSwitchButton;

  @NonNull
  public final ConstraintLayout cameraUiContainer;

  @NonNull
  public final LinearLayout layoutFlashOptions;

  private CameraUiContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonFlash, @NonNull ImageButton buttonFlashAuto,
      @NonNull ImageButton buttonFlashOff, @NonNull ImageButton buttonFlashOn,
      @NonNull ImageButton cameraCaptureButton, @NonNull ImageButton cameraSwitchButton,
      @NonNull ConstraintLayout cameraUiContainer, @NonNull LinearLayout layoutFlashOptions) {
    this.rootView = rootView;
    this.buttonFlash = buttonFlash;
    this.buttonFlashAuto = buttonFlashAuto;
    this.buttonFlashOff = buttonFlashOff;
    this.buttonFlashOn = buttonFlashOn;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cameraUiContainer = cameraUiContainer;
    this.layoutFlashOptions = layoutFlashOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; attaching here would
    // return parent instead.
    View root = inflater.inflate(R.layout.camera_ui_container, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraUiContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any break skips the return at the end of the block and falls through to the throw below;
    // without a break the block always ends by returning.
    missingId: {
      id = R.id.buttonFlash;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageButton buttonFlash = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.buttonFlashAuto;
      ImageButton buttonFlashAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlashAuto == null) {
        break missingId;
      }

      id = R.id.buttonFlashOff;
      ImageButton buttonFlashOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlashOff == null) {
        break missingId;
      }

      id = R.id.buttonFlashOn;
      ImageButton buttonFlashOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlashOn == null) {
        break missingId;
      }

      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageButton cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      // The container is the root, so it is taken by cast with no lookup or id check; a root of
      // another type fails here with ClassCastException.
      ConstraintLayout cameraUiContainer = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported: if buttonFlash and this layout were both
      // absent, the message would name buttonFlash.
      id = R.id.layoutFlashOptions;
      LinearLayout layoutFlashOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlashOptions == null) {
        break missingId;
      }

      return new CameraUiContainerBinding((ConstraintLayout) rootView, buttonFlash,
          buttonFlashAuto, buttonFlashOff, buttonFlashOn, cameraCaptureButton, cameraSwitchButton,
          cameraUiContainer, layoutFlashOptions);
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
