/*
 * Concrete binding for a machine row: it reads the machine from the item and sends its image URL
 * to bindImageMachine and five strings to the TextViews. A tap on the root card calls the listener
 * with the current item. Changes to the listener and the item set bits in mDirtyFlags and request
 * a rebind. executeBindings copies and clears the bits and redraws all six fields when the item
 * bit or the full-invalidation bit is set. Here the bits are ordered view model 0x1, listener 0x2,
 * item 0x4 and full 0x8, which differs from the history row, so masks cannot be copied between the
 * two.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;

public class FragmentFilterMachineItemBindingImpl extends FragmentFilterMachineItemBinding implements jp.co.bravovel.pmap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no bound expression, so they are found by id at indexes 7
        // and 8, past the bound views at indexes 0 to 6.
        sViewsWithIds.put(R.id.filterMachineItemView, 7);
        sViewsWithIds.put(R.id.filterMachineItemIcon, 8);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentFilterMachineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots are 0 card, 1 imageMachine, 2 typeText, 3 makerText, 4 nameText, 5
        // specText, 6 introducedText, 7 filterMachineItemView and 8 filterMachineItemIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFilterMachineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The tags are cleared after mapping so the mapping markers do not stay on the views.
        this.imageMachine.setTag(null);
        this.introducedText.setTag(null);
        this.makerText.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.specText.setTag(null);
        this.typeText.setTag(null);
        // Registers this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set. Mask 0xc is 0x8 | 0x4, so a full invalidation still reloads
                // every machine field.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits set by setters or by invalidateAll remain until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 1 and 5 select the view model, the listener and the item. Unknown ids return
        // false, and a wrong type makes the cast throw.
        if (4 == variableId) {
            setFilterMachineHistoryViewModel((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel) variable);
        }
        else if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener) variable);
        }
        else if (5 == variableId) {
            setFilterMachineItem((jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterMachineHistoryViewModel(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineViewModel FilterMachineHistoryViewModel) {
        // Stores the reference only. No bit, notification or rebind follows, so the row does not
        // redraw.
        this.mFilterMachineHistoryViewModel = FilterMachineHistoryViewModel;
    }
    @Override
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is tested by no branch, because the listener is read when a tap happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setFilterMachineItem(@Nullable jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem FilterMachineItem) {
        this.mFilterMachineItem = FilterMachineItem;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xc, so the next pass rereads getMachine and all six fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and reset in one locked step, so a setter that runs during the
            // pass leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterMachineItemMachineStrImageUrl = null;
        java.lang.String filterMachineItemMachineName = null;
        java.lang.String filterMachineItemMachineMaker = null;
        java.lang.String filterMachineItemMachineStrIntroduced = null;
        jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineListener clickListener = mClickListener;
        java.lang.String filterMachineItemMachineStrSpec = null;
        jp.co.bravovel.pmap.models.MapFilterMachineApiResponse filterMachineItemMachine = null;
        java.lang.String filterMachineItemMachineStrType = null;
        jp.co.bravovel.pmap.ui.map.filter.machine.FilterMachineItem filterMachineItem = mFilterMachineItem;

        if ((dirtyFlags & 0xcL) != 0) {
                // If the item or its machine is null, all six locals stay null and are passed to
                // the adapters below. The text views are then cleared.
                if (filterMachineItem != null) {
                    // read filterMachineItem.machine
                    filterMachineItemMachine = filterMachineItem.getMachine();
                }


                if (filterMachineItemMachine != null) {
                    // read filterMachineItem.machine.strImageUrl
                    filterMachineItemMachineStrImageUrl = filterMachineItemMachine.getStrImageUrl();
                    // read filterMachineItem.machine.name
                    filterMachineItemMachineName = filterMachineItemMachine.getName();
                    // read filterMachineItem.machine.maker
                    filterMachineItemMachineMaker = filterMachineItemMachine.getMaker();
                    // read filterMachineItem.machine.strIntroduced
                    filterMachineItemMachineStrIntroduced = filterMachineItemMachine.getStrIntroduced();
                    // read filterMachineItem.machine.strSpec
                    filterMachineItemMachineStrSpec = filterMachineItemMachine.getStrSpec();
                    // read filterMachineItem.machine.strType
                    filterMachineItemMachineStrType = filterMachineItemMachine.getStrType();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The same callback instance is kept, so it only needs attaching on a full
            // invalidation.
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The image URL goes to bindImageMachine with the other fields in the same branch, so
            // image and texts always refresh together.
            jp.co.bravovel.pmap.BindingAdaptersKt.bindImageMachine(this.imageMachine, filterMachineItemMachineStrImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introducedText, filterMachineItemMachineStrIntroduced);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.makerText, filterMachineItemMachineMaker);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, filterMachineItemMachineName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.specText, filterMachineItemMachineStrSpec);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, filterMachineItemMachineStrType);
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
        flag 0 (0x1L): filterMachineHistoryViewModel
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): filterMachineItem
        flag 3 (0x8L): null
    flag mapping end*/
}
