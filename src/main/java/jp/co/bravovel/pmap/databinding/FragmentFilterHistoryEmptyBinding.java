/*
 * Binds the empty-state layout of the filter history, R.layout.fragment_filter_history_empty, and
 * exposes its single LinearLayout as emptyView. It has no variables. Its inflate and bind
 * overloads all go through ViewDataBinding, using either DataBindingUtil's default component or
 * one the caller passes to the deprecated overloads.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;

public abstract class FragmentFilterHistoryEmptyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  /**
   * Protected, so it is built through a concrete subclass. _localFieldCount is handed to the base
   * class unchanged.
   */
  protected FragmentFilterHistoryEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
  }

  @NonNull
  public static FragmentFilterHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the empty-state layout into root, honouring attachToRoot, and
    // returns the binding created for it.
    return ViewDataBinding.<FragmentFilterHistoryEmptyBinding>inflateInternal(inflater, R.layout.fragment_filter_history_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving placement of the root view to the caller.
    return ViewDataBinding.<FragmentFilterHistoryEmptyBinding>inflateInternal(inflater, R.layout.fragment_filter_history_empty, null, false, component);
  }

  public static FragmentFilterHistoryEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterHistoryEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, so the result is cast to the
    // empty-state binding type.
    return (FragmentFilterHistoryEmptyBinding)bind(component, view, R.layout.fragment_filter_history_empty);
  }
}
