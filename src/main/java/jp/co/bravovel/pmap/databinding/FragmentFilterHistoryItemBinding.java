/*
 * Holds typed references to every view in the fragment_filter_history_item layout, plus three
 * bindable variables: the history item, its view model and a click listener. Callers get an
 * instance from inflate (a new view tree) or bind (an existing view), then set the variables. The
 * concrete subclass implements the three setters and decides which views change when a variable is
 * set. All view fields are final and are filled once by the constructor, so they stay valid for
 * the life of the binding.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.map.filter.FilterHistoryItem;
import jp.co.bravovel.pmap.ui.map.filter.FilterHistoryListener;
import jp.co.bravovel.pmap.ui.map.filter.FilterHistoryViewModel;

public abstract class FragmentFilterHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView featureLabel;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final TextView keywordLabel;

  @NonNull
  public final TextView keywordText;

  @NonNull
  public final TextView machineLabel;

  @NonNull
  public final TextView machineName;

  @NonNull
  public final TextView pachiRateLabel;

  @NonNull
  public final TextView pachiRateText;

  @NonNull
  public final MaterialButton pinButton;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final TextView slotRateLabel;

  @NonNull
  public final TextView slotRateText;

  @NonNull
  public final View view4;

  /**
   * The three variables are protected so the subclass setters can write them; each getter returns
   * whatever was stored last, which is null until a setter runs.
   */
  @Bindable
  protected FilterHistoryItem mFilterHistoryItem;

  @Bindable
  protected FilterHistoryViewModel mFilterHistoryViewModel;

  @Bindable
  protected FilterHistoryListener mClickListener;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the layout tracks; the
   * subclass passes 0. Each view argument is assigned to its final field unchanged.
   */
  protected FragmentFilterHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, TextView featureLabel, TextView featureText,
      TextView keywordLabel, TextView keywordText, TextView machineLabel, TextView machineName,
      TextView pachiRateLabel, TextView pachiRateText, MaterialButton pinButton,
      MaterialButton removeButton, TextView slotRateLabel, TextView slotRateText, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.featureLabel = featureLabel;
    this.featureText = featureText;
    this.keywordLabel = keywordLabel;
    this.keywordText = keywordText;
    this.machineLabel = machineLabel;
    this.machineName = machineName;
    this.pachiRateLabel = pachiRateLabel;
    this.pachiRateText = pachiRateText;
    this.pinButton = pinButton;
    this.removeButton = removeButton;
    this.slotRateLabel = slotRateLabel;
    this.slotRateText = slotRateText;
    this.view4 = view4;
  }

  /**
   * Abstract, so whether setting the item refreshes views is decided by the subclass; there it
   * marks the text views dirty and requests a rebind.
   */
  public abstract void setFilterHistoryItem(
      @Nullable FilterHistoryItem filterHistoryItem);

  @Nullable
  public FilterHistoryItem getFilterHistoryItem() {
    return mFilterHistoryItem;
  }

  /**
   * In the subclass this setter only stores the reference and triggers no rebind.
   */
  public abstract void setFilterHistoryViewModel(
      @Nullable FilterHistoryViewModel filterHistoryViewModel);

  @Nullable
  public FilterHistoryViewModel getFilterHistoryViewModel() {
    return mFilterHistoryViewModel;
  }

  public abstract void setClickListener(@Nullable FilterHistoryListener clickListener);

  @Nullable
  public FilterHistoryListener getClickListener() {
    return mClickListener;
  }

  /**
   * root and attachToRoot follow LayoutInflater rules: root supplies the layout parameters, and
   * the view tree is added to it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentFilterHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_filter_history_item and returns the binding for the
   * new tree; component is passed through as the binding component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterHistoryItemBinding>inflateInternal(inflater, R.layout.fragment_filter_history_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent (null root, attachToRoot false), so the caller must attach the
   * returned root view itself.
   */
  @NonNull
  public static FragmentFilterHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterHistoryItemBinding>inflateInternal(inflater, R.layout.fragment_filter_history_item, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout instead of inflating a new one.
   */
  public static FragmentFilterHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterHistoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks the binding up by the layout id; the result is cast to this type, so
    // view must be the root of fragment_filter_history_item.
    return (FragmentFilterHistoryItemBinding)bind(component, view, R.layout.fragment_filter_history_item);
  }
}
