/*
 * Base type for one followed-area row binding: it exposes the follow button and holds the row's
 * item, view model and click listener. It also provides static inflate and bind entry points for
 * fragment_follow_area_item. The subclass implements the three setters, which store into the
 * protected fields that the getters read.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.models.FollowAreaItem;
import jp.co.bravovel.pmap.ui.follow.FollowAreaListener;
import jp.co.bravovel.pmap.ui.follow.FollowAreaViewModel;

/**
 * Binding for one followed-area row: the area name, the follow button, and the row's item, view
 * model and click listener.
 */
public abstract class FragmentFollowAreaItemBinding extends ViewDataBinding {
  /**
   * Id'd button passed in by the subclass, usable directly without any lookup.
   */
  @NonNull
  public final MaterialButton followButton;

  @Bindable
  protected FollowAreaItem mFollowAreaItem;

  @Bindable
  protected FollowAreaViewModel mFollowAreaViewModel;

  @Bindable
  protected FollowAreaListener mClickListener;

  /**
   * The button comes from the subclass's mapped view array; the card and name text stay private to
   * the subclass.
   */
  protected FragmentFollowAreaItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton followButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
  }

  /**
   * Implementations store into mFollowAreaItem, which getFollowAreaItem returns; null is allowed.
   */
  public abstract void setFollowAreaItem(@Nullable FollowAreaItem followAreaItem);

  @Nullable
  public FollowAreaItem getFollowAreaItem() {
    return mFollowAreaItem;
  }

  public abstract void setFollowAreaViewModel(@Nullable FollowAreaViewModel followAreaViewModel);

  @Nullable
  public FollowAreaViewModel getFollowAreaViewModel() {
    return mFollowAreaViewModel;
  }

  /**
   * Null is accepted; the subclass then ignores clicks on the row.
   */
  public abstract void setClickListener(@Nullable FollowAreaListener clickListener);

  @Nullable
  public FollowAreaListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentFollowAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_follow_area_item, optionally attaching it to root, and returns the binding
    // typed as this class.
    return ViewDataBinding.<FragmentFollowAreaItemBinding>inflateInternal(inflater, R.layout.fragment_follow_area_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowAreaItemBinding>inflateInternal(inflater, R.layout.fragment_follow_area_item, null, false, component);
  }

  @NonNull
  public static FragmentFollowAreaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowAreaItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFollowAreaItemBinding)bind(component, view, R.layout.fragment_follow_area_item);
  }
}
