/*
 * Wraps the nearby area setup layout, which has an exit button, a title, a list, a footer with a
 * start button and a text view. inflate creates the tree without attaching and optionally adds it
 * to the parent. bind then collects the six required children, aborting with a
 * NullPointerException that names the first missing id.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSetupNearAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final RecyclerView stringList;

  @NonNull
  public final TextView textView;

  private FragmentSetupNearAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exitButton, @NonNull LinearLayout footerPanel,
      @NonNull TextView listTitle, @NonNull MaterialButton startButton,
      @NonNull RecyclerView stringList, @NonNull TextView textView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.footerPanel = footerPanel;
    this.listTitle = listTitle;
    this.startButton = startButton;
    this.stringList = stringList;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupNearAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupNearAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays the layout's top view because the inflater is told not to attach.
    View root = inflater.inflate(R.layout.fragment_setup_near_area, parent, false);
    // A null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupNearAreaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // Order matters only for the error: with stringList and textView both absent, id is left at
    // stringList and that name is reported.
    missingId: {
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

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every lookup has succeeded by here; the root cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new FragmentSetupNearAreaBinding((ConstraintLayout) rootView, exitButton, footerPanel,
          listTitle, startButton, stringList, textView);
    }
    // getResourceName expands the integer id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
