/*
 * Gives typed access to the fragment_hall_slot layout: a FrameLayout root with slotWebView.
 * inflate hands the freshly inflated root to bind, attaching it to parent only when asked. bind
 * looks up the WebView and throws a NullPointerException with the id's resource name if it is
 * missing.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.bravovel.pmap.R;

public final class FragmentHallSlotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView slotWebView;

  private FragmentHallSlotBinding(@NonNull FrameLayout rootView,
      @NonNull WebView slotWebView) {
    this.rootView = rootView;
    this.slotWebView = slotWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHallSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must still add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHallSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hall_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHallSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slotWebView;
      WebView slotWebView = ViewBindings.findChildViewById(rootView, id);
      if (slotWebView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check.
      return new FragmentHallSlotBinding((FrameLayout) rootView, slotWebView);
    }
    // Reached only by a break above, with id naming the missing WebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
