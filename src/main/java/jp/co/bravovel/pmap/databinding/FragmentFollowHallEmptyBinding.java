/*
 * Abstract binding for the fragment_follow_hall_empty layout, which exposes no view fields and no
 * variables. Instances come only from inflate or bind. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which hand
 * R.layout.fragment_follow_hall_empty to ViewDataBinding. The inflated view is reached through
 * ViewDataBinding's getRoot.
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

public abstract class FragmentFollowHallEmptyBinding extends ViewDataBinding {
  /**
   * Nothing to store, so the constructor only passes its arguments to ViewDataBinding.
   */
  protected FragmentFollowHallEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFollowHallEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with root as parent and attaches only when attachToRoot is true.
    return ViewDataBinding.<FragmentFollowHallEmptyBinding>inflateInternal(inflater, R.layout.fragment_follow_hall_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowHallEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the root detached for the caller to add.
    return ViewDataBinding.<FragmentFollowHallEmptyBinding>inflateInternal(inflater, R.layout.fragment_follow_hall_empty, null, false, component);
  }

  @NonNull
  public static FragmentFollowHallEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_follow_hall_empty layout.
    return (FragmentFollowHallEmptyBinding)bind(component, view, R.layout.fragment_follow_hall_empty);
  }
}
