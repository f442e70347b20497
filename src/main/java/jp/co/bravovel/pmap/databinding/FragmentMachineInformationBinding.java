/*
 * Gives typed access to the WebView, progress bar and refresh container of the machine information
 * layout, and routes every inflate and bind request through the data-binding runtime. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
 * Those counterparts supply the layout id so the runtime creates the concrete binding. The
 * protected constructor stores each view once; the concrete subclass supplies them.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.bravovel.pmap.R;

/**
 * Data-binding base for fragment_machine_information: the machine page WebView in a pull-to-refresh container,
 * and a progress bar.
 */
public abstract class FragmentMachineInformationBinding extends ViewDataBinding {
  @NonNull
  public final WebView machineInformationWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Receives views already found by the subclass; _localFieldCount is 0 there since nothing
   * observable is bound.
   */
  protected FragmentMachineInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView machineInformationWebView, ProgressBar progressBar, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.machineInformationWebView = machineInformationWebView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentMachineInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMachineInformationBinding>inflateInternal(inflater, R.layout.fragment_machine_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMachineInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentMachineInformationBinding>inflateInternal(inflater, R.layout.fragment_machine_information, null, false, component);
  }

  @NonNull
  public static FragmentMachineInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_machine_information; the layout id passed here
    // selects the binding class to build.
    return (FragmentMachineInformationBinding)bind(component, view, R.layout.fragment_machine_information);
  }
}
