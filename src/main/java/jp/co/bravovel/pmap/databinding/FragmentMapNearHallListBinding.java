/*
 * Declares the data-binding class for the fragment_map_near_hall_list layout. It exposes the app
 * bar, toolbar, title, back and filter buttons, web view body and progress bar as final fields and
 * declares no bindable variables. Callers get an instance from an inflate overload, which inflates
 * the layout, or from bind, which wraps an inflated view. Every overload without a component
 * passes DataBindingUtil.getDefaultComponent() to a deprecated overload that takes one, and only
 * those overloads reach ViewDataBinding.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

/**
 * Abstract so a subclass locates the views and passes them to the constructor in its fixed
 * parameter order.
 */
public abstract class FragmentMapNearHallListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final WebView body;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  protected FragmentMapNearHallListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, MaterialButton backButton, WebView body,
      ImageButton filterButton, ProgressBar progressBar, Toolbar toolbar, TextView toolbarTitle) {
    // The base class must receive the component, root and observed-field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.body = body;
    this.filterButton = filterButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentMapNearHallListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component and attaches the inflated root to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_map_near_hall_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMapNearHallListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_map_near_hall_list and returns its binding, typed
    // by the explicit type argument.
    return ViewDataBinding.<FragmentMapNearHallListBinding>inflateInternal(inflater, R.layout.fragment_map_near_hall_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapNearHallListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_map_near_hall_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMapNearHallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapNearHallListBinding>inflateInternal(inflater, R.layout.fragment_map_near_hall_list, null, false, component);
  }

  public static FragmentMapNearHallListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMapNearHallListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the inherited bind's result for this layout id to this class.
    return (FragmentMapNearHallListBinding)bind(component, view, R.layout.fragment_map_near_hall_list);
  }
}
