/*
 * Gives the fragment_notice_hall layout a typed handle made of thirteen non-null view references
 * and one bindable NoticeMessageItem, which a concrete subclass pushes into those views. Callers
 * get an instance from the static inflate or bind factories and then supply data through
 * setNoticeItem. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_notice_hall, so each factory is tied to that one layout.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.models.NoticeMessageItem;

/**
 * Abstract so that setNoticeItem, which has to record dirty state and schedule a rebind, is
 * written where that state lives. The view fields are final and cannot be swapped after
 * construction.
 */
public abstract class FragmentNoticeHallBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final WebView body;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final View closeButtonSeparator;

  @NonNull
  public final MaterialCardView hallNameCard;

  @NonNull
  public final View hallNameCardSeparator;

  @NonNull
  public final TextView hallNameText;

  @NonNull
  public final CardView icon;

  @NonNull
  public final ImageView imageHall;

  @NonNull
  public final TextView noticeHallDateText;

  @NonNull
  public final TextView titileText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Holds the item last passed to setNoticeItem and stays null until then. Binding reads this
   * field, so assigning it directly skips change tracking and no rebind follows.
   */
  @Bindable
  protected NoticeMessageItem mNoticeItem;

  protected FragmentNoticeHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton, WebView body, MaterialButton closeButton, View closeButtonSeparator,
      MaterialCardView hallNameCard, View hallNameCardSeparator, TextView hallNameText,
      CardView icon, ImageView imageHall, TextView noticeHallDateText, TextView titileText,
      Toolbar toolbar, TextView toolbarTitle) {
    // _localFieldCount tells the base class how many observable objects it must watch. The
    // subclass passes 0, so nothing is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.body = body;
    this.closeButton = closeButton;
    this.closeButtonSeparator = closeButtonSeparator;
    this.hallNameCard = hallNameCard;
    this.hallNameCardSeparator = hallNameCardSeparator;
    this.hallNameText = hallNameText;
    this.icon = icon;
    this.imageHall = imageHall;
    this.noticeHallDateText = noticeHallDateText;
    this.titileText = titileText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations must store the item and also mark it dirty; storing it alone would leave the
   * views showing old values.
   */
  public abstract void setNoticeItem(@Nullable NoticeMessageItem noticeItem);

  @Nullable
  public NoticeMessageItem getNoticeItem() {
    // Returns the stored reference, or null if no item has been set yet.
    return mNoticeItem;
  }

  @NonNull
  public static FragmentNoticeHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's application-wide default component, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_notice_hall, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentNoticeHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root supplies layout parameters, and attachToRoot decides
    // whether the inflated tree is added to root.
    return ViewDataBinding.<FragmentNoticeHallBinding>inflateInternal(inflater, R.layout.fragment_notice_hall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoticeHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_notice_hall, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentNoticeHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates a detached tree with no parent layout parameters, so the
    // caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentNoticeHallBinding>inflateInternal(inflater, R.layout.fragment_notice_hall, null, false, component);
  }

  public static FragmentNoticeHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentNoticeHallBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from fragment_notice_hall; the cast assumes the layout id
    // matches this class.
    return (FragmentNoticeHallBinding)bind(component, view, R.layout.fragment_notice_hall);
  }
}
