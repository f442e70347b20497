/*
 * Wraps the area search setup layout, which holds a search field, clear and exit buttons, a result
 * list and a footer with a start button. inflate creates the tree unattached and delegates to
 * bind. bind looks up eight required children one by one and stops at the first absent one with a
 * NullPointerException naming its resource id. The root itself is cast to ConstraintLayout.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

public final class FragmentSetupAreaSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final RecyclerView stringList;

  private FragmentSetupAreaSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearButton, @NonNull ImageButton exitButton,
      @NonNull LinearLayout footerPanel, @NonNull LinearLayout linearLayout,
      @NonNull TextView listTitle, @NonNull EditText searchText, @NonNull MaterialButton startButton,
      @NonNull RecyclerView stringList) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.exitButton = exitButton;
    this.footerPanel = footerPanel;
    this.linearLayout = linearLayout;
    this.listTitle = listTitle;
    this.searchText = searchText;
    this.startButton = startButton;
    this.stringList = stringList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAreaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAreaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is the layout's own top view whatever
    // attachToParent is.
    View root = inflater.inflate(R.layout.fragment_setup_area_search, parent, false);
    // addView needs a real parent, so true is only usable together with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAreaSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // Eight lookups in layout order that fail fast: a layout lacking footerPanel is reported
    // before linearLayout or anything after it is even searched.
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

      id = R.id.footerPanel;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stringList;
      RecyclerView stringList = ViewBindings.findChildViewById(rootView, id);
      if (stringList == null) {
        break missingId;
      }

      // Only reached when every lookup found a view; the constructor stores them without further
      // checks.
      return new FragmentSetupAreaSearchBinding((ConstraintLayout) rootView, clearButton,
          exitButton, footerPanel, linearLayout, listTitle, searchText, startButton, stringList);
    }
    // id still holds the id of the lookup that broke out, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
