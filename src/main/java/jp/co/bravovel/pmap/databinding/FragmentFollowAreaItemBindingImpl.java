/*
 * Binds one followed-area row, whose card, name text and button are mapped from the layout.
 * Setters store the item and click listener, set dirty bits under this object's lock and request a
 * rebind. executeBindings sets the name text when the item bit or bit 0x8 is set, and attaches
 * mCallback1 to the card only when 0x8 is set. A card click reaches _internalCallbackOnClick with
 * source id 1 and forwards the item current at that moment to the click listener.
 */
package jp.co.bravovel.pmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;

/**
 * Binds one followed-area row: the area name from the item, and clicks on the card sent to the
 * click listener with the current item (source id 1).
 */
public class FragmentFollowAreaItemBindingImpl extends FragmentFollowAreaItemBinding implements jp.co.bravovel.pmap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the button is found by id; slots 1 and 2, the card and name text, are filled by
        // mapBindings without entries in this table.
        sViewsWithIds.put(R.id.followButton, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * One listener object for the card; its source id 1 is what _internalCallbackOnClick receives.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentFollowAreaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFollowAreaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 exists, because the first pass it schedules attaches that listener
        // to the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after this, dirtyFlags is 0x8; 0x8 & 0xa and 0x8 & 0x8 are both
                // nonzero, so the next pass sets the name and attaches the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 7 and 1 select the view model, item and click listener; notifyPropertyChanged
        // uses the same 7 and 1.
        if (8 == variableId) {
            setFollowAreaViewModel((jp.co.bravovel.pmap.ui.follow.FollowAreaViewModel) variable);
        }
        else if (7 == variableId) {
            setFollowAreaItem((jp.co.bravovel.pmap.models.FollowAreaItem) variable);
        }
        else if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.follow.FollowAreaListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowAreaViewModel(@Nullable jp.co.bravovel.pmap.ui.follow.FollowAreaViewModel FollowAreaViewModel) {
        // No dirty bit or rebind follows, since no binding expression reads the view model.
        this.mFollowAreaViewModel = FollowAreaViewModel;
    }
    @Override
    public void setFollowAreaItem(@Nullable jp.co.bravovel.pmap.models.FollowAreaItem FollowAreaItem) {
        this.mFollowAreaItem = FollowAreaItem;
        synchronized(this) {
            // Example: with only this bit set, 0x2 & 0xa is nonzero and the name is rebound, while
            // 0x2 & 0x8 is zero, so the listener is not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.follow.FollowAreaListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No branch in executeBindings tests 0x4; the new listener takes effect because the
            // click handler reads mClickListener when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the null check and the getter use the same item.
        jp.co.bravovel.pmap.models.FollowAreaItem followAreaItem = mFollowAreaItem;
        java.lang.String followAreaItemAreaName = null;

        // 0xa is the item bit 0x2 plus bit 0x8, which invalidateAll sets.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null item leaves the name null, and null is what the text adapter receives.
                if (followAreaItem != null) {
                    // read followAreaItem.areaName
                    followAreaItemAreaName = followAreaItem.getAreaName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
        }
        // The text uses the name read above, under the same 0xa mask.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, followAreaItemAreaName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        jp.co.bravovel.pmap.ui.follow.FollowAreaListener clickListener = mClickListener;
        // followAreaItem
        jp.co.bravovel.pmap.models.FollowAreaItem followAreaItem = mFollowAreaItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // A null listener means the click is dropped; a null item is still passed to a non-null
        // listener.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {



            // The item is read at click time, so the row reports the item bound now, not the one
            // bound when the card listener was attached.
            clickListener.onClick(followAreaItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): followAreaViewModel
        flag 1 (0x2L): followAreaItem
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
