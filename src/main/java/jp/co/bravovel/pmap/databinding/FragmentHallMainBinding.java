/*
 * Gives typed access to the fragment_hall_main layout. It holds an AppBarLayout, a Toolbar and a
 * TabLayout, the hall name and address texts, a follow button and a ViewPager2. bind resolves each
 * view by id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. The root ConstraintLayout is exposed twice, as rootView and as coordinatorLayout.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import jp.co.bravovel.pmap.R;

public final class FragmentHallMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The root layout itself rather than a child, so it is always present.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final TextView hallAddress;

  @NonNull
  public final ConstraintLayout hallInfoView;

  @NonNull
  public final TextView hallName;

  @NonNull
  public final MaterialButton hallPageFollowButton;

  @NonNull
  public final ViewPager2 hallPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar titleBar;

  private FragmentHallMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout coordinatorLayout,
      @NonNull TextView hallAddress, @NonNull ConstraintLayout hallInfoView,
      @NonNull TextView hallName, @NonNull MaterialButton hallPageFollowButton,
      @NonNull ViewPager2 hallPager, @NonNull TabLayout tabs, @NonNull Toolbar titleBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinatorLayout = coordinatorLayout;
    this.hallAddress = hallAddress;
    this.hallInfoView = hallInfoView;
    this.hallName = hallName;
    this.hallPageFollowButton = hallPageFollowButton;
    this.hallPager = hallPager;
    this.tabs = tabs;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHallMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. The view is added to parent
    // below when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_hall_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHallMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, except that coordinatorLayout comes from the root. Example: if
    // both tabs and titleBar are missing, the message names tabs, because the block is left at the
    // first failure.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the root's descendants. The result is cast to the declared
      // type, so a view of another type under this id fails with ClassCastException.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.hallAddress;
      TextView hallAddress = ViewBindings.findChildViewById(rootView, id);
      if (hallAddress == null) {
        break missingId;
      }

      id = R.id.hallInfoView;
      ConstraintLayout hallInfoView = ViewBindings.findChildViewById(rootView, id);
      if (hallInfoView == null) {
        break missingId;
      }

      id = R.id.hallName;
      TextView hallName = ViewBindings.findChildViewById(rootView, id);
      if (hallName == null) {
        break missingId;
      }

      id = R.id.hallPageFollowButton;
      MaterialButton hallPageFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (hallPageFollowButton == null) {
        break missingId;
      }

      id = R.id.hallPager;
      ViewPager2 hallPager = ViewBindings.findChildViewById(rootView, id);
      if (hallPager == null) {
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

      // All eight lookups succeeded; the root is cast to ConstraintLayout here, as it was for
      // coordinatorLayout.
      return new FragmentHallMainBinding((ConstraintLayout) rootView, appbar, coordinatorLayout,
          hallAddress, hallInfoView, hallName, hallPageFollowButton, hallPager, tabs, titleBar);
    }
    // id holds the resource id of the view that was not found, and it is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
