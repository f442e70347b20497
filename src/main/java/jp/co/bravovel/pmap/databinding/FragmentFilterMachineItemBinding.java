/*
 * Abstract binding for the layout fragment_filter_machine_item, the row that shows one machine
 * with its image and its type, maker, name, spec and introduced texts. It holds the same three
 * bindable variables as the history row: an item, a view model and a click listener. Getters
 * return the protected fields, and the setters are abstract for a concrete subclass to implement.
 * The static inflate overloads call ViewDataBinding.inflateInternal with this layout id, and the
 * bind overloads call ViewDataBinding.bind. Overloads without a component pass DataBindingUtil's
 * default one.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class FragmentFilterMachineItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filterMachineItemIcon;

  @NonNull
  public final LinearLayout filterMachineItemView;

  @NonNull
  public final ImageView imageMachine;

  @NonNull
  public final TextView introducedText;

  @NonNull
  public final TextView makerText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView specText;

  @NonNull
  public final TextView typeText;

  @Bindable
  protected FilterMachineItem mFilterMachineItem;

  @Bindable
  protected FilterMachineViewModel mFilterMachineHistoryViewModel;

  @Bindable
  protected FilterMachineListener mClickListener;

  /**
   * Views arrive in the order the implementation casts them from its index array. Swapping two
   * arguments of the same type, such as the TextViews, would show data in the wrong view without
   * any error.
   */
  protected FragmentFilterMachineItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView filterMachineItemIcon, LinearLayout filterMachineItemView,
      ImageView imageMachine, TextView introducedText, TextView makerText, TextView nameText,
      TextView specText, TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterMachineItemIcon = filterMachineItemIcon;
    this.filterMachineItemView = filterMachineItemView;
    this.imageMachine = imageMachine;
    this.introducedText = introducedText;
    this.makerText = makerText;
    this.nameText = nameText;
    this.specText = specText;
    this.typeText = typeText;
  }

  /**
   * An implementation must mark the binding dirty and request a rebind before the machine fields
   * appear.
   */
  public abstract void setFilterMachineItem(@Nullable FilterMachineItem filterMachineItem);

  @Nullable
  public FilterMachineItem getFilterMachineItem() {
    return mFilterMachineItem;
  }

  /**
   * Only the contract. The shown implementation stores the value without rebinding.
   */
  public abstract void setFilterMachineHistoryViewModel(
      @Nullable FilterMachineViewModel filterMachineHistoryViewModel);

  @Nullable
  public FilterMachineViewModel getFilterMachineHistoryViewModel() {
    return mFilterMachineHistoryViewModel;
  }

  /**
   * The listener is read when a tap happens, so whether replacing it needs a rebind depends on the
   * implementation.
   */
  public abstract void setClickListener(@Nullable FilterMachineListener clickListener);

  @Nullable
  public FilterMachineListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentFilterMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given root and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterMachineItemBinding>inflateInternal(inflater, R.layout.fragment_filter_machine_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterMachineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterMachineItemBinding>inflateInternal(inflater, R.layout.fragment_filter_machine_item, null, false, component);
  }

  @NonNull
  public static FragmentFilterMachineItemBinding bind(@NonNull View view) {
    // Wraps an already inflated row view, which suits reused list items.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterMachineItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup by layout id decides the binding class, so the view must come from
    // fragment_filter_machine_item.
    return (FragmentFilterMachineItemBinding)bind(component, view, R.layout.fragment_filter_machine_item);
  }
}
