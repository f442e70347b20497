/*
 * Binds a HallPanelItem's strings and image into the hall panel views and forwards taps on the
 * card to a HallPanelListener. Each setter ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock. It reads the item's getters
 * only when the item bit or the initial bit is set, and it attaches the click listener only on the
 * initial pass. The click handler reads both variables at tap time, so setting either one later
 * changes what the next tap delivers without reattaching anything.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the shared callback object can route a click back to
 * _internalCallbackOnClick together with its source id.
 */
public class FragmentMapHallPanelItemBindingImpl extends FragmentMapHallPanelItemBinding implements jp.co.bravovel.pmap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 8 to 17 hold views found only by id.
     * Slots 0 to 7 hold the root and the views the binding writes to, which is why the constructor
     * clears tags on exactly those.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hallPanelBase, 8);
        sViewsWithIds.put(R.id.hallPanelMiddle, 9);
        sViewsWithIds.put(R.id.hallPanelInner, 10);
        sViewsWithIds.put(R.id.hallPannelTitleLayout, 11);
        sViewsWithIds.put(R.id.hallPannelDistanceLayout, 12);
        sViewsWithIds.put(R.id.hallPannelFollowButton, 13);
        sViewsWithIds.put(R.id.icon, 14);
        sViewsWithIds.put(R.id.hallPanelRatePachi, 15);
        sViewsWithIds.put(R.id.hallPanelRateSlot, 16);
        sViewsWithIds.put(R.id.hallPanelFacility, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback4;

    public FragmentMapHallPanelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots cover indices 0 to 17: the root plus seven bound views at 0 to 7 and ten
        // id-only views at 8 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentMapHallPanelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable fields are tracked, matching
        // onFieldChange returning false. Each slot is cast to the type declared for that view;
        // slot 1, for example, is the MaterialCardView that later gets the click listener.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (jp.co.bravovel.pmap.utilities.HallPanelTagView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (jp.co.bravovel.pmap.utilities.HallPanelTagView) bindings[15]
            , (jp.co.bravovel.pmap.utilities.HallPanelTagView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[14]
            );
        // These views were located through their tags during mapping; the tags are cleared once
        // the views are stored.
        this.hallPanelAddress.setTag(null);
        this.hallPanelCountPachi.setTag(null);
        this.hallPanelCountSlot.setTag(null);
        this.hallPanelImageHall.setTag(null);
        this.hallPannelDistance.setTag(null);
        this.hallPannelItemView.setTag(null);
        this.hallPannelName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Sets only the initial bit and schedules the first pass, which fills every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x4 rather than ORing loses nothing, because the 0x4
                // bit alone passes both the 0x5 and 0x4 checks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 11 selects hallPanelItem and id 1 selects clickListener; any other id leaves
        // variableSet false so the caller learns this layout has no such variable. A value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // hallPanelItem
        if (11 == variableId) {
            setHallPanelItem((jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem) variable);
        }
        // clickListener
        else if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHallPanelItem(@Nullable jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem HallPanelItem) {
        this.mHallPanelItem = HallPanelItem;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read every string from the item.
            mDirtyFlags |= 0x1L;
        }
        // Property id 11 is the same one setVariable maps to hallPanelItem.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 has no branch in executeBindings, because the listener is read on each click
            // and no view depends on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem hallPanelItem = mHallPanelItem;
        jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelListener clickListener = mClickListener;
        java.lang.String hallPanelItemStrCountSlot = null;
        java.lang.String hallPanelItemStrCountPachi = null;
        java.lang.String hallPanelItemAddress = null;
        java.lang.String hallPanelItemImageList = null;
        java.lang.String hallPanelItemName = null;
        java.lang.String hallPanelItemDistance = null;

        // 0x5 covers both a new item (0x1) and the initial pass (0x4). With a null item every
        // local stays null and the views are bound with nulls.
        if ((dirtyFlags & 0x5L) != 0) {



                if (hallPanelItem != null) {
                    // read hallPanelItem.strCountSlot
                    hallPanelItemStrCountSlot = hallPanelItem.getStrCountSlot();
                    // read hallPanelItem.strCountPachi
                    hallPanelItemStrCountPachi = hallPanelItem.getStrCountPachi();
                    // read hallPanelItem.address
                    hallPanelItemAddress = hallPanelItem.getAddress();
                    // read hallPanelItem.imageList
                    hallPanelItemImageList = hallPanelItem.getImageList();
                    // read hallPanelItem.name
                    hallPanelItemName = hallPanelItem.getName();
                    // read hallPanelItem.distance
                    hallPanelItemDistance = hallPanelItem.getDistance();
                }
        }
        // Views are written only under the same mask used for reading, so a pass where only 0x2 is
        // set touches none of them.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallPanelAddress, hallPanelItemAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallPanelCountPachi, hallPanelItemStrCountPachi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallPanelCountSlot, hallPanelItemStrCountSlot);
            // Passes the item's imageList string, which may be null, to the bindImage adapter.
            jp.co.bravovel.pmap.BindingAdaptersKt.bindImage(this.hallPanelImageHall, hallPanelItemImageList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallPannelDistance, hallPanelItemDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallPannelName, hallPanelItemName);
        }
        // The listener goes on the card only on the initial pass. mCallback4 looks up the current
        // variables when clicked, so later changes need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.hallPannelItemView.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // hallPanelItem
        jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem hallPanelItem = mHallPanelItem;
        // clickListener
        jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // sourceId is not consulted because this layout has a single callback. A null listener
        // turns the tap into a no-op, while a null item is still passed to onClick.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {



            clickListener.onClick(hallPanelItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hallPanelItem
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
