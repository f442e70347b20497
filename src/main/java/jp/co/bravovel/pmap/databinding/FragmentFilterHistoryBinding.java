/*
 * Describes the data-binding view of the filter history screen. It exposes the views of
 * R.layout.fragment_filter_history as final fields, plus one bindable FilterHistoryViewModel
 * variable. Its static inflate and bind methods go through ViewDataBinding and DataBindingUtil,
 * which create the concrete subclass that maps the views and stores the model. The non-deprecated
 * overloads pass DataBindingUtil's default component, and the deprecated ones let the caller
 * supply one.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.map.filter.FilterHistoryViewModel;

public abstract class FragmentFilterHistoryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView footer;

  @NonNull
  public final View footerSeparator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Written only by the subclass's setFilterHistoryViewModel. It stays null until that setter
   * runs, so the getter can return null.
   */
  @Bindable
  protected FilterHistoryViewModel mFilterHistoryViewModel;

  /**
   * Protected, so only a subclass builds it. _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected FragmentFilterHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton, MaterialButton clearButton, RecyclerView filterList,
      TextView footer, View footerSeparator, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.filterList = filterList;
    this.footer = footer;
    this.footerSeparator = footerSeparator;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract, so the concrete subclass decides what storing the model does.
   */
  public abstract void setFilterHistoryViewModel(
      @Nullable FilterHistoryViewModel filterHistoryViewModel);

  @Nullable
  public FilterHistoryViewModel getFilterHistoryViewModel() {
    return mFilterHistoryViewModel;
  }

  @NonNull
  public static FragmentFilterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the default component. Unlike
    // FragmentFilterBinding, attachToRoot is passed straight through to inflation here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, honouring attachToRoot, and returns the
    // binding built for that layout with the given component.
    return ViewDataBinding.<FragmentFilterHistoryBinding>inflateInternal(inflater, R.layout.fragment_filter_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the root view goes.
    return ViewDataBinding.<FragmentFilterHistoryBinding>inflateInternal(inflater, R.layout.fragment_filter_history, null, false, component);
  }

  public static FragmentFilterHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, so the result is cast to this
    // type.
    return (FragmentFilterHistoryBinding)bind(component, view, R.layout.fragment_filter_history);
  }
}
