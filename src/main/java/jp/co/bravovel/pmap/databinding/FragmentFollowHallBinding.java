/*
 * Exposes the list, progress bar and swipe-refresh container of the fragment_follow_hall layout,
 * together with a bindable FollowHallViewModel slot. Callers get an instance from inflate or bind,
 * which pass R.layout.fragment_follow_hall to ViewDataBinding. They then supply the view model
 * through setFollowHallViewModel, which the concrete subclass implements, and
 * getFollowHallViewModel returns whatever was last stored. The overloads without a component
 * argument use DataBindingUtil's default component.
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
import jp.co.bravovel.pmap.ui.follow.FollowHallViewModel;

public abstract class FragmentFollowHallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView followList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Protected so the implementing subclass can write it directly; it stays null until a view model
   * is set.
   */
  @Bindable
  protected FollowHallViewModel mFollowHallViewModel;

  /**
   * Stores the three child views passed in by the subclass, in the order list, progress bar,
   * refresh container.
   */
  protected FragmentFollowHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView followList, ProgressBar progressBar, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followList = followList;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Abstract, so how storing a view model affects the views is up to the concrete binding.
   */
  public abstract void setFollowHallViewModel(@Nullable FollowHallViewModel followHallViewModel);

  @Nullable
  public FollowHallViewModel getFollowHallViewModel() {
    // Returns null until setFollowHallViewModel has been called, or after it was called with null.
    return mFollowHallViewModel;
  }

  @NonNull
  public static FragmentFollowHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_follow_hall with root as parent, attaching only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentFollowHallBinding>inflateInternal(inflater, R.layout.fragment_follow_hall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the root view to a container
    // itself.
    return ViewDataBinding.<FragmentFollowHallBinding>inflateInternal(inflater, R.layout.fragment_follow_hall, null, false, component);
  }

  @NonNull
  public static FragmentFollowHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_follow_hall layout.
    return (FragmentFollowHallBinding)bind(component, view, R.layout.fragment_follow_hall);
  }
}
