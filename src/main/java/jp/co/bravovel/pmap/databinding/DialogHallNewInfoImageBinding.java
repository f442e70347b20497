/*
 * Gives typed access to the two views of dialog_hall_new_info_image. inflate creates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind requires both backButton and
 * imageView and throws, naming the first view not found.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

/**
 * View binding for dialog_hall_new_info_image: a zoomable image filling the dialog and a button that closes it.
 */
public final class DialogHallNewInfoImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final PhotoView imageView;

  private DialogHallNewInfoImageBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton backButton, @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHallNewInfoImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHallNewInfoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hall_new_info_image, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHallNewInfoImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order, so if both views are missing, the exception names backButton.
    missingId: {
      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout with a different root type throws
      // ClassCastException here.
      return new DialogHallNewInfoImageBinding((FrameLayout) rootView, backButton, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
