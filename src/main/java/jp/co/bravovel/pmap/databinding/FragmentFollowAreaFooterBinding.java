/*
 * Static entry points for the fragment_follow_area_footer layout. Each inflate overload builds a
 * new view tree, each bind overload wraps an existing one, and all of them end in ViewDataBinding
 * with this layout's id. Overloads that take no component supply DataBindingUtil's default.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;

/**
 * Binding for fragment_follow_area_footer: no id'd views and no variables, only the root.
 */
public abstract class FragmentFollowAreaFooterBinding extends ViewDataBinding {
  /**
   * Passes the count of observed fields through unchanged; the footer's subclass uses 0.
   */
  protected FragmentFollowAreaFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFollowAreaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowAreaFooterBinding>inflateInternal(inflater, R.layout.fragment_follow_area_footer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowAreaFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the attaching form but with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not resolved against one and the
    // view is not attached.
    return ViewDataBinding.<FragmentFollowAreaFooterBinding>inflateInternal(inflater, R.layout.fragment_follow_area_footer, null, false, component);
  }

  @NonNull
  public static FragmentFollowAreaFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFollowAreaFooterBinding)bind(component, view, R.layout.fragment_follow_area_footer);
  }
}
