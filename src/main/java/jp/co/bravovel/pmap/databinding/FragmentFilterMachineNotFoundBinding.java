/*
 * Abstract binding for the layout fragment_filter_machine_not_found. It has no view fields and no
 * bindable variables, so it only provides typed ways to get a binding for that layout. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and every bind
 * overload ends in ViewDataBinding.bind. Overloads without a component pass DataBindingUtil's
 * default one.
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

public abstract class FragmentFilterMachineNotFoundBinding extends ViewDataBinding {
  /**
   * Only passes the local field count to the superclass, because there are no views or variables
   * to store.
   */
  protected FragmentFilterMachineNotFoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFilterMachineNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMachineNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterMachineNotFoundBinding>inflateInternal(inflater, R.layout.fragment_filter_machine_not_found, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterMachineNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMachineNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterMachineNotFoundBinding>inflateInternal(inflater, R.layout.fragment_filter_machine_not_found, null, false, component);
  }

  @NonNull
  public static FragmentFilterMachineNotFoundBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterMachineNotFoundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from fragment_filter_machine_not_found.
    return (FragmentFilterMachineNotFoundBinding)bind(component, view, R.layout.fragment_filter_machine_not_found);
  }
}
