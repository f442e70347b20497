/*
 * Declares the binding for the fragment_map_info layout. It exposes six of that layout's views as
 * final fields and declares no bindable variables, so callers use it only for typed access to
 * those views. The static inflate and bind overloads mirror those of the other binding classes.
 * Overloads without a component pass the default component to the deprecated overloads that take
 * one, and those reach ViewDataBinding.inflateInternal or the inherited bind.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;

/**
 * Abstract so a subclass locates the views and hands them to the constructor.
 */
public abstract class FragmentMapInfoBinding extends ViewDataBinding {
  @NonNull
  public final View mapInfoAnnouncementBack;

  @NonNull
  public final View mapInfoAnnouncementBorder;

  @NonNull
  public final ConstraintLayout mapInfoAnnouncementLayout;

  @NonNull
  public final TextView mapInfoAnnouncementText;

  @NonNull
  public final TextView mapInfoAnnouncementTitle;

  @NonNull
  public final TextView mapInfoHallName;

  /**
   * _localFieldCount goes straight to the base class. mapInfoAnnouncementBack and
   * mapInfoAnnouncementBorder are typed as plain View, so callers get no widget-specific methods
   * on them.
   */
  protected FragmentMapInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View mapInfoAnnouncementBack, View mapInfoAnnouncementBorder,
      ConstraintLayout mapInfoAnnouncementLayout, TextView mapInfoAnnouncementText,
      TextView mapInfoAnnouncementTitle, TextView mapInfoHallName) {
    // The base class must receive the component and root view before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.mapInfoAnnouncementBack = mapInfoAnnouncementBack;
    this.mapInfoAnnouncementBorder = mapInfoAnnouncementBorder;
    this.mapInfoAnnouncementLayout = mapInfoAnnouncementLayout;
    this.mapInfoAnnouncementText = mapInfoAnnouncementText;
    this.mapInfoAnnouncementTitle = mapInfoAnnouncementTitle;
    this.mapInfoHallName = mapInfoHallName;
  }

  @NonNull
  public static FragmentMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and attaches to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_map_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_map_info and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<FragmentMapInfoBinding>inflateInternal(inflater, R.layout.fragment_map_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_map_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapInfoBinding>inflateInternal(inflater, R.layout.fragment_map_info, null, false, component);
  }

  public static FragmentMapInfoBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMapInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind's result for this layout id to this class.
    return (FragmentMapInfoBinding)bind(component, view, R.layout.fragment_map_info);
  }
}
