/*
 * Binds a followed-hall list item layout to a FollowHallItem and a FollowHallListener. Setters
 * store the value, raise a bit in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings then takes and clears those bits and pushes the item's name, address, update
 * text, announcement texts and image into the views. The first pass after invalidateAll also
 * attaches the card's click callback and text watchers on hallName and hallAddress. Edits in those
 * two views then flow back into the item, and a card click reaches _internalCallbackOnClick, which
 * passes the current item to the listener.
 */
package jp.co.bravovel.pmap.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.bravovel.pmap.R;

public class FragmentFollowHallItemBindingImpl extends FragmentFollowHallItemBinding implements jp.co.bravovel.pmap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so null is handed to mapBindings.
        sIncludes = null;
        // Views that have ids but no expressions go to slots 8 to 16 of the bindings array. Slots
        // 0 to 7 hold the root and the expression-bound views, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 8);
        sViewsWithIds.put(R.id.updateIcon, 9);
        sViewsWithIds.put(R.id.followButton, 10);
        sViewsWithIds.put(R.id.lastUpdatedLayout, 11);
        sViewsWithIds.put(R.id.icon, 12);
        sViewsWithIds.put(R.id.viewRateFacility, 13);
        sViewsWithIds.put(R.id.announcementLayout, 14);
        sViewsWithIds.put(R.id.announcementBorder, 15);
        sViewsWithIds.put(R.id.announcementBack, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click callback, built in the constructor with source id 1. It forwards to
     * _internalCallbackOnClick and is attached to followHallItemView on the first binding pass.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private InverseBindingListener hallAddressandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every hallAddress text change once the watcher is attached: it reads the view's
        // text and stores it as the item's address, doing nothing when no item is set.
        @Override
        public void onChange() {
            // Inverse of mFollowHallItem.address
            //         is mFollowHallItem.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(hallAddress);
            // mFollowHallItem
            jp.co.bravovel.pmap.models.FollowHallItem mFollowHallItem = FragmentFollowHallItemBindingImpl.this.mFollowHallItem;
            // mFollowHallItem != null
            boolean mFollowHallItemJavaLangObjectNull = false;



            mFollowHallItemJavaLangObjectNull = (mFollowHallItem) != (null);
            if (mFollowHallItemJavaLangObjectNull) {



                mFollowHallItem.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener hallNameandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back as the address listener, but from hallName into the item's name; a null
        // item makes it a no-op.
        @Override
        public void onChange() {
            // Inverse of mFollowHallItem.name
            //         is mFollowHallItem.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(hallName);
            // mFollowHallItem
            jp.co.bravovel.pmap.models.FollowHallItem mFollowHallItem = FragmentFollowHallItemBindingImpl.this.mFollowHallItem;
            // mFollowHallItem != null
            boolean mFollowHallItemJavaLangObjectNull = false;



            mFollowHallItemJavaLangObjectNull = (mFollowHallItem) != (null);
            if (mFollowHallItemJavaLangObjectNull) {



                mFollowHallItem.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the view tree into a 17-slot array, indices 0 to 16, the highest being the
     * announcementBack slot in sViewsWithIds.
     */
    public FragmentFollowHallItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentFollowHallItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, consistent with onFieldChange never
        // reporting a change. Each slot is cast to the type the base class expects, so a layout
        // whose views differ fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (jp.co.bravovel.pmap.utilities.TagView) bindings[13]
            );
        // Clears the binding tags that mapBindings used to locate the expression-bound views,
        // leaving those tags free.
        this.announcementText.setTag(null);
        this.announcementTitle.setTag(null);
        this.followHallItemView.setTag(null);
        this.hallAddress.setTag(null);
        this.hallName.setTag(null);
        this.imageHall.setTag(null);
        // Slot 0 is the root ConstraintLayout, kept here only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.updated.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback6 = new jp.co.bravovel.pmap.generated.callback.OnClickListener(this, 1);
        // Forces a full first pass, including listener wiring, when the binding next executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone covers everything, because executeBindings
                // tests 0x8 both in the 0xa text mask and for listener wiring. It also replaces
                // the all-ones initial value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, such as between a setter call and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 10 goes to the view model, 9 to the item and 1 to the click
        // listener. Any other id is left alone and reported as not set by returning false.
        if (10 == variableId) {
            setFollowHallViewModel((jp.co.bravovel.pmap.ui.follow.FollowHallViewModel) variable);
        }
        else if (9 == variableId) {
            setFollowHallItem((jp.co.bravovel.pmap.models.FollowHallItem) variable);
        }
        else if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.follow.FollowHallListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowHallViewModel(@Nullable jp.co.bravovel.pmap.ui.follow.FollowHallViewModel FollowHallViewModel) {
        // Stores the reference only. No dirty bit is raised and no rebind is requested, and
        // executeBindings reads nothing from it, so the views do not change.
        this.mFollowHallViewModel = FollowHallViewModel;
    }

    @Override
    public void setFollowHallItem(@Nullable jp.co.bravovel.pmap.models.FollowHallItem FollowHallItem) {
        // Raising 0x2 makes the next executeBindings reread all six item values. The notify call
        // tells property observers of this binding that variable 9 changed.
        this.mFollowHallItem = FollowHallItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.follow.FollowHallListener ClickListener) {
        // Bit 0x4 is raised, but no branch of executeBindings tests it. The click path reads
        // mClickListener when the click happens, so a new listener applies from the next click.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside a FollowHallItem do not refresh
        // the views. Only passing an item to setFollowHallItem again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the flags under the lock. A setter called during this pass then
        // marks bits for the next pass instead of having them erased after the read.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned followHallItemDecodedEventTitle = null;
        java.lang.String followHallItemAddress = null;
        java.lang.String followHallItemImageList = null;
        jp.co.bravovel.pmap.models.FollowHallItem followHallItem = mFollowHallItem;
        Spanned androidTextStringFollowHallItemGetDecodedEventText = null;
        java.lang.String followHallItemName = null;
        java.lang.String androidTextStringFollowHallItemGetStrLastUpdate = null;
        jp.co.bravovel.pmap.ui.follow.FollowHallListener clickListener = mClickListener;

        // 0xa is 0x2 | 0x8, meaning the item was replaced or everything was invalidated. Example:
        // after setFollowHallItem alone, 0x2 & 0xa = 0x2, so the values are read; after
        // setClickListener alone, 0x4 & 0xa = 0, so this block and the view updates are skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null item every value stays null, so the texts below are set to null and
                // bindImage receives null.
                if (followHallItem != null) {
                    // read followHallItem.decodedEventTitle
                    followHallItemDecodedEventTitle = followHallItem.getDecodedEventTitle();
                    // read followHallItem.address
                    followHallItemAddress = followHallItem.getAddress();
                    // read followHallItem.imageList
                    followHallItemImageList = followHallItem.getImageList();
                    // read followHallItem.decodedEventText
                    androidTextStringFollowHallItemGetDecodedEventText = followHallItem.getDecodedEventText();
                    // read followHallItem.name
                    followHallItemName = followHallItem.getName();
                    // read followHallItem.strLastUpdate
                    androidTextStringFollowHallItemGetStrLastUpdate = followHallItem.getStrLastUpdate();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The announcement views take the decoded Spanned values, keeping any spans they
            // carry.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.announcementText, androidTextStringFollowHallItemGetDecodedEventText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.announcementTitle, followHallItemDecodedEventTitle);
            // Once the watchers below are attached, setText with a changed value fires them, and
            // the inverse listener writes that same value back to the item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallAddress, followHallItemAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallName, followHallItemName);
            // Image loading for imageHall is delegated to the bindImage adapter, which receives
            // the item's image list string.
            jp.co.bravovel.pmap.BindingAdaptersKt.bindImage(this.imageHall, followHallItemImageList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updated, androidTextStringFollowHallItemGetStrLastUpdate);
        }
        // Only a full invalidation reaches this, so the click callback and watchers are attached
        // once rather than on every item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.followHallItemView.setOnClickListener(mCallback6);
            // Only the inverse listener is passed, so each text change just calls
            // hallAddressandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hallAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hallAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hallName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hallNameandroidTextAttrChanged);
        }
    }
    /**
     * Receives clicks from mCallback6; sourceId is not checked because it is the only callback.
     * Both fields are read at click time, so the latest listener and item are used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // clickListener
        jp.co.bravovel.pmap.ui.follow.FollowHallListener clickListener = mClickListener;
        // followHallItem
        jp.co.bravovel.pmap.models.FollowHallItem followHallItem = mFollowHallItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        // A click with no listener set is dropped. With a listener but no item, the listener
        // receives null.
        if (clickListenerJavaLangObjectNull) {

            clickListener.onClick(followHallItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): followHallViewModel
        flag 1 (0x2L): followHallItem
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
