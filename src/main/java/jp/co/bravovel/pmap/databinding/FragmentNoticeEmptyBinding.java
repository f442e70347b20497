/*
 * Data binding for the fragment_notice_empty layout, which exposes neither views nor variables and
 * only gives typed access to the binding itself. The inflate overloads end in
 * ViewDataBinding.inflateInternal and bind ends in ViewDataBinding.bind, both with the
 * fragment_notice_empty layout ID. Calls without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentNoticeEmptyBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments because the layout has no named child views.
   */
  protected FragmentNoticeEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentNoticeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoticeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoticeEmptyBinding>inflateInternal(inflater, R.layout.fragment_notice_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoticeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoticeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a container, leaving the layout detached.
    return ViewDataBinding.<FragmentNoticeEmptyBinding>inflateInternal(inflater, R.layout.fragment_notice_empty, null, false, component);
  }

  @NonNull
  public static FragmentNoticeEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoticeEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the fragment_notice_empty layout for this cast to succeed.
    return (FragmentNoticeEmptyBinding)bind(component, view, R.layout.fragment_notice_empty);
  }
}
