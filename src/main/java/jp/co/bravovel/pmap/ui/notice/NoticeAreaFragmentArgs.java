/*
 * Carries one required NoticeMessageItem, "selectedNoticeItem", for the notice area destination
 * and converts it between a Bundle, a SavedStateHandle and this object. Reading from a Bundle, or
 * writing to either form, first checks at run time whether NoticeMessageItem is Parcelable or
 * Serializable. It then picks the matching access, and throws UnsupportedOperationException if the
 * type is neither. Reading rejects a missing key or a null value with IllegalArgumentException.
 * The Builder passes its map to the private copying constructor, and instances themselves have no
 * setters.
 */
package jp.co.bravovel.pmap.ui.notice;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import jp.co.bravovel.pmap.models.NoticeMessageItem;

public class NoticeAreaFragmentArgs implements NavArgs {
  /**
   * Maps the argument name to the item; every instance from the factories or the Builder has a
   * non-null item under "selectedNoticeItem".
   */
  private final HashMap arguments = new HashMap();

  private NoticeAreaFragmentArgs() {
  }

  private NoticeAreaFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NoticeAreaFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NoticeAreaFragmentArgs __result = new NoticeAreaFragmentArgs();
    // Installs this class's loader so that an item stored as Parcelable or Serializable can be
    // unpacked into the app's NoticeMessageItem class.
    bundle.setClassLoader(NoticeAreaFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectedNoticeItem")) {
      // The type check comes before the read; the generic Bundle.get followed by a cast works
      // whether the item was stored with putParcelable or with putSerializable.
      if (Parcelable.class.isAssignableFrom(NoticeMessageItem.class) || Serializable.class.isAssignableFrom(NoticeMessageItem.class)) {
        NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) bundle.get("selectedNoticeItem");
        if (selectedNoticeItem == null) {
          throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("selectedNoticeItem", selectedNoticeItem);
      } else {
        throw new UnsupportedOperationException(NoticeMessageItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"selectedNoticeItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NoticeAreaFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NoticeAreaFragmentArgs __result = new NoticeAreaFragmentArgs();
    if (savedStateHandle.contains("selectedNoticeItem")) {
      NoticeMessageItem selectedNoticeItem;
      // No interface check is made on this path; the handle returns the stored object and the
      // assignment casts it, so a value of another type fails with ClassCastException.
      selectedNoticeItem = savedStateHandle.get("selectedNoticeItem");
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedNoticeItem", selectedNoticeItem);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedNoticeItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public NoticeMessageItem getSelectedNoticeItem() {
    // Unchecked cast; only NoticeMessageItem values are ever stored under this key.
    return (NoticeMessageItem) arguments.get("selectedNoticeItem");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectedNoticeItem")) {
      NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) arguments.get("selectedNoticeItem");
      // Parcelable is tried first, so a NoticeMessageItem that implements both interfaces is
      // written with putParcelable; the null test also sends a null item down this branch, where
      // Class.cast(null) returns null without throwing.
      if (Parcelable.class.isAssignableFrom(NoticeMessageItem.class) || selectedNoticeItem == null) {
        __result.putParcelable("selectedNoticeItem", (Parcelable) Parcelable.class.cast(selectedNoticeItem));
      } else if (Serializable.class.isAssignableFrom(NoticeMessageItem.class)) {
        __result.putSerializable("selectedNoticeItem", (Serializable) Serializable.class.cast(selectedNoticeItem));
      } else {
        throw new UnsupportedOperationException(NoticeMessageItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedNoticeItem")) {
      NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) arguments.get("selectedNoticeItem");
      // Same branch order as toBundle, so the handle receives the item in the same form that
      // toBundle would write.
      if (Parcelable.class.isAssignableFrom(NoticeMessageItem.class) || selectedNoticeItem == null) {
        __result.set("selectedNoticeItem", (Parcelable) Parcelable.class.cast(selectedNoticeItem));
      } else if (Serializable.class.isAssignableFrom(NoticeMessageItem.class)) {
        __result.set("selectedNoticeItem", (Serializable) Serializable.class.cast(selectedNoticeItem));
      } else {
        throw new UnsupportedOperationException(NoticeMessageItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NoticeAreaFragmentArgs that = (NoticeAreaFragmentArgs) object;
    // Checks presence first, then uses a null-safe equals on the item, so equality depends on
    // NoticeMessageItem's own equals.
    if (arguments.containsKey("selectedNoticeItem") != that.arguments.containsKey("selectedNoticeItem")) {
      return false;
    }
    if (getSelectedNoticeItem() != null ? !getSelectedNoticeItem().equals(that.getSelectedNoticeItem()) : that.getSelectedNoticeItem() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the item's hash enters, folded into 31 * 1; an item hash of h gives 31 + h, wrapping on
    // int overflow.
    result = 31 * result + (getSelectedNoticeItem() != null ? getSelectedNoticeItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoticeAreaFragmentArgs{"
        + "selectedNoticeItem=" + getSelectedNoticeItem()
        + "}";
  }

  /**
   * Starts from a required item or from a copy of an existing instance's arguments; build passes
   * the map to the copying constructor, so each result is independent of later setter calls.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NoticeMessageItem selectedNoticeItem) {
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
        this.arguments.put("selectedNoticeItem", selectedNoticeItem);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NoticeAreaFragmentArgs original) {
      // Copies the map entries, not the item objects, so the new Builder and the original share
      // the same NoticeMessageItem reference.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NoticeAreaFragmentArgs build() {
      NoticeAreaFragmentArgs result = new NoticeAreaFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedNoticeItem(@NonNull NoticeMessageItem selectedNoticeItem) {
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedNoticeItem", selectedNoticeItem);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NoticeMessageItem getSelectedNoticeItem() {
      return (NoticeMessageItem) arguments.get("selectedNoticeItem");
    }
  }
}
