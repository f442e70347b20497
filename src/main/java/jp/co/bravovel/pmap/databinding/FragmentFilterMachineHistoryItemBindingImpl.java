/*
 * Concrete binding for the history row: it puts the item's history string into searchString, and a
 * tap on the root card calls the click listener with the current item. The setters for the item
 * and the listener set a bit in mDirtyFlags and request a rebind. executeBindings later copies and
 * clears those bits under the lock and refreshes only the views whose bits are set. The
 * constructor maps the view tree, creates one click callback and calls invalidateAll, so the first
 * binding pass attaches the click handler and fills the text. Setting the view model stores it and
 * sets no bit.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;

public class FragmentFilterMachineHistoryItemBindingImpl extends FragmentFilterMachineHistoryItemBinding implements jp.co.bravovel.pmap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // searchIcon has an id but no bound expression, so mapBindings finds it through this
        // id-to-index entry. Index 2 must match the cast in the private constructor.
        sViewsWithIds.put(R.id.searchIcon, 2);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragmentFilterMachineHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are 0 for the root MaterialCardView, 1 for searchString and 2 for
        // searchIcon, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFilterMachineHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clearing the tags on the mapped views removes the markers used during mapping, so app
        // code can use the tags.
        this.mboundView0.setTag(null);
        this.searchString.setTag(null);
        // Links this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets only bit 0x8. The text branch tests mask 0xa, which is
                // 0x8 | 0x2, so 0x8 & 0xa = 0x8 is non-zero and the text is still refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1, 5 and 4 select the listener, the item and the view model. Any other id returns
        // false, so callers can tell the variable is not part of this layout. A value of the wrong
        // type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener) variable);
        }
        else if (5 == variableId) {
            setFilterMachineItem((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem) variable);
        }
        else if (4 == variableId) {
            setFilterMachineHistoryViewModel((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 is set, but no branch in executeBindings tests it. The listener is read from
            // the field at click time, so a new listener applies to the next tap without
            // rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setFilterMachineItem(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem FilterMachineItem) {
        this.mFilterMachineItem = FilterMachineItem;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0xa, so the next pass rereads getHistory and resets the
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setFilterMachineHistoryViewModel(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel FilterMachineHistoryViewModel) {
        // Only stores the reference. No bit is set, no change is notified and no rebind is
        // requested.
        this.mFilterMachineHistoryViewModel = FilterMachineHistoryViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and a change has nothing to
        // trigger.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // pass sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterMachineItemHistory = null;
        jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener clickListener = mClickListener;
        jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem filterMachineItem = mFilterMachineItem;

        if ((dirtyFlags & 0xaL) != 0) {
                // A null item leaves the history null, so the text adapter below clears
                // searchString.
                if (filterMachineItem != null) {
                    // read filterMachineItem.history
                    filterMachineItemHistory = filterMachineItem.getHistory();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback object never changes, so it is attached only on a full invalidation
            // (bit 0x8).
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchString, filterMachineItemHistory);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener clickListener = mClickListener;
        // filterMachineItem
        jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem filterMachineItem = mFilterMachineItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(filterMachineItem);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): filterMachineItem
        flag 2 (0x4L): filterMachineHistoryViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
