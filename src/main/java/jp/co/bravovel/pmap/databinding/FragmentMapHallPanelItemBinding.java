/*
 * Declares the binding for the fragment_map_hall_panel_item layout. It holds final references to
 * that layout's views and two bindable variables, a HallPanelItem and a HallPanelListener, whose
 * setters are left abstract for a subclass that pushes the values into the views. Callers get an
 * instance from an inflate overload, which inflates the layout, or from bind, which wraps a view
 * that is already inflated. Every overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one. The getters
 * return the protected fields as last stored and trigger no binding work.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem;
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelListener;
import jp.co.bravovel.pmap.utilities.HallPanelTagView;

/**
 * Abstract so a layout-specific subclass can supply the setter bodies and the binding pass; the
 * constructor receives views the subclass has already located and does no lookup of its own.
 */
public abstract class FragmentMapHallPanelItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView hallPanelAddress;

  @NonNull
  public final LinearLayout hallPanelBase;

  @NonNull
  public final TextView hallPanelCountPachi;

  @NonNull
  public final TextView hallPanelCountSlot;

  @NonNull
  public final HallPanelTagView hallPanelFacility;

  @NonNull
  public final ImageView hallPanelImageHall;

  @NonNull
  public final LinearLayout hallPanelInner;

  @NonNull
  public final LinearLayout hallPanelMiddle;

  @NonNull
  public final HallPanelTagView hallPanelRatePachi;

  @NonNull
  public final HallPanelTagView hallPanelRateSlot;

  @NonNull
  public final TextView hallPannelDistance;

  @NonNull
  public final ConstraintLayout hallPannelDistanceLayout;

  @NonNull
  public final ImageView hallPannelFollowButton;

  @NonNull
  public final MaterialCardView hallPannelItemView;

  @NonNull
  public final TextView hallPannelName;

  @NonNull
  public final ConstraintLayout hallPannelTitleLayout;

  @NonNull
  public final CardView icon;

  @Bindable
  protected HallPanelItem mHallPanelItem;

  /**
   * Stored as given and read back by getClickListener; the subclass decides when the listener is
   * used.
   */
  @Bindable
  protected HallPanelListener mClickListener;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; each view
   * parameter is assigned to the field of the same name without any check.
   */
  protected FragmentMapHallPanelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hallPanelAddress, LinearLayout hallPanelBase,
      TextView hallPanelCountPachi, TextView hallPanelCountSlot,
      HallPanelTagView hallPanelFacility, ImageView hallPanelImageHall,
      LinearLayout hallPanelInner, LinearLayout hallPanelMiddle,
      HallPanelTagView hallPanelRatePachi, HallPanelTagView hallPanelRateSlot,
      TextView hallPannelDistance, ConstraintLayout hallPannelDistanceLayout,
      ImageView hallPannelFollowButton, MaterialCardView hallPannelItemView,
      TextView hallPannelName, ConstraintLayout hallPannelTitleLayout, CardView icon) {
    // The base constructor must run before any view is stored, since it records the component,
    // root view and field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.hallPanelAddress = hallPanelAddress;
    this.hallPanelBase = hallPanelBase;
    this.hallPanelCountPachi = hallPanelCountPachi;
    this.hallPanelCountSlot = hallPanelCountSlot;
    this.hallPanelFacility = hallPanelFacility;
    this.hallPanelImageHall = hallPanelImageHall;
    this.hallPanelInner = hallPanelInner;
    this.hallPanelMiddle = hallPanelMiddle;
    this.hallPanelRatePachi = hallPanelRatePachi;
    this.hallPanelRateSlot = hallPanelRateSlot;
    this.hallPannelDistance = hallPannelDistance;
    this.hallPannelDistanceLayout = hallPannelDistanceLayout;
    this.hallPannelFollowButton = hallPannelFollowButton;
    this.hallPannelItemView = hallPannelItemView;
    this.hallPannelName = hallPannelName;
    this.hallPannelTitleLayout = hallPannelTitleLayout;
    this.icon = icon;
  }

  /**
   * Null is accepted; the implementation decides how a null item shows in the views.
   */
  public abstract void setHallPanelItem(@Nullable HallPanelItem hallPanelItem);

  @Nullable
  public HallPanelItem getHallPanelItem() {
    return mHallPanelItem;
  }

  /**
   * Null is accepted, so any code that fires the listener must tolerate its absence.
   */
  public abstract void setClickListener(@Nullable HallPanelListener clickListener);

  @Nullable
  public HallPanelListener getClickListener() {
    return mClickListener;
  }

  /**
   * Inflates the layout into root, attaching it only when attachToRoot is true, and uses the
   * default binding component.
   */
  @NonNull
  public static FragmentMapHallPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_map_hall_panel_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMapHallPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<FragmentMapHallPanelItemBinding>inflateInternal(inflater, R.layout.fragment_map_hall_panel_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapHallPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_map_hall_panel_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMapHallPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapHallPanelItemBinding>inflateInternal(inflater, R.layout.fragment_map_hall_panel_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMapHallPanelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMapHallPanelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the static bind inherited from ViewDataBinding with this layout's id and casts
    // the result to this class.
    return (FragmentMapHallPanelItemBinding)bind(component, view, R.layout.fragment_map_hall_panel_item);
  }
}
