/*
 * Gives typed access to the views of the filter screen layout, so callers read fields instead of
 * repeating lookups by id. Both inflate overloads build the view tree from
 * R.layout.fragment_filter and pass it to bind. bind looks up every required child by id in a
 * fixed order. It then either builds one binding holding all of them or throws, naming the first
 * id it could not find. All fields are final and are set once in the private constructor, so a
 * binding never holds a partial set of views.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.bravovel.pmap.R;

/**
 * Implements ViewBinding so any code that takes a ViewBinding can reach the layout root through
 * getRoot.
 */
public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's top view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final FrameLayout clearButtonBase;

  @NonNull
  public final FrameLayout clearMachineBase;

  @NonNull
  public final ImageButton clearMachineButton;

  /**
   * The facilities fields are eleven ImageViews. They, the constructor parameters, the assignments
   * and the bind lookups all use the same order, where facilities10 sorts before facilities2.
   * Because every entry has the same type, swapping two positions would still compile but would
   * silently wire the wrong view.
   */
  @NonNull
  public final ImageView facilities0;

  @NonNull
  public final ImageView facilities1;

  @NonNull
  public final ImageView facilities10;

  @NonNull
  public final ImageView facilities2;

  @NonNull
  public final ImageView facilities3;

  @NonNull
  public final ImageView facilities4;

  @NonNull
  public final ImageView facilities5;

  @NonNull
  public final ImageView facilities6;

  @NonNull
  public final ImageView facilities7;

  @NonNull
  public final ImageView facilities8;

  @NonNull
  public final ImageView facilities9;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final MaterialButton historyButton;

  @NonNull
  public final ConstraintLayout keywordBase;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * The four pachiRate views and the four slotRate views below follow the same rule: each index
   * must line up across the field, the parameter, the assignment and the bind call.
   */
  @NonNull
  public final ImageView pachiRate0;

  @NonNull
  public final ImageView pachiRate1;

  @NonNull
  public final ImageView pachiRate2;

  @NonNull
  public final ImageView pachiRate3;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final LinearLayout selectMachine;

  @NonNull
  public final MaterialButton selectMachineButton;

  @NonNull
  public final TextView selectMachineText;

  @NonNull
  public final ImageView slotRate0;

  @NonNull
  public final ImageView slotRate1;

  @NonNull
  public final ImageView slotRate2;

  @NonNull
  public final ImageView slotRate3;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument has been checked
   * non-null before it gets here.
   */
  private FragmentFilterBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adView,
      @NonNull MaterialButton backButton, @NonNull ImageButton clearButton,
      @NonNull FrameLayout clearButtonBase, @NonNull FrameLayout clearMachineBase,
      @NonNull ImageButton clearMachineButton, @NonNull ImageView facilities0,
      @NonNull ImageView facilities1, @NonNull ImageView facilities10, @NonNull ImageView facilities2,
      @NonNull ImageView facilities3, @NonNull ImageView facilities4, @NonNull ImageView facilities5,
      @NonNull ImageView facilities6, @NonNull ImageView facilities7, @NonNull ImageView facilities8,
      @NonNull ImageView facilities9, @NonNull LinearLayout footer,
      @NonNull MaterialButton historyButton, @NonNull ConstraintLayout keywordBase,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView pachiRate0, @NonNull ImageView pachiRate1, @NonNull ImageView pachiRate2,
      @NonNull ImageView pachiRate3, @NonNull MaterialButton resetButton,
      @NonNull ScrollView scrollView, @NonNull EditText searchText,
      @NonNull LinearLayout selectMachine, @NonNull MaterialButton selectMachineButton,
      @NonNull TextView selectMachineText, @NonNull ImageView slotRate0,
      @NonNull ImageView slotRate1, @NonNull ImageView slotRate2, @NonNull ImageView slotRate3,
      @NonNull MaterialButton startButton, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    // One plain assignment per view, in declaration order. Nothing is copied or wrapped, so each
    // field refers to the live view in the inflated tree.
    this.rootView = rootView;
    this.adView = adView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.clearButtonBase = clearButtonBase;
    this.clearMachineBase = clearMachineBase;
    this.clearMachineButton = clearMachineButton;
    this.facilities0 = facilities0;
    this.facilities1 = facilities1;
    this.facilities10 = facilities10;
    this.facilities2 = facilities2;
    this.facilities3 = facilities3;
    this.facilities4 = facilities4;
    this.facilities5 = facilities5;
    this.facilities6 = facilities6;
    this.facilities7 = facilities7;
    this.facilities8 = facilities8;
    this.facilities9 = facilities9;
    this.footer = footer;
    this.historyButton = historyButton;
    this.keywordBase = keywordBase;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.pachiRate0 = pachiRate0;
    this.pachiRate1 = pachiRate1;
    this.pachiRate2 = pachiRate2;
    this.pachiRate3 = pachiRate3;
    this.resetButton = resetButton;
    this.scrollView = scrollView;
    this.searchText = searchText;
    this.selectMachine = selectMachine;
    this.selectMachineButton = selectMachineButton;
    this.selectMachineText = selectMachineText;
    this.slotRate0 = slotRate0;
    this.slotRate1 = slotRate1;
    this.slotRate2 = slotRate2;
    this.slotRate3 = slotRate3;
    this.startButton = startButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches. LayoutInflater ignores the root's layout
   * attributes when there is no parent, so the caller must set layout params if it adds the root
   * somewhere.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater would return the parent rather than the layout's root. bind would then search
    // the parent and fail its ConstraintLayout cast. The parent is still passed so the root gets
    // layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // Passing attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Holds the id currently being sought, so that after a break it names the view that was
    // missing.
    int id;
    // A labeled block. Each failed lookup breaks out of it, and only reaching the return inside
    // means all 39 views were found.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the views under rootView and returns null when no view carries
      // the id. If a view has the id but a different class, the assignment throws
      // ClassCastException instead of breaking.
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields. If both footer and toolbar were absent,
      // footer is checked first, so the error names footer.
      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearButtonBase;
      FrameLayout clearButtonBase = ViewBindings.findChildViewById(rootView, id);
      if (clearButtonBase == null) {
        break missingId;
      }

      id = R.id.clearMachineBase;
      FrameLayout clearMachineBase = ViewBindings.findChildViewById(rootView, id);
      if (clearMachineBase == null) {
        break missingId;
      }

      id = R.id.clearMachineButton;
      ImageButton clearMachineButton = ViewBindings.findChildViewById(rootView, id);
      if (clearMachineButton == null) {
        break missingId;
      }

      id = R.id.facilities0;
      ImageView facilities0 = ViewBindings.findChildViewById(rootView, id);
      if (facilities0 == null) {
        break missingId;
      }

      id = R.id.facilities1;
      ImageView facilities1 = ViewBindings.findChildViewById(rootView, id);
      if (facilities1 == null) {
        break missingId;
      }

      id = R.id.facilities10;
      ImageView facilities10 = ViewBindings.findChildViewById(rootView, id);
      if (facilities10 == null) {
        break missingId;
      }

      id = R.id.facilities2;
      ImageView facilities2 = ViewBindings.findChildViewById(rootView, id);
      if (facilities2 == null) {
        break missingId;
      }

      id = R.id.facilities3;
      ImageView facilities3 = ViewBindings.findChildViewById(rootView, id);
      if (facilities3 == null) {
        break missingId;
      }

      id = R.id.facilities4;
      ImageView facilities4 = ViewBindings.findChildViewById(rootView, id);
      if (facilities4 == null) {
        break missingId;
      }

      id = R.id.facilities5;
      ImageView facilities5 = ViewBindings.findChildViewById(rootView, id);
      if (facilities5 == null) {
        break missingId;
      }

      id = R.id.facilities6;
      ImageView facilities6 = ViewBindings.findChildViewById(rootView, id);
      if (facilities6 == null) {
        break missingId;
      }

      id = R.id.facilities7;
      ImageView facilities7 = ViewBindings.findChildViewById(rootView, id);
      if (facilities7 == null) {
        break missingId;
      }

      id = R.id.facilities8;
      ImageView facilities8 = ViewBindings.findChildViewById(rootView, id);
      if (facilities8 == null) {
        break missingId;
      }

      id = R.id.facilities9;
      ImageView facilities9 = ViewBindings.findChildViewById(rootView, id);
      if (facilities9 == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.historyButton;
      MaterialButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.keywordBase;
      ConstraintLayout keywordBase = ViewBindings.findChildViewById(rootView, id);
      if (keywordBase == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.pachiRate0;
      ImageView pachiRate0 = ViewBindings.findChildViewById(rootView, id);
      if (pachiRate0 == null) {
        break missingId;
      }

      id = R.id.pachiRate1;
      ImageView pachiRate1 = ViewBindings.findChildViewById(rootView, id);
      if (pachiRate1 == null) {
        break missingId;
      }

      id = R.id.pachiRate2;
      ImageView pachiRate2 = ViewBindings.findChildViewById(rootView, id);
      if (pachiRate2 == null) {
        break missingId;
      }

      id = R.id.pachiRate3;
      ImageView pachiRate3 = ViewBindings.findChildViewById(rootView, id);
      if (pachiRate3 == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.selectMachine;
      LinearLayout selectMachine = ViewBindings.findChildViewById(rootView, id);
      if (selectMachine == null) {
        break missingId;
      }

      id = R.id.selectMachineButton;
      MaterialButton selectMachineButton = ViewBindings.findChildViewById(rootView, id);
      if (selectMachineButton == null) {
        break missingId;
      }

      id = R.id.selectMachineText;
      TextView selectMachineText = ViewBindings.findChildViewById(rootView, id);
      if (selectMachineText == null) {
        break missingId;
      }

      id = R.id.slotRate0;
      ImageView slotRate0 = ViewBindings.findChildViewById(rootView, id);
      if (slotRate0 == null) {
        break missingId;
      }

      id = R.id.slotRate1;
      ImageView slotRate1 = ViewBindings.findChildViewById(rootView, id);
      if (slotRate1 == null) {
        break missingId;
      }

      id = R.id.slotRate2;
      ImageView slotRate2 = ViewBindings.findChildViewById(rootView, id);
      if (slotRate2 == null) {
        break missingId;
      }

      id = R.id.slotRate3;
      ImageView slotRate3 = ViewBindings.findChildViewById(rootView, id);
      if (slotRate3 == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new FragmentFilterBinding((ConstraintLayout) rootView, adView, backButton, clearButton,
          clearButtonBase, clearMachineBase, clearMachineButton, facilities0, facilities1,
          facilities10, facilities2, facilities3, facilities4, facilities5, facilities6, facilities7,
          facilities8, facilities9, footer, historyButton, keywordBase, linearLayout, linearLayout2,
          pachiRate0, pachiRate1, pachiRate2, pachiRate3, resetButton, scrollView, searchText,
          selectMachine, selectMachineButton, selectMachineText, slotRate0, slotRate1, slotRate2,
          slotRate3, startButton, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name, for example
    // "jp.co.bravovel.pmap:id/footer", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
