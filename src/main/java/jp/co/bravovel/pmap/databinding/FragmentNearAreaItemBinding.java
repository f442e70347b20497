/*
 * Binds one item view of the fragment_near_area_item layout, giving direct access to its follow
 * button and its area-name text. inflate builds the tree and passes its root to bind. bind looks
 * up both children by ID and throws if either is absent, and the root itself must be a
 * ConstraintLayout.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

public final class FragmentNearAreaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final TextView nearAreaListAreaName;

  private FragmentNearAreaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton followButton, @NonNull TextView nearAreaListAreaName) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.nearAreaListAreaName = nearAreaListAreaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflation so bind always receives the item root; when attachToParent
    // is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_near_area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearAreaItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view and leave its ID in id. If both are missing, the error
    // names followButton, which is checked before nearAreaListAreaName.
    missingId: {
      id = R.id.followButton;
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.nearAreaListAreaName;
      TextView nearAreaListAreaName = ViewBindings.findChildViewById(rootView, id);
      if (nearAreaListAreaName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even after both
      // lookups succeeded.
      return new FragmentNearAreaItemBinding((ConstraintLayout) rootView, followButton,
          nearAreaListAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
