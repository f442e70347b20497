/*
 * Offers static ways to get a binding for the fragment_follow_area_empty layout, either by
 * inflating it or by wrapping a view already inflated from it. The overloads without a component
 * fill in DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding's inflateInternal or bind with this layout id.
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
 * Binding for fragment_follow_area_empty: no id'd views and no variables, only the root.
 */
public abstract class FragmentFollowAreaEmptyBinding extends ViewDataBinding {
  /**
   * The field count goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected FragmentFollowAreaEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFollowAreaEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; either way the returned
    // binding is typed as this class.
    return ViewDataBinding.<FragmentFollowAreaEmptyBinding>inflateInternal(inflater, R.layout.fragment_follow_area_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowAreaEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the root view later.
    return ViewDataBinding.<FragmentFollowAreaEmptyBinding>inflateInternal(inflater, R.layout.fragment_follow_area_empty, null, false, component);
  }

  @NonNull
  public static FragmentFollowAreaEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding registered for this layout id.
    return (FragmentFollowAreaEmptyBinding)bind(component, view, R.layout.fragment_follow_area_empty);
  }
}
