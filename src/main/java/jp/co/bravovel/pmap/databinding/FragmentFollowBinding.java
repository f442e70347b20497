/*
 * Holds typed references to the back button, tab strip, pager, toolbar and title text of the
 * fragment_follow layout, and offers static factories that either inflate that layout or bind a
 * view already inflated from it. The overloads without a component argument forward to their
 * deprecated counterparts with DataBindingUtil's default component. Those counterparts hand
 * R.layout.fragment_follow to ViewDataBinding, which builds the concrete subclass. The class is
 * abstract, so instances come only through these factories, and each view field is final and set
 * once in the constructor.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import jp.co.bravovel.pmap.R;

public abstract class FragmentFollowBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only stores the views handed in by a subclass; _bindingComponent, _root and _localFieldCount
   * go to ViewDataBinding unchanged.
   */
  protected FragmentFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton, ViewPager2 pager, TabLayout tabLayout, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent and adds it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentFollowBinding>inflateInternal(inflater, R.layout.fragment_follow, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is left detached, so the caller
    // has to add getRoot() to a container itself.
    return ViewDataBinding.<FragmentFollowBinding>inflateInternal(inflater, R.layout.fragment_follow, null, false, component);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_follow layout, since the layout id
    // passed here selects which binding class is built.
    return (FragmentFollowBinding)bind(component, view, R.layout.fragment_follow);
  }
}
