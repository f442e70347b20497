/*
 * Wraps the search screen layout. inflate builds the view tree, and bind resolves seven required
 * children by id into final fields, stopping with a NullPointerException that names the first id
 * not found. The root must be a ConstraintLayout, since bind casts it.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.bravovel.pmap.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final TextView listClear;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RecyclerView stringList;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton clearButton,
      @NonNull ImageButton exitButton, @NonNull TextView listClear, @NonNull TextView listTitle,
      @NonNull ProgressBar progressBar, @NonNull EditText searchText,
      @NonNull RecyclerView stringList) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.exitButton = exitButton;
    this.listClear = listClear;
    this.listTitle = listTitle;
    this.progressBar = progressBar;
    this.searchText = searchText;
    this.stringList = stringList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Passing true with a null parent makes addView fail with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // Lookups run in a fixed order and id holds the id being looked up, so after a break it names
    // the first child not found; a layout missing both exitButton and listTitle reports
    // exitButton.
    missingId: {
      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.listClear;
      TextView listClear = ViewBindings.findChildViewById(rootView, id);
      if (listClear == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.stringList;
      RecyclerView stringList = ViewBindings.findChildViewById(rootView, id);
      if (stringList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSearchBinding((ConstraintLayout) rootView, clearButton, exitButton,
          listClear, listTitle, progressBar, searchText, stringList);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
