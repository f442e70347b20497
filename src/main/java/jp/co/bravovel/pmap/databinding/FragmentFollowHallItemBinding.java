/*
 * Gives typed access to the sixteen views of the fragment_follow_hall_item card: hall name,
 * address and image, a follow button, last-update indicators, an announcement area and a facility
 * TagView. It also holds three bindable slots: the FollowHallItem to show, the FollowHallViewModel
 * and a FollowHallListener for clicks. Instances come from inflate or bind, which pass
 * R.layout.fragment_follow_hall_item to ViewDataBinding. Callers fill the three slots through
 * abstract setters that the concrete subclass implements, and each getter returns what was last
 * stored. The overloads without a component use DataBindingUtil's default component.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import jp.co.bravovel.pmap.models.FollowHallItem;
import jp.co.bravovel.pmap.ui.follow.FollowHallListener;
import jp.co.bravovel.pmap.ui.follow.FollowHallViewModel;
import jp.co.bravovel.pmap.utilities.TagView;

public abstract class FragmentFollowHallItemBinding extends ViewDataBinding {
  @NonNull
  public final View announcementBack;

  @NonNull
  public final View announcementBorder;

  @NonNull
  public final ConstraintLayout announcementLayout;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final TextView announcementTitle;

  @NonNull
  public final ImageView followButton;

  @NonNull
  public final MaterialCardView followHallItemView;

  @NonNull
  public final TextView hallAddress;

  @NonNull
  public final TextView hallName;

  @NonNull
  public final CardView icon;

  @NonNull
  public final ImageView imageHall;

  @NonNull
  public final ConstraintLayout lastUpdatedLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final TextView updated;

  @NonNull
  public final TagView viewRateFacility;

  /**
   * The row's data; null until setFollowHallItem is called.
   */
  @Bindable
  protected FollowHallItem mFollowHallItem;

  /**
   * Shared view model slot; null until setFollowHallViewModel is called.
   */
  @Bindable
  protected FollowHallViewModel mFollowHallViewModel;

  /**
   * Click handler slot; null until setClickListener is called.
   */
  @Bindable
  protected FollowHallListener mClickListener;

  /**
   * Assigns each view argument to the field of the same name; the sixteen views must arrive in
   * exactly this parameter order.
   */
  protected FragmentFollowHallItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View announcementBack, View announcementBorder,
      ConstraintLayout announcementLayout, TextView announcementText, TextView announcementTitle,
      ImageView followButton, MaterialCardView followHallItemView, TextView hallAddress,
      TextView hallName, CardView icon, ImageView imageHall, ConstraintLayout lastUpdatedLayout,
      ConstraintLayout titleLayout, ImageView updateIcon, TextView updated,
      TagView viewRateFacility) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementBack = announcementBack;
    this.announcementBorder = announcementBorder;
    this.announcementLayout = announcementLayout;
    this.announcementText = announcementText;
    this.announcementTitle = announcementTitle;
    this.followButton = followButton;
    this.followHallItemView = followHallItemView;
    this.hallAddress = hallAddress;
    this.hallName = hallName;
    this.icon = icon;
    this.imageHall = imageHall;
    this.lastUpdatedLayout = lastUpdatedLayout;
    this.titleLayout = titleLayout;
    this.updateIcon = updateIcon;
    this.updated = updated;
    this.viewRateFacility = viewRateFacility;
  }

  /**
   * Abstract, so how a new item updates the views is decided by the concrete binding.
   */
  public abstract void setFollowHallItem(@Nullable FollowHallItem followHallItem);

  @Nullable
  public FollowHallItem getFollowHallItem() {
    // Returns null until an item has been set.
    return mFollowHallItem;
  }

  /**
   * Abstract; the concrete binding decides how the view model is used.
   */
  public abstract void setFollowHallViewModel(@Nullable FollowHallViewModel followHallViewModel);

  @Nullable
  public FollowHallViewModel getFollowHallViewModel() {
    // Returns null until a view model has been set.
    return mFollowHallViewModel;
  }

  /**
   * Abstract; the concrete binding decides which views the listener is attached to.
   */
  public abstract void setClickListener(@Nullable FollowHallListener clickListener);

  @Nullable
  public FollowHallListener getClickListener() {
    // Returns null until a listener has been set.
    return mClickListener;
  }

  @NonNull
  public static FragmentFollowHallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with root as parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentFollowHallItemBinding>inflateInternal(inflater, R.layout.fragment_follow_hall_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowHallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the root to its container.
    return ViewDataBinding.<FragmentFollowHallItemBinding>inflateInternal(inflater, R.layout.fragment_follow_hall_item, null, false, component);
  }

  @NonNull
  public static FragmentFollowHallItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowHallItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_follow_hall_item layout.
    return (FragmentFollowHallItemBinding)bind(component, view, R.layout.fragment_follow_hall_item);
  }
}
