/*
 * Holds the single required argument of the hall notice screen, a NoticeMessageItem, and converts
 * it to and from a Bundle or a SavedStateHandle. A receiving screen calls fromBundle or
 * fromSavedStateHandle, which throw IllegalArgumentException when the item is missing or null, and
 * then reads the item through getSelectedNoticeItem. toBundle and toSavedStateHandle write the
 * item back under the same key, so each reader accepts what its matching writer produced. Builder
 * creates an instance or copies one and can swap the item before build.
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

public class NoticeHallFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. Instances made by fromBundle, fromSavedStateHandle or Builder(item)
   * always hold a non-null "selectedNoticeItem".
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private NoticeHallFragmentArgs() {
  }

  /**
   * putAll copies the entries into this instance's own map, so later Builder changes do not reach
   * an instance already built; the item objects themselves are shared.
   */
  private NoticeHallFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NoticeHallFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NoticeHallFragmentArgs __result = new NoticeHallFragmentArgs();
    // Sets this class's loader on the Bundle so that a custom Parcelable item can be unmarshalled
    // when it is read below.
    bundle.setClassLoader(NoticeHallFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectedNoticeItem")) {
      // Checks the item type before reading, so an unsupported class fails with
      // UnsupportedOperationException rather than a later cast error.
      if (!Parcelable.class.isAssignableFrom(NoticeMessageItem.class) 
          && !Serializable.class.isAssignableFrom(NoticeMessageItem.class)) {
        throw new UnsupportedOperationException(NoticeMessageItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The cast throws ClassCastException if an object of another type is stored under the key.
      NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) bundle.get("selectedNoticeItem");
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedNoticeItem", selectedNoticeItem);
    } else {
      // The argument has no default value, so an absent key is an error, not a fallback.
      throw new IllegalArgumentException("Required argument \"selectedNoticeItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NoticeHallFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NoticeHallFragmentArgs __result = new NoticeHallFragmentArgs();
    // Unlike fromBundle, this sets no class loader and does no Parcelable/Serializable check; it
    // enforces only that the key is present and the value non-null.
    if (savedStateHandle.contains("selectedNoticeItem")) {
      NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) savedStateHandle.get("selectedNoticeItem");
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedNoticeItem", selectedNoticeItem);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedNoticeItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public NoticeMessageItem getSelectedNoticeItem() {
    return (NoticeMessageItem) arguments.get("selectedNoticeItem");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectedNoticeItem")) {
      NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) arguments.get("selectedNoticeItem");
      // Written as a Parcelable when the class implements it (or for null), else as a
      // Serializable, else it throws; fromBundle reads it back with a plain get under the same
      // key.
      if (Parcelable.class.isAssignableFrom(NoticeMessageItem.class) || selectedNoticeItem == null) {
        __result.putParcelable("selectedNoticeItem", Parcelable.class.cast(selectedNoticeItem));
      } else if (Serializable.class.isAssignableFrom(NoticeMessageItem.class)) {
        __result.putSerializable("selectedNoticeItem", Serializable.class.cast(selectedNoticeItem));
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
      if (Parcelable.class.isAssignableFrom(NoticeMessageItem.class) || selectedNoticeItem == null) {
        // Mirrors toBundle but stores into a new SavedStateHandle under the same key, so
        // fromSavedStateHandle can read it back.
        __result.set("selectedNoticeItem", Parcelable.class.cast(selectedNoticeItem));
      } else if (Serializable.class.isAssignableFrom(NoticeMessageItem.class)) {
        __result.set("selectedNoticeItem", Serializable.class.cast(selectedNoticeItem));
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
    NoticeHallFragmentArgs that = (NoticeHallFragmentArgs) object;
    // Only the item decides equality, since argument objects carry no action id.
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
    // For item hash h the result is 31 + h, or 31 when the item is null.
    result = 31 * result + (getSelectedNoticeItem() != null ? getSelectedNoticeItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoticeHallFragmentArgs{"
        + "selectedNoticeItem=" + getSelectedNoticeItem()
        + "}";
  }

  /**
   * Mutable helper for building or editing arguments; its map is separate from that of any
   * instance it builds.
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
    public Builder(@NonNull NoticeHallFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NoticeHallFragmentArgs build() {
      NoticeHallFragmentArgs result = new NoticeHallFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSelectedNoticeItem(@NonNull NoticeMessageItem selectedNoticeItem) {
      // Null is rejected here, as in the first constructor, so build always yields an instance
      // holding a non-null item unless the copied original lacked one.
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
