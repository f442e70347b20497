/*
 * Fills four text views from a NoticeMessageItem and its areaBoby part, and routes taps on
 * noticeItemView to the NoticeListener together with the stored layout position. Each setter that
 * takes part in binding sets its own dirty bit and requests a rebind. executeBindings consumes the
 * bits under the lock and uses them to decide whether to rewrite the texts and whether to attach
 * the click listener. The tap path does not use the dirty bits: the callback reads mClickListener
 * and mLayoutPosition at the moment of the tap.
 */
package jp.co.bravovel.pmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.generated.callback.OnClickListener;
import jp.co.bravovel.pmap.models.NoticeMessageAreaBodyVer1;
import jp.co.bravovel.pmap.models.NoticeMessageItem;
import jp.co.bravovel.pmap.ui.notice.NoticeListener;
import jp.co.bravovel.pmap.ui.notice.NoticeViewModel;

public class FragmentNoticeItemAreaBindingImpl extends FragmentNoticeItemAreaBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The id-only views take slots 6 to 9. Slots 0 to 5 hold the root and the five
    // expression-bound views, so mapBindings is given 10 slots.
    sViewsWithIds.put(R.id.icon, 6);
    sViewsWithIds.put(R.id.imageHall, 7);
    sViewsWithIds.put(R.id.titileText, 8);
    sViewsWithIds.put(R.id.imageAreas, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * One click wrapper, created in the constructor and reused for the life of the binding, so a
   * later listener change needs no reattachment.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  public FragmentNoticeItemAreaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentNoticeItemAreaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (android.widget.TextView) bindings[8]
        );
    this.areaDateText.setTag(null);
    this.areaNameText.setTag(null);
    this.bodyText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.noticeHallDateText.setTag(null);
    this.noticeItemView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-refresh bit. executeBindings tests it alone to attach the click
        // listener, and together with 0x8 to rewrite the texts.
        mDirtyFlags = 0x10L;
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
    // 14: noticeViewModel, 1: clickListener, 12: layoutPosition, 13: noticeItem
    if (14 == variableId) {
      setNoticeViewModel((NoticeViewModel) variable);
    }
    else if (1 == variableId) {
      setClickListener((NoticeListener) variable);
    }
    else if (12 == variableId) {
      setLayoutPosition((java.lang.Integer) variable);
    }
    else if (13 == variableId) {
      setNoticeItem((NoticeMessageItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNoticeViewModel(@Nullable NoticeViewModel NoticeViewModel) {
    // Only stores the reference: it sets no dirty bit, sends no notifyPropertyChanged and requests
    // no rebind, so setting it alone never starts executeBindings.
    this.mNoticeViewModel = NoticeViewModel;
  }

  @Override
  public void setClickListener(@Nullable NoticeListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // Bit 0x2 lies outside both masks that executeBindings tests, so the rebind it requests
        // rewrites no view. The new listener takes effect because the click callback reads the
        // field at tap time.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLayoutPosition(@Nullable java.lang.Integer LayoutPosition) {
    this.mLayoutPosition = LayoutPosition;
    synchronized(this) {
        // Example: setLayoutPosition(3) alone gives flags 0x4. Since 0x4 & 0x18 = 0 and 0x4 & 0x10
        // = 0, nothing is redrawn, yet the next tap reports 3.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setNoticeItem(@Nullable NoticeMessageItem NoticeItem) {
    this.mNoticeItem = NoticeItem;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable object ever reports a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    NoticeListener clickListener = mClickListener;
    java.lang.Integer layoutPosition = mLayoutPosition;
    NoticeMessageItem noticeItem = mNoticeItem;
    java.lang.String noticeItemStrDate    = null;
    NoticeMessageAreaBodyVer1 noticeItemAreaBoby = null;
    java.lang.String noticeItemAreaBobyDateText    = null;
    java.lang.String noticeItemAreaBobyTitle    = null;
    java.lang.String noticeItemAreaBobyMessageText    = null;

    // 0x18 combines noticeItem (0x8) and full refresh (0x10). After setNoticeItem alone, 0x8 &
    // 0x18 = 0x8, so the reads run.
    if ((dirtyFlags & 0x18L) != 0) {



                // A null item leaves every local null, and those nulls are pushed to the four text
                // views below.
                if (noticeItem != null) {
                    // read NoticeItem.areaBoby
                    noticeItemAreaBoby = noticeItem.getAreaBoby();
                    // read NoticeItem.strDate
                    noticeItemStrDate = noticeItem.getStrDate();
                }


                // An item whose areaBoby is null still yields strDate, but the three area texts
                // stay null and their views are cleared.
                if (noticeItemAreaBoby != null) {
                    // read NoticeItem.areaBoby.dateText
                    noticeItemAreaBobyDateText = noticeItemAreaBoby.getDateText();
                    // read NoticeItem.areaBoby.title
                    noticeItemAreaBobyTitle = noticeItemAreaBoby.getTitle();
                    // read NoticeItem.areaBoby.messageText
                    noticeItemAreaBobyMessageText = noticeItemAreaBoby.getMessageText();
                }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaDateText, noticeItemAreaBobyDateText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaNameText, noticeItemAreaBobyTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, noticeItemAreaBobyMessageText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeHallDateText, noticeItemStrDate);
    }
    // Only the full-refresh bit attaches the listener, so this happens on the first pass and after
    // invalidateAll, not on ordinary setter changes.
    if ((dirtyFlags & 0x10L) != 0) {

        this.noticeItemView.setOnClickListener(mCallback7);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // clickListener
    NoticeListener clickListener = mClickListener;
    // layoutPosition
    java.lang.Integer layoutPosition = mLayoutPosition;
    // clickListener != null
    boolean clickListenerJavaLangObjectNull = false;



    // A null listener turns the tap into a no-op. sourceId is not checked because this class owns
    // a single callback, and the position is passed as stored, including null if it was never set.
    clickListenerJavaLangObjectNull = (clickListener) != (null);
    if (clickListenerJavaLangObjectNull) {




        // clickListener.onClick(layoutPosition)
        clickListener.onClick(layoutPosition);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): noticeViewModel
      flag 1 (0x2L): clickListener
      flag 2 (0x4L): layoutPosition
      flag 3 (0x8L): noticeItem
      flag 4 (0x10L): null
    flag mapping end*/
}
