/*
 * Holds direct references to the views of the fragment_map_top layout, so callers reach them
 * without repeated lookups. The static inflate methods build the view tree and pass its root to
 * bind. bind resolves each required child by ID and hands them to the private constructor, so a
 * binding exists only when every child was found. The root must be a ConstraintLayout, and
 * getRoot() and the frameLayout2 field return that same object.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.bravovel.pmap.R;

public final class FragmentMapTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView areaList;

  @NonNull
  public final TextView areaListButton;

  @NonNull
  public final LinearLayout areaListPanel;

  @NonNull
  public final ImageButton filterButton;

  /**
   * Same object as rootView; bind takes it from the root itself instead of from a child lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final RecyclerView hallPanel;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageButton locationButton;

  @NonNull
  public final ImageButton nearHallListButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout startSearch;

  @NonNull
  public final TextView textView;

  private FragmentMapTopBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView areaList,
      @NonNull TextView areaListButton, @NonNull LinearLayout areaListPanel,
      @NonNull ImageButton filterButton, @NonNull ConstraintLayout frameLayout2,
      @NonNull RecyclerView hallPanel, @NonNull TextView help, @NonNull ImageButton locationButton,
      @NonNull ImageButton nearHallListButton, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout startSearch, @NonNull TextView textView) {
    this.rootView = rootView;
    this.areaList = areaList;
    this.areaListButton = areaListButton;
    this.areaListPanel = areaListPanel;
    this.filterButton = filterButton;
    this.frameLayout2 = frameLayout2;
    this.hallPanel = hallPanel;
    this.help = help;
    this.locationButton = locationButton;
    this.nearHallListButton = nearHallListButton;
    this.progressBar = progressBar;
    this.startSearch = startSearch;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, because attaching here would
    // make inflate return the parent, and bind needs the layout root. The parent is still passed
    // so the root gets matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_top, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapTopBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block at the first absent view, and the block returns
    // only when all are found. Lookups run in a fixed order, so if both areaList and help are
    // absent, the error names areaList.
    missingId: {
      id = R.id.areaList;
      RecyclerView areaList = ViewBindings.findChildViewById(rootView, id);
      if (areaList == null) {
        break missingId;
      }

      id = R.id.areaListButton;
      TextView areaListButton = ViewBindings.findChildViewById(rootView, id);
      if (areaListButton == null) {
        break missingId;
      }

      id = R.id.areaListPanel;
      LinearLayout areaListPanel = ViewBindings.findChildViewById(rootView, id);
      if (areaListPanel == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // Taken by cast rather than looked up, because findChildViewById searches only below
      // rootView; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.hallPanel;
      RecyclerView hallPanel = ViewBindings.findChildViewById(rootView, id);
      if (hallPanel == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.locationButton;
      ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.nearHallListButton;
      ImageButton nearHallListButton = ViewBindings.findChildViewById(rootView, id);
      if (nearHallListButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startSearch;
      ConstraintLayout startSearch = ViewBindings.findChildViewById(rootView, id);
      if (startSearch == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentMapTopBinding((ConstraintLayout) rootView, areaList, areaListButton,
          areaListPanel, filterButton, frameLayout2, hallPanel, help, locationButton,
          nearHallListButton, progressBar, startSearch, textView);
    }
    // The label and this local share the name missingId but live in separate Java namespaces;
    // getResourceName turns the numeric ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
