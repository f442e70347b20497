/*
 * Connects the machine filter screen's views to their fields and holds a view model, but binds no
 * layout expressions. The constructor finds 25 views, clears the root's tag and requests a first
 * bind pass. setVariable accepts only the view model id, and storing the view model triggers
 * nothing. executeBindings only clears the dirty mask, so hasPendingBindings reports true from
 * construction until the first pass runs and false afterwards.
 */
package jp.co.bravovel.pmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;

public class FragmentFilterMachineBindingImpl extends FragmentFilterMachineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 24 are found by view id; slot 0 is the root LinearLayout, which is reached
        // through its tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.exitButton, 2);
        sViewsWithIds.put(R.id.toolbarTitle, 3);
        sViewsWithIds.put(R.id.searchTextView, 4);
        sViewsWithIds.put(R.id.resultBackButton, 5);
        sViewsWithIds.put(R.id.searchText, 6);
        sViewsWithIds.put(R.id.clearButton, 7);
        sViewsWithIds.put(R.id.listTileView, 8);
        sViewsWithIds.put(R.id.listTitle, 9);
        sViewsWithIds.put(R.id.listClear, 10);
        sViewsWithIds.put(R.id.attentionView, 11);
        sViewsWithIds.put(R.id.attentionBackButton, 12);
        sViewsWithIds.put(R.id.attentionText, 13);
        sViewsWithIds.put(R.id.filterListView, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.filterList, 16);
        sViewsWithIds.put(R.id.footerMenu, 17);
        sViewsWithIds.put(R.id.pachiAttention, 18);
        sViewsWithIds.put(R.id.pachiAttentionIcon, 19);
        sViewsWithIds.put(R.id.slotAttention, 20);
        sViewsWithIds.put(R.id.slotAttentionIcon, 21);
        sViewsWithIds.put(R.id.newMachine, 22);
        sViewsWithIds.put(R.id.newMachineIcon, 23);
        sViewsWithIds.put(R.id.adView, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFilterMachineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0 plus the 24 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass parameter expects, for example adView is slot
     * 24 and toolbar is slot 1; a mismatched index fails here with a ClassCastException.
     */
    private FragmentFilterMachineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag that mapBindings relied on is cleared, and setRootTag then links the root
        // view to this binding so that bind can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a pending bit so the binding reports pending work until the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any other bits; 0x2 is the full-refresh bit, and nothing in
                // executeBindings depends on which bits are set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero only between invalidateAll and the next executeBindings pass, because the
            // setter never sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 6 is accepted and routed to the view model setter; any other id returns false,
        // and a value of another type makes the cast throw.
        boolean variableSet = true;
        if (6 == variableId) {
            setFilterMachineViewModel((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterMachineViewModel(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel FilterMachineViewModel) {
        // Only stores the reference, with no dirty bit, notification or rebind request; the view
        // model takes effect only where code reads it through the getter.
        this.mFilterMachineViewModel = FilterMachineViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from the view model, so a pass only clears the mask under the same lock
        // used by invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterMachineViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
