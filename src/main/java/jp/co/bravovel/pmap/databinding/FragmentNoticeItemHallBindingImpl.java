/*
 * Binds one notice message item to a card layout of text views, an image and a clickable card.
 * Each setter stores its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the instance lock. When the item bit or the full-refresh
 * bit is set, it copies the item's title, body, hall name, date and image into the views. The
 * click listener is attached only on a full refresh, and the click callback reads the current
 * listener and position fields when a click arrives, so changing either needs no view update.
 */
package jp.co.bravovel.pmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;

public class FragmentNoticeItemHallBindingImpl extends FragmentNoticeItemHallBinding implements OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; the icon card is placed at slot 7 of the
     * bindings array so the constructor can pass it to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNoticeItemHallBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root for 8 views, slots 0 through 7, using the id table above, then hands the
        // filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNoticeItemHallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: each index must match the superclass parameter it is cast to; slot 7
        // is the CardView found through the icon id, and slot 0 is the root ConstraintLayout kept
        // below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // The tags used to locate these views are cleared now that each view is held in a field.
        this.bodyText.setTag(null);
        this.hallNameText.setTag(null);
        this.imageHall.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noticeHallDateText.setTag(null);
        this.noticeItemView.setTag(null);
        this.titileText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Must run after mCallback3 is created, because the first executeBindings sees only bit
        // 0x10 and installs that listener along with the item views; it also replaces the all-ones
        // start value of mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which both blocks in executeBindings test: 0x10
                // & 0x18 and 0x10 & 0x10 are both non-zero, so text, image and listener are all
                // redone.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 or 0x4 from the listener and position
            // setters, even though executeBindings changes no view for those bits alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false so the caller learns the variable does not belong to
        // this layout; a value of the wrong type makes the cast throw ClassCastException. The ids
        // match those each setter passes to notifyPropertyChanged.
        if (14 == variableId) {
            setNoticeViewModel((jp.co.bravovel.pmap.ui.notice.NoticeViewModel) variable);
        }
        else if (1 == variableId) {
            setClickListener((jp.co.bravovel.pmap.ui.notice.NoticeListener) variable);
        }
        else if (12 == variableId) {
            setLayoutPosition((java.lang.Integer) variable);
        }
        else if (13 == variableId) {
            setNoticeItem((jp.co.bravovel.pmap.models.NoticeMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoticeViewModel(@Nullable jp.co.bravovel.pmap.ui.notice.NoticeViewModel NoticeViewModel) {
        // Only stores the view model: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        mNoticeViewModel = NoticeViewModel;
    }
    @Override
    public void setClickListener(@Nullable jp.co.bravovel.pmap.ui.notice.NoticeListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 marks the listener; since the click callback reads mClickListener at click
            // time, this bit alone changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLayoutPosition(@Nullable java.lang.Integer LayoutPosition) {
        this.mLayoutPosition = LayoutPosition;
        synchronized(this) {
            // Bit 0x4 marks the position; like the listener, it is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setNoticeItem(@Nullable jp.co.bravovel.pmap.models.NoticeMessageItem NoticeItem) {
        this.mNoticeItem = NoticeItem;
        synchronized(this) {
            // Bit 0x8 marks the item; it falls inside the 0x18 mask, so the next pass rewrites all
            // five item views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter running meanwhile adds
            // its bit for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.bravovel.pmap.ui.notice.NoticeListener clickListener = mClickListener;
        java.lang.Integer layoutPosition = mLayoutPosition;
        jp.co.bravovel.pmap.models.NoticeMessageItem noticeItem = mNoticeItem;
        java.lang.String noticeItemTitle = null;
        java.lang.String noticeItemHallListImage = null;
        java.lang.String noticeItemBodyText = null;
        java.lang.String noticeItemHallName = null;
        java.lang.String noticeItemStrDate = null;

        if ((dirtyFlags & 0x18L) != 0) {



                // A null item leaves all five strings null, so the views below are given null text
                // and a null image rather than keeping stale values.
                if (noticeItem != null) {
                    // read noticeItem.title
                    noticeItemTitle = noticeItem.getTitle();
                    // read noticeItem.hallListImage
                    noticeItemHallListImage = noticeItem.getHallListImage();
                    // read noticeItem.bodyText
                    noticeItemBodyText = noticeItem.getBodyText();
                    // read noticeItem.hallName
                    noticeItemHallName = noticeItem.getHallName();
                    // read noticeItem.strDate
                    noticeItemStrDate = noticeItem.getStrDate();
                }
        }
        // Same mask as above: after setNoticeItem the flags are 0x8, and 0x8 & 0x18 = 0x8, so the
        // views update while the 0x10 block below is skipped.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, noticeItemBodyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallNameText, noticeItemHallName);
            // The image view is filled through the bindImage adapter from the hall list image
            // string.
            jp.co.bravovel.pmap.BindingAdaptersKt.bindImage(this.imageHall, noticeItemHallListImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeHallDateText, noticeItemStrDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titileText, noticeItemTitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attaching once per full refresh is enough because mCallback3 is a fixed object that
            // reads the current fields on each click.
            this.noticeItemView.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        jp.co.bravovel.pmap.ui.notice.NoticeListener clickListener = mClickListener;
        // layoutPosition
        java.lang.Integer layoutPosition = mLayoutPosition;



        // With no listener set, the click is ignored; layoutPosition may still be null and is
        // passed on unchanged.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {



            clickListener.onClick(layoutPosition);
        }
    }
}
