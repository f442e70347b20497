/*
 * Base binding for fragment_info that holds eight views as public final fields, set once by the
 * protected constructor from views its subclass supplies. Static inflate overloads create the
 * layout and bind overloads wrap an inflated view. Both forward to ViewDataBinding with this
 * layout id, using DataBindingUtil's default component unless one is given.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

/**
 * Data-binding base for fragment_info: the version and map data texts and the rows that open the info pages.
 */
public abstract class FragmentInfoBinding extends ViewDataBinding {
  /**
   * The public fields let callers use the views, such as setting click handlers or text, without a
   * lookup.
   */
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final TextView itemFaq;

  @NonNull
  public final TextView itemInfo;

  @NonNull
  public final TextView itemNotice;

  @NonNull
  public final TextView licenses;

  @NonNull
  public final TextView textHallCount;

  @NonNull
  public final TextView textMapData;

  @NonNull
  public final TextView textVersion;

  /**
   * Parameters run in alphabetical order of field name, not layout order, so the subclass must
   * pass each view in this position.
   */
  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton backButton, TextView itemFaq, TextView itemInfo, TextView itemNotice, TextView licenses, TextView textHallCount, TextView textMapData, TextView textVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.itemFaq = itemFaq;
    this.itemInfo = itemInfo;
    this.itemNotice = itemNotice;
    this.licenses = licenses;
    this.textHallCount = textHallCount;
    this.textMapData = textMapData;
    this.textVersion = textVersion;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing fragment_info view; the cast relies on ViewDataBinding returning the
    // binding for this layout id.
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
