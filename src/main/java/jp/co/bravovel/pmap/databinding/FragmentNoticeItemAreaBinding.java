/*
 * Gives the fragment_notice_item_area layout a typed handle made of nine non-null view references
 * and four bindable variables: a NoticeViewModel, a NoticeListener, an Integer layout position and
 * a NoticeMessageItem. The setters are abstract so the concrete subclass can record which variable
 * changed, while the getters here only return the stored field. The static inflate and bind
 * factories resolve against R.layout.fragment_notice_item_area, creating a new view tree or
 * mapping an existing one.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.models.NoticeMessageItem;
import jp.co.bravovel.pmap.ui.notice.NoticeListener;
import jp.co.bravovel.pmap.ui.notice.NoticeViewModel;

public abstract class FragmentNoticeItemAreaBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaDateText;

  @NonNull
  public final TextView areaNameText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final CardView icon;

  @NonNull
  public final LinearLayout imageAreas;

  @NonNull
  public final ImageView imageHall;

  @NonNull
  public final TextView noticeHallDateText;

  @NonNull
  public final MaterialCardView noticeItemView;

  @NonNull
  public final TextView titileText;

  /**
   * Each of the four bindable fields is null until its setter runs. The subclass reads them during
   * binding or when a click happens, so writing a field directly bypasses change tracking.
   */
  @Bindable
  protected NoticeViewModel mNoticeViewModel;

  @Bindable
  protected NoticeListener mClickListener;

  /**
   * An Integer rather than an int, so it can be null when no position has been supplied.
   */
  @Bindable
  protected Integer mLayoutPosition;

  @Bindable
  protected NoticeMessageItem mNoticeItem;

  protected FragmentNoticeItemAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView areaDateText, TextView areaNameText, TextView bodyText,
      CardView icon, LinearLayout imageAreas, ImageView imageHall, TextView noticeHallDateText,
      MaterialCardView noticeItemView, TextView titileText) {
    // The subclass passes a local field count of 0 and supplies each view from its mapped bindings
    // array.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaDateText = areaDateText;
    this.areaNameText = areaNameText;
    this.bodyText = bodyText;
    this.icon = icon;
    this.imageAreas = imageAreas;
    this.imageHall = imageHall;
    this.noticeHallDateText = noticeHallDateText;
    this.noticeItemView = noticeItemView;
    this.titileText = titileText;
  }

  /**
   * Implementations decide whether a new view model marks anything dirty.
   */
  public abstract void setNoticeViewModel(@Nullable NoticeViewModel noticeViewModel);

  @Nullable
  public NoticeViewModel getNoticeViewModel() {
    return mNoticeViewModel;
  }

  /**
   * Implementations store the listener that receives taps on the item card.
   */
  public abstract void setClickListener(@Nullable NoticeListener clickListener);

  @Nullable
  public NoticeListener getClickListener() {
    return mClickListener;
  }

  /**
   * Setting a new position changes what the next tap reports, without redrawing any view.
   */
  public abstract void setLayoutPosition(@Nullable Integer layoutPosition);

  @Nullable
  public Integer getLayoutPosition() {
    return mLayoutPosition;
  }

  public abstract void setNoticeItem(@Nullable NoticeMessageItem noticeItem);

  @Nullable
  public NoticeMessageItem getNoticeItem() {
    // Returns null until an item has been set.
    return mNoticeItem;
  }

  @NonNull
  public static FragmentNoticeItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_notice_item_area, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentNoticeItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated row is added
    // to root immediately.
    return ViewDataBinding.<FragmentNoticeItemAreaBinding>inflateInternal(inflater, R.layout.fragment_notice_item_area, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoticeItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_notice_item_area, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentNoticeItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree with no parent layout parameters.
    return ViewDataBinding.<FragmentNoticeItemAreaBinding>inflateInternal(inflater, R.layout.fragment_notice_item_area, null, false, component);
  }

  public static FragmentNoticeItemAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentNoticeItemAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_notice_item_area.
    return (FragmentNoticeItemAreaBinding)bind(component, view, R.layout.fragment_notice_item_area);
  }
}
