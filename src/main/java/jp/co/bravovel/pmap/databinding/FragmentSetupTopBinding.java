/*
 * Wraps the setup top layout of two buttons and a card. bind resolves areaSearch, nearArea and
 * noticeItemView in that order into final fields and throws a NullPointerException naming the
 * first id it cannot find. inflate builds the layout unattached before calling bind.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import jp.co.bravovel.pmap.R;

public final class FragmentSetupTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton areaSearch;

  @NonNull
  public final MaterialButton nearArea;

  @NonNull
  public final MaterialCardView noticeItemView;

  private FragmentSetupTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton areaSearch, @NonNull MaterialButton nearArea,
      @NonNull MaterialCardView noticeItemView) {
    this.rootView = rootView;
    this.areaSearch = areaSearch;
    this.nearArea = nearArea;
    this.noticeItemView = noticeItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout's own root comes back; when attachToParent is true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_setup_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupTopBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // If only noticeItemView is absent, both buttons are found first and the error names
    // noticeItemView.
    missingId: {
      id = R.id.areaSearch;
      MaterialButton areaSearch = ViewBindings.findChildViewById(rootView, id);
      if (areaSearch == null) {
        break missingId;
      }

      id = R.id.nearArea;
      MaterialButton nearArea = ViewBindings.findChildViewById(rootView, id);
      if (nearArea == null) {
        break missingId;
      }

      id = R.id.noticeItemView;
      MaterialCardView noticeItemView = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSetupTopBinding((ConstraintLayout) rootView, areaSearch, nearArea,
          noticeItemView);
    }
    // The message carries the full resource name of the id that broke out, not just the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
