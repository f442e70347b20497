/*
 * Declares the typed view fields of the fragment_notice_area layout for data binding and has no
 * bindable variables of its own. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the fragment_notice_area layout ID, and bind ends in ViewDataBinding.bind with the same ID.
 * The concrete instance comes from that library path, and the protected constructor receives the
 * views it resolved. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

public abstract class FragmentNoticeAreaBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final WebView body;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final View closeButtonSeparator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * _localFieldCount goes to the base class, which uses it to size its tracking of observable
   * fields.
   */
  protected FragmentNoticeAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton, WebView body, MaterialButton closeButton, View closeButtonSeparator,
      Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.body = body;
    this.closeButton = closeButton;
    this.closeButtonSeparator = closeButtonSeparator;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentNoticeAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoticeAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachment to root is requested, inflateInternal carries it out; this method does not.
    return ViewDataBinding.<FragmentNoticeAreaBinding>inflateInternal(inflater, R.layout.fragment_notice_area, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoticeAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoticeAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container is given, so the inflated layout stays detached.
    return ViewDataBinding.<FragmentNoticeAreaBinding>inflateInternal(inflater, R.layout.fragment_notice_area, null, false, component);
  }

  @NonNull
  public static FragmentNoticeAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoticeAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the fragment_notice_area layout.
    return (FragmentNoticeAreaBinding)bind(component, view, R.layout.fragment_notice_area);
  }
}
