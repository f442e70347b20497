/*
 * Concrete binding for fragment_follow_hall that finds the layout's views, stores a
 * FollowHallViewModel and tracks pending work in a dirty-flag word guarded by the instance lock.
 * The public constructor maps the view tree into an array indexed by the slots in sViewsWithIds,
 * and the private one casts those entries into the parent's fields. invalidateAll then marks the
 * binding dirty and requests a rebind. executeBindings only clears the flags, so no view is
 * updated from the view model here.
 */
package jp.co.bravovel.pmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.ui.follow.FollowHallViewModel;

public class FragmentFollowHallBindingImpl extends FragmentFollowHallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root, so together with
    // these three the array needs 4 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar, 1);
    sViewsWithIds.put(R.id.refreshLayout, 2);
    sViewsWithIds.put(R.id.followList, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentFollowHallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and returns an array of 4: slot 0 the root, then progressBar in slot
    // 1, refreshLayout in 2 and followList in 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentFollowHallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields are passed, so onFieldChange never has anything to track;
    // arguments follow the parent's order, followList from slot 3, progressBar from 1,
    // refreshLayout from 2.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (ProgressBar) bindings[1]
        , (SwipeRefreshLayout) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings report true until executeBindings resets the
        // flags to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that invalidateAll and executeBindings use to write the flags,
        // so a concurrent reset is seen consistently.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 10 is the generated binding id of followHallViewModel
    if (10 == variableId) {
      setFollowHallViewModel((FollowHallViewModel) variable);
    }
    else {
      // Any other id is reported as not handled, so the caller knows this layout has no such
      // variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setFollowHallViewModel(@Nullable FollowHallViewModel FollowHallViewModel) {
    // Only stores the reference; no dirty flag is set and no rebind is requested here.
    this.mFollowHallViewModel = FollowHallViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered, a change is never reported as handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flags is all a rebind does for this layout.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
