/*
 * Binds the search list row layout. inflate builds the row, and bind finds the icon and the text
 * child, failing with a NullPointerException that names the first absent id.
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

import jp.co.bravovel.pmap.R;

public final class FragmentSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchString;

  private FragmentSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchIcon,
      @NonNull TextView searchString) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchString = searchString;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row root is returned; the optional attach happens afterwards and
    // would throw with a null parent.
    View root = inflater.inflate(R.layout.fragment_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // searchIcon is checked before searchString, so if both are absent the error names searchIcon.
    missingId: {
      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchString;
      TextView searchString = ViewBindings.findChildViewById(rootView, id);
      if (searchString == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentSearchItemBinding((ConstraintLayout) rootView, searchIcon, searchString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
