/*
 * Holds typed references to every view in the fragment_filter_machine layout and one bindable view
 * model. The views cover a toolbar with exit button and title, a search field with back and clear
 * buttons, a list header, an attention panel, a list with its progress bar, a footer of three
 * cards with icons, and an ad container. Callers get an instance from inflate (a new view tree) or
 * bind (an existing view); the concrete subclass implements the view model setter. The view fields
 * are final and are filled once by the constructor.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel;

public abstract class FragmentFilterMachineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageButton attentionBackButton;

  @NonNull
  public final TextView attentionText;

  @NonNull
  public final ConstraintLayout attentionView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final MaterialButton exitButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final ConstraintLayout filterListView;

  @NonNull
  public final LinearLayout footerMenu;

  @NonNull
  public final TextView listClear;

  @NonNull
  public final ConstraintLayout listTileView;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final MaterialCardView newMachine;

  @NonNull
  public final ImageView newMachineIcon;

  @NonNull
  public final MaterialCardView pachiAttention;

  @NonNull
  public final ImageView pachiAttentionIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton resultBackButton;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ConstraintLayout searchTextView;

  @NonNull
  public final MaterialCardView slotAttention;

  @NonNull
  public final ImageView slotAttentionIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Protected so the subclass setter can write it; the getter returns the last value stored, or
   * null before any set.
   */
  @Bindable
  protected FilterMachineViewModel mFilterMachineViewModel;

  /**
   * The view arguments must come in this exact order, because the subclass passes them by position
   * from its bindings array. _localFieldCount is the number of observable fields the base class
   * tracks; the subclass passes 0.
   */
  protected FragmentFilterMachineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adView, ImageButton attentionBackButton,
      TextView attentionText, ConstraintLayout attentionView, ImageButton clearButton,
      MaterialButton exitButton, RecyclerView filterList, ConstraintLayout filterListView,
      LinearLayout footerMenu, TextView listClear, ConstraintLayout listTileView,
      TextView listTitle, MaterialCardView newMachine, ImageView newMachineIcon,
      MaterialCardView pachiAttention, ImageView pachiAttentionIcon, ProgressBar progressBar,
      ImageButton resultBackButton, EditText searchText, ConstraintLayout searchTextView,
      MaterialCardView slotAttention, ImageView slotAttentionIcon, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.attentionBackButton = attentionBackButton;
    this.attentionText = attentionText;
    this.attentionView = attentionView;
    this.clearButton = clearButton;
    this.exitButton = exitButton;
    this.filterList = filterList;
    this.filterListView = filterListView;
    this.footerMenu = footerMenu;
    this.listClear = listClear;
    this.listTileView = listTileView;
    this.listTitle = listTitle;
    this.newMachine = newMachine;
    this.newMachineIcon = newMachineIcon;
    this.pachiAttention = pachiAttention;
    this.pachiAttentionIcon = pachiAttentionIcon;
    this.progressBar = progressBar;
    this.resultBackButton = resultBackButton;
    this.searchText = searchText;
    this.searchTextView = searchTextView;
    this.slotAttention = slotAttention;
    this.slotAttentionIcon = slotAttentionIcon;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract; in the subclass it only stores the reference and does not refresh any view.
   */
  public abstract void setFilterMachineViewModel(
      @Nullable FilterMachineViewModel filterMachineViewModel);

  @Nullable
  public FilterMachineViewModel getFilterMachineViewModel() {
    return mFilterMachineViewModel;
  }

  /**
   * root supplies the layout parameters, and the tree is attached to it only when attachToRoot is
   * true, as with LayoutInflater.
   */
  @NonNull
  public static FragmentFilterMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_filter_machine through inflateInternal with the given binding
   * component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterMachineBinding>inflateInternal(inflater, R.layout.fragment_filter_machine, root, attachToRoot, component);
  }

  /**
   * No parent is used (null root, attachToRoot false), so the caller attaches the returned root
   * view itself, for example when returning it as a fragment's view.
   */
  @NonNull
  public static FragmentFilterMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same parentless inflation as above, but with an explicit binding component instead of the
   * default one.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterMachineBinding>inflateInternal(inflater, R.layout.fragment_filter_machine, null, false, component);
  }

  /**
   * Wraps an existing view tree with the default binding component instead of inflating a new one.
   */
  public static FragmentFilterMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterMachineBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by layout id and the result is cast to this type, so view
    // must be the root of fragment_filter_machine.
    return (FragmentFilterMachineBinding)bind(component, view, R.layout.fragment_filter_machine);
  }
}
