/*
 * Gives typed access to the fragment_hall_kihon layout: its ConstraintLayout root, kihonWebView
 * and progressBar2. inflate hands the inflated root to bind, which checks the WebView first and
 * then the progress bar, and throws naming the first one missing.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.bravovel.pmap.R;

public final class FragmentHallKihonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final WebView kihonWebView;

  @NonNull
  public final ProgressBar progressBar2;

  private FragmentHallKihonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout4, @NonNull WebView kihonWebView,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.frameLayout4 = frameLayout4;
    this.kihonWebView = kihonWebView;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHallKihonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHallKihonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. The root is added to parent below only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hall_kihon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHallKihonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the root itself, so the step cannot fail and leaves id unassigned until the first
      // lookup.
      ConstraintLayout frameLayout4 = (ConstraintLayout) rootView;

      id = R.id.kihonWebView;
      WebView kihonWebView = ViewBindings.findChildViewById(rootView, id);
      if (kihonWebView == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      // The result is cast to ProgressBar through the generic return type, so a view of another
      // type under this id throws ClassCastException.
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      return new FragmentHallKihonBinding((ConstraintLayout) rootView, frameLayout4, kihonWebView,
          progressBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
