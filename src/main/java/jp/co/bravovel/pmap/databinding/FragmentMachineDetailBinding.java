/*
 * Wraps the machine detail screen's root ConstraintLayout and six child views found by id, using
 * plain view binding with no observable data. inflate creates the view tree and passes its root to
 * bind. bind looks each required id up under the root and builds the binding only when all six
 * exist. A missing view ends the lookup early and is reported by its resource name in a
 * NullPointerException, so callers get either a complete binding or an exception.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import jp.co.bravovel.pmap.R;

/**
 * View binding for fragment_machine_detail: the title bar with the machine name, the tabs and pager of the
 * information and board pages, and the banner container.
 */
public final class FragmentMachineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ViewPager2 hallPager;

  @NonNull
  public final MaterialButton machineDetailFollowButton;

  @NonNull
  public final TextView machineName;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar titleBar;

  private FragmentMachineDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adView, @NonNull ViewPager2 hallPager, @NonNull MaterialButton machineDetailFollowButton, @NonNull TextView machineName, @NonNull TabLayout tabs, @NonNull Toolbar titleBar) {
    this.rootView = rootView;
    this.adView = adView;
    this.hallPager = hallPager;
    this.machineDetailFollowButton = machineDetailFollowButton;
    this.machineName = machineName;
    this.tabs = tabs;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMachineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMachineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with false lets the root's XML layout params resolve against
    // it. addView then attaches only when attachToParent is true, and in that case parent must not
    // be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_machine_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMachineDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that was not
    // found; the order of these checks decides which missing view is reported first.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.hallPager;
      ViewPager2 hallPager = ViewBindings.findChildViewById(rootView, id);
      if (hallPager == null) {
        break missingId;
      }

      id = R.id.machineDetailFollowButton;
      MaterialButton machineDetailFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (machineDetailFollowButton == null) {
        break missingId;
      }

      id = R.id.machineName;
      TextView machineName = ViewBindings.findChildViewById(rootView, id);
      if (machineName == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titleBar;
      Toolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's root ConstraintLayout; any other view type
      // throws ClassCastException here.
      return new FragmentMachineDetailBinding((ConstraintLayout) rootView, adView, hallPager, machineDetailFollowButton, machineName, tabs, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
