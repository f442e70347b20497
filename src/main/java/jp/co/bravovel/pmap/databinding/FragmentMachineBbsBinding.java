/*
 * Holds typed references to the seven views of the machine board layout and offers static entry
 * points that inflate or bind that layout through the data-binding runtime. Each inflate and bind
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin. That twin hands the layout id to ViewDataBinding, so the runtime returns the
 * matching concrete binding. The fields are final and set once by the protected constructor, which
 * the concrete subclass calls with views already looked up from the inflated tree.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

/**
 * Data-binding base for fragment_machine_bbs: the board WebView in a pull-to-refresh container, a progress bar
 * and the back, forward, reload and share buttons.
 */
public abstract class FragmentMachineBbsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final WebView machineBbsWebView;

  @NonNull
  public final MaterialButton prevButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton shareButton;

  /**
   * _localFieldCount is how many observable fields the runtime tracks for this binding; the
   * subclass passes 0 because the layout binds no observable data.
   */
  protected FragmentMachineBbsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton backButton, WebView machineBbsWebView, MaterialButton prevButton, ProgressBar progressBar, MaterialButton refreshButton, SwipeRefreshLayout refreshLayout, MaterialButton shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.machineBbsWebView = machineBbsWebView;
    this.prevButton = prevButton;
    this.progressBar = progressBar;
    this.refreshButton = refreshButton;
    this.refreshLayout = refreshLayout;
    this.shareButton = shareButton;
  }

  @NonNull
  public static FragmentMachineBbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineBbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMachineBbsBinding>inflateInternal(inflater, R.layout.fragment_machine_bbs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMachineBbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineBbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMachineBbsBinding>inflateInternal(inflater, R.layout.fragment_machine_bbs, null, false, component);
  }

  @NonNull
  public static FragmentMachineBbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineBbsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_machine_bbs; the runtime picks the
    // concrete binding by the layout id given here.
    return (FragmentMachineBbsBinding)bind(component, view, R.layout.fragment_machine_bbs);
  }
}
