/*
 * Abstract binding for the layout fragment_filter_machine_history_item. It exposes two views,
 * searchIcon and searchString, and holds three bindable variables: an item, a view model and a
 * click listener. The getters only return the protected fields, while the setters are abstract, so
 * a concrete subclass decides whether and how a change reaches the views. Every static factory
 * ends in one of two ViewDataBinding calls: inflateInternal with this layout id to build a new
 * view tree, or bind to wrap an existing one. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem;
import jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener;
import jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel;

public abstract class FragmentFilterMachineHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchString;

  @Bindable
  protected FilterMachineItem mFilterMachineItem;

  @Bindable
  protected FilterMachineViewModel mFilterMachineHistoryViewModel;

  @Bindable
  protected FilterMachineListener mClickListener;

  /**
   * The two view references are final, so they stay fixed for the binding's lifetime. The local
   * field count goes to the superclass, which uses it to size its table of observed fields.
   */
  protected FragmentFilterMachineHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView searchIcon, TextView searchString) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchIcon = searchIcon;
    this.searchString = searchString;
  }

  /**
   * An implementation must mark the binding dirty and request a rebind for the new item to show in
   * the views.
   */
  public abstract void setFilterMachineItem(@Nullable FilterMachineItem filterMachineItem);

  @Nullable
  public FilterMachineItem getFilterMachineItem() {
    return mFilterMachineItem;
  }

  /**
   * Only declares the contract. Whether a new view model causes a rebind depends on the
   * implementation.
   */
  public abstract void setFilterMachineHistoryViewModel(
      @Nullable FilterMachineViewModel filterMachineHistoryViewModel);

  @Nullable
  public FilterMachineViewModel getFilterMachineHistoryViewModel() {
    return mFilterMachineHistoryViewModel;
  }

  public abstract void setClickListener(@Nullable FilterMachineListener clickListener);

  @Nullable
  public FilterMachineListener getClickListener() {
    return mClickListener;
  }

  /**
   * The root and attachToRoot arguments are passed straight on, so a non-null root supplies layout
   * params even when attachToRoot is false.
   */
  @NonNull
  public static FragmentFilterMachineHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMachineHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class inflateInternal creates, and the explicit type
    // argument gives the result this abstract type.
    return ViewDataBinding.<FragmentFilterMachineHistoryItemBinding>inflateInternal(inflater, R.layout.fragment_filter_machine_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterMachineHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMachineHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attachToRoot, so the tree is created detached.
    return ViewDataBinding.<FragmentFilterMachineHistoryItemBinding>inflateInternal(inflater, R.layout.fragment_filter_machine_history_item, null, false, component);
  }

  @NonNull
  public static FragmentFilterMachineHistoryItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, for example a recycled item view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterMachineHistoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind is looked up by this layout id, and the cast relies on the view coming
    // from that layout.
    return (FragmentFilterMachineHistoryItemBinding)bind(component, view, R.layout.fragment_filter_machine_history_item);
  }
}
