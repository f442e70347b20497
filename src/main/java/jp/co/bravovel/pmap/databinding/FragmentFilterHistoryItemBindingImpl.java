/*
 * Shows one saved filter as a card: it finds the card's views, copies five strings from the item's
 * filter into text views, and routes a tap on the card to a listener. Setting the item or the
 * listener stores the value, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears that mask under a lock and applies only the updates the bits call for. A
 * card tap goes through mCallback1 into _internalCallbackOnClick, which passes the item's filter
 * to the listener only when both the listener and the item are non-null. Setting the view model
 * only stores it.
 */
package jp.co.bravovel.pmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;

public class FragmentFilterHistoryItemBindingImpl extends FragmentFilterHistoryItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 6 to 14 are
        // listed here; slot 0 is the card root and slots 1 to 5 are the text views, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pinButton, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.keywordLabel, 8);
        sViewsWithIds.put(R.id.machineLabel, 9);
        sViewsWithIds.put(R.id.view4, 10);
        sViewsWithIds.put(R.id.pachiRateLabel, 11);
        sViewsWithIds.put(R.id.slotRateLabel, 12);
        sViewsWithIds.put(R.id.featureLabel, 13);
        sViewsWithIds.put(R.id.removeButton, 14);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * One click listener with source id 1; OnClickListener calls back into
     * _internalCallbackOnClick on this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentFilterHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots because the highest index used is 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching superclass parameter, for example keywordText
     * is slot 1, machineName slot 2 and featureText slot 5. A wrong index would surface as a
     * ClassCastException or as the wrong view.
     */
    private FragmentFilterHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            );
        // These text views and the root carry tags that mapBindings used to find them; clearing
        // the tags leaves the views' tags free for other use.
        this.featureText.setTag(null);
        this.keywordText.setTag(null);
        this.machineName.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.pachiRateText.setTag(null);
        this.slotRateText.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Called last, after mCallback1 exists, so that the first bind pass can attach it to the
        // card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x8 is the full-refresh bit. Because the mask 0x9 also
                // covers 0x8, a full refresh both rewrites the texts and reattaches the click
                // listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-refresh bit left by the
            // constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 2 sets the item, 1 the listener, 3 the view model. Any other
        // id returns false, telling the caller this layout has no such variable; a value of the
        // wrong type makes the cast throw.
        boolean variableSet = true;
        if (2 == variableId) {
            setFilterHistoryItem((jp.co.bravovel.pmap.ui.map.filter.FilterHistoryItem) variable);
        }
        else if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.map.filter.FilterHistoryListener) variable);
        }
        else if (3 == variableId) {
            setFilterHistoryViewModel((jp.co.bravovel.pmap.ui.map.filter.FilterHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterHistoryItem(@Nullable jp.co.bravovel.pmap.ui.map.filter.FilterHistoryItem FilterHistoryItem) {
        this.mFilterHistoryItem = FilterHistoryItem;
        synchronized(this) {
            // OR keeps bits set by earlier calls that have not been bound yet; 0x1 marks the item.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding under id 2, then schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.map.filter.FilterHistoryListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings. The click handler reads mClickListener
            // when a tap happens, so a new listener takes effect without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setFilterHistoryViewModel(@Nullable jp.co.bravovel.pmap.ui.map.filter.FilterHistoryViewModel FilterHistoryViewModel) {
        // Only stores the reference: it sets no dirty bit, sends no notification and requests no
        // rebind, so calling it changes no view.
        this.mFilterHistoryViewModel = FilterHistoryViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout registers no observable fields (local field count 0), so there are no field
        // changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the same lock the setters use, so a setter that runs
        // during binding sets its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.bravovel.pmap.ui.map.filter.FilterHistoryItem filterHistoryItem = mFilterHistoryItem;
        java.lang.String featureStringFilterHistoryItemFilterFilterFeatureStringMachineName = null;
        jp.co.bravovel.pmap.ui.map.filter.FilterHistoryListener clickListener = mClickListener;
        java.lang.String keywordFilterHistoryItemFilterKeyword = null;
        java.lang.String pachiRatePiaFilterHistoryItemFilterFilterPachiRateStringMachineNameMachine = null;
        java.lang.String slotRatePiaFilterHistoryItemFilterFilterSlotRateStringMachineNameMachine = null;
        jp.co.bravovel.pmap.models.Filter filterHistoryItemFilter = null;
        java.lang.String machineNameFilterHistoryItemFilterMachine_name = null;

        // 0x9 combines the item bit 0x1 and the full-refresh bit 0x8. After setFilterHistoryItem
        // alone, flags are 0x1: 0x1 & 0x9 is non-zero, so the texts update, while 0x1 & 0x8 is
        // zero, so the listener is not reattached.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null item, or an item whose filter is null, leaves all five strings null, and
                // each text view then receives null.
                if (filterHistoryItem != null) {
                    // read filterHistoryItem.filter
                    filterHistoryItemFilter = filterHistoryItem.getFilter();
                }


                if (filterHistoryItemFilter != null) {
                    // read filterHistoryItem.filter.featureString
                    featureStringFilterHistoryItemFilterFilterFeatureStringMachineName = filterHistoryItemFilter.getFeatureString();
                    // read filterHistoryItem.filter.keyword
                    keywordFilterHistoryItemFilterKeyword = filterHistoryItemFilter.getKeyword();
                    // read filterHistoryItem.filter.PachiRateString
                    pachiRatePiaFilterHistoryItemFilterFilterPachiRateStringMachineNameMachine = filterHistoryItemFilter.getPachiRateString();
                    // read filterHistoryItem.filter.SlotRateString
                    slotRatePiaFilterHistoryItemFilterFilterSlotRateStringMachineNameMachine = filterHistoryItemFilter.getSlotRateString();
                    // read filterHistoryItem.filter.Machine_name
                    machineNameFilterHistoryItemFilterMachine_name = filterHistoryItemFilter.getMachine_name();
                }
        }
        // Tests the same mask as the read step, so the texts are written exactly when their values
        // were just read.
        if ((dirtyFlags & 0x9L) != 0) {

            // TextViewBindingAdapter.setText leaves a view untouched when the new text has the
            // same content as the old.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featureText, featureStringFilterHistoryItemFilterFilterFeatureStringMachineName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keywordText, keywordFilterHistoryItemFilterKeyword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.machineName, machineNameFilterHistoryItemFilterMachine_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pachiRateText, pachiRatePiaFilterHistoryItemFilterFilterPachiRateStringMachineNameMachine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.slotRateText, slotRatePiaFilterHistoryItemFilterFilterSlotRateStringMachineNameMachine);
        }
        // mCallback1 never changes, so it only needs attaching on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // filterHistoryItem
        jp.co.bravovel.pmap.ui.map.filter.FilterHistoryItem filterHistoryItem = mFilterHistoryItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        jp.co.bravovel.pmap.ui.map.filter.FilterHistoryListener clickListener = mClickListener;
        // filterHistoryItem != null
        boolean filterHistoryItemJavaLangObjectNull = false;



        // Both fields were copied into locals first, so a setter running on another thread cannot
        // turn one of them null between this check and the call.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        filterHistoryItemJavaLangObjectNull = (filterHistoryItem) != (null);
        // A tap does nothing unless both the listener and the item are set; the filter passed on
        // may itself be null, because getFilter's result is not checked.
        if ((clickListenerJavaLangObjectNull) && (filterHistoryItemJavaLangObjectNull)) {

            clickListener.onClick(filterHistoryItem.getFilter());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterHistoryItem
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): filterHistoryViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
