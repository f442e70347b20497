/*
 * Fills the fragment_notice_hall views from one NoticeMessageItem: hall name, hall list image,
 * full date string and title. setNoticeItem stores the item, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the dirty bits, reads the item once and pushes
 * all four values. The dirty-flag long is the state shared between the setters and the binding
 * pass, and every access to it in this class is synchronized on this.
 */
package jp.co.bravovel.pmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.bravovel.pmap.BindingAdaptersKt;
import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.models.NoticeMessageItem;

public class FragmentNoticeHallBindingImpl extends FragmentNoticeHallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views with ids go to slots 5 to 13 of the bindings array, and slots 0 to 4 hold the root and
    // the four expression-bound views. That is why mapBindings is given 14 slots, covering indices
    // 0 through 13.
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.backButton, 6);
    sViewsWithIds.put(R.id.toolbarTitle, 7);
    sViewsWithIds.put(R.id.hallNameCard, 8);
    sViewsWithIds.put(R.id.icon, 9);
    sViewsWithIds.put(R.id.hallNameCardSeparator, 10);
    sViewsWithIds.put(R.id.body, 11);
    sViewsWithIds.put(R.id.closeButtonSeparator, 12);
    sViewsWithIds.put(R.id.closeButton, 13);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentNoticeHallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentNoticeHallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (android.webkit.WebView) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[13]
        , (android.view.View) bindings[12]
        , (com.google.android.material.card.MaterialCardView) bindings[8]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    // Once mapBindings has located the bound views, their binding tags are no longer needed, so
    // they are cleared.
    this.hallNameText.setTag(null);
    this.imageHall.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.noticeHallDateText.setTag(null);
    this.titileText.setTag(null);
    // Ties the root view to this binding, so a later bind on the same root can find this instance.
    setRootTag(root);
    // Marks everything dirty, so the first pass fills all four views even if setNoticeItem is
    // never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing replaces the all-ones initial value with only the
        // full-refresh bit 0x2. executeBindings tests against 0x3, so either this bit or the
        // noticeItem bit 0x1 starts a refresh.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any remaining dirty bit means a pass has not yet consumed the changes.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13: noticeItem
    if (13 == variableId) {
      setNoticeItem((NoticeMessageItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNoticeItem(@Nullable NoticeMessageItem NoticeItem) {
    // The field is written before the dirty bit is set, so a pass that sees the bit also reads the
    // new item.
    this.mNoticeItem = NoticeItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable objects are registered (the local field count is 0), so there is never a field
    // change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a setter running during this pass sets a fresh
        // bit that the next pass handles, instead of losing the change.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String noticeItemHallName    = null;
    java.lang.String noticeItemTitle    = null;
    java.lang.String noticeItemHallListImage    = null;
    java.lang.String noticeItemStrDateFull    = null;
    NoticeMessageItem noticeItem = mNoticeItem;

    // Example: after setNoticeItem alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the values are
    // read. Flags of 0 skip all work.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all four locals stay null, and those nulls are still pushed
                // below, so clearing the item clears the texts.
                if (noticeItem != null) {
                    // read NoticeItem.title
                    noticeItemTitle = noticeItem.getTitle();
                    // read NoticeItem.hallListImage
                    noticeItemHallListImage = noticeItem.getHallListImage();
                    // read NoticeItem.strDateFull
                    noticeItemStrDateFull = noticeItem.getStrDateFull();
                    // read NoticeItem.hallName
                    noticeItemHallName = noticeItem.getHallName();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hallNameText, noticeItemHallName);
        // The image goes through the project adapter bindImage with the hall list image string,
        // not through a framework adapter.
        BindingAdaptersKt.bindImage(this.imageHall, noticeItemHallListImage);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeHallDateText, noticeItemStrDateFull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titileText, noticeItemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): noticeItem
      flag 1 (0x2L): null
    flag mapping end*/
}
