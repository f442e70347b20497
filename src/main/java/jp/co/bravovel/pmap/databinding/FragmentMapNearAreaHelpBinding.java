/*
 * Binds the fragment_map_near_area_help layout with plain view binding and no variables. inflate
 * inflates the layout and then calls bind, which looks up the back button and web view by id and
 * throws a NullPointerException naming the first id it cannot find. The root ConstraintLayout is
 * stored twice, as rootView for getRoot and as the public frameLayout3.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.bravovel.pmap.R;

public final class FragmentMapNearAreaHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final WebView helpWebView;

  private FragmentMapNearAreaHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout frameLayout3,
      @NonNull WebView helpWebView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.frameLayout3 = frameLayout3;
    this.helpWebView = helpWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapNearAreaHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapNearAreaHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params and addView does the attaching explicitly.
    View root = inflater.inflate(R.layout.fragment_map_near_area_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapNearAreaHelpBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that was
    // missing.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is itself frameLayout3, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      id = R.id.helpWebView;
      WebView helpWebView = ViewBindings.findChildViewById(rootView, id);
      if (helpWebView == null) {
        break missingId;
      }

      return new FragmentMapNearAreaHelpBinding((ConstraintLayout) rootView, backButton,
          frameLayout3, helpWebView);
    }
    // getResourceName turns the missing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
