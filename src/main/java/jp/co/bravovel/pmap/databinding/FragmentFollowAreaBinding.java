/*
 * Abstract base for the fragment_follow_area binding. It keeps the list, progress bar and refresh
 * layout from the layout, plus a protected view model field that the concrete subclass fills
 * through setFollowAreaViewModel. The static inflate and bind methods go through ViewDataBinding
 * and DataBindingUtil, which return the subclass registered for this layout. The overloads without
 * a component use the default one.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.follow.FollowAreaViewModel;

/**
 * Binding for fragment_follow_area: the followed-area list, a progress bar, the pull-to-refresh container,
 * and one bindable view model slot.
 */
public abstract class FragmentFollowAreaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView followList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Written only by the subclass's setter and null until then, so the getter can return null.
   */
  @Bindable
  protected FollowAreaViewModel mFollowAreaViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views are those found
   * while mapping the layout.
   */
  protected FragmentFollowAreaBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView followList, ProgressBar progressBar, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followList = followList;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setFollowAreaViewModel(@Nullable FollowAreaViewModel followAreaViewModel);

  @Nullable
  public FollowAreaViewModel getFollowAreaViewModel() {
    return mFollowAreaViewModel;
  }

  @NonNull
  public static FragmentFollowAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds its root through the registered mappers, so the result is the
    // subclass for this layout id.
    return ViewDataBinding.<FragmentFollowAreaBinding>inflateInternal(inflater, R.layout.fragment_follow_area, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowAreaBinding>inflateInternal(inflater, R.layout.fragment_follow_area, null, false, component);
  }

  @NonNull
  public static FragmentFollowAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_follow_area; the binding class is chosen by this layout id.
    return (FragmentFollowAreaBinding)bind(component, view, R.layout.fragment_follow_area);
  }
}
