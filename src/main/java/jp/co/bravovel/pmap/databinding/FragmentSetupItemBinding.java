/*
 * Binds a setup list row containing a follow button, an icon and a text. bind finds the three
 * children in that order and throws a NullPointerException naming the first one not present;
 * inflate adds the row to a parent only when asked.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

public final class FragmentSetupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchText;

  private FragmentSetupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton followButton, @NonNull ImageView searchIcon,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row root; attaching to a null
    // parent below would throw.
    View root = inflater.inflate(R.layout.fragment_setup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // Because followButton is searched first, a row lacking all three children reports
    // followButton.
    missingId: {
      id = R.id.followButton;
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentSetupItemBinding((ConstraintLayout) rootView, followButton, searchIcon,
          searchText);
    }
    // The integer id is expanded to its resource name so the message says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
