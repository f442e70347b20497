/*
 * Gives the fragment_notice_item_hall layout a typed handle made of seven non-null view references
 * for a hall notice row and four bindable variables: NoticeViewModel, NoticeListener, Integer
 * layout position and NoticeMessageItem. The setters are abstract and must be supplied by a
 * concrete subclass that records changes and schedules rebinding, while the getters only return
 * the stored fields. The static inflate and bind factories tie each instance to
 * R.layout.fragment_notice_item_hall, creating a new view tree or mapping an existing one.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.models.NoticeMessageItem;
import jp.co.bravovel.pmap.ui.notice.NoticeListener;
import jp.co.bravovel.pmap.ui.notice.NoticeViewModel;

public abstract class FragmentNoticeItemHallBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView hallNameText;

  @NonNull
  public final CardView icon;

  @NonNull
  public final ImageView imageHall;

  @NonNull
  public final TextView noticeHallDateText;

  @NonNull
  public final MaterialCardView noticeItemView;

  @NonNull
  public final TextView titileText;

  /**
   * Each bindable field is null until its setter runs, and the subclass setter is the path that
   * also records the change.
   */
  @Bindable
  protected NoticeViewModel mNoticeViewModel;

  @Bindable
  protected NoticeListener mClickListener;

  /**
   * An Integer so that "no position yet" can be represented as null.
   */
  @Bindable
  protected Integer mLayoutPosition;

  @Bindable
  protected NoticeMessageItem mNoticeItem;

  protected FragmentNoticeItemHallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyText, TextView hallNameText, CardView icon,
      ImageView imageHall, TextView noticeHallDateText, MaterialCardView noticeItemView,
      TextView titileText) {
    // The views come from the subclass after it maps the inflated tree, and the base only keeps
    // them as final references.
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.hallNameText = hallNameText;
    this.icon = icon;
    this.imageHall = imageHall;
    this.noticeHallDateText = noticeHallDateText;
    this.noticeItemView = noticeItemView;
    this.titileText = titileText;
  }

  /**
   * Implementations decide whether a new view model marks any binding dirty.
   */
  public abstract void setNoticeViewModel(@Nullable NoticeViewModel noticeViewModel);

  @Nullable
  public NoticeViewModel getNoticeViewModel() {
    return mNoticeViewModel;
  }

  /**
   * Implementations store the listener meant to receive taps on the row.
   */
  public abstract void setClickListener(@Nullable NoticeListener clickListener);

  @Nullable
  public NoticeListener getClickListener() {
    return mClickListener;
  }

  /**
   * Implementations store the position that goes with this row.
   */
  public abstract void setLayoutPosition(@Nullable Integer layoutPosition);

  @Nullable
  public Integer getLayoutPosition() {
    return mLayoutPosition;
  }

  /**
   * Implementations must store the item and record the change, or the row keeps showing old
   * values.
   */
  public abstract void setNoticeItem(@Nullable NoticeMessageItem noticeItem);

  @Nullable
  public NoticeMessageItem getNoticeItem() {
    return mNoticeItem;
  }

  @NonNull
  public static FragmentNoticeItemHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_notice_item_hall, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentNoticeItemHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated row is added
    // to root immediately.
    return ViewDataBinding.<FragmentNoticeItemHallBinding>inflateInternal(inflater, R.layout.fragment_notice_item_hall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoticeItemHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_notice_item_hall, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentNoticeItemHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree with no parent layout parameters, so the caller attaches getRoot()
    // itself.
    return ViewDataBinding.<FragmentNoticeItemHallBinding>inflateInternal(inflater, R.layout.fragment_notice_item_hall, null, false, component);
  }

  public static FragmentNoticeItemHallBinding bind(@NonNull View view) {
    // Maps a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentNoticeItemHallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_notice_item_hall.
    return (FragmentNoticeItemHallBinding)bind(component, view, R.layout.fragment_notice_item_hall);
  }
}
