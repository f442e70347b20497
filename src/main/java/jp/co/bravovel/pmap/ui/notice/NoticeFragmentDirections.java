/*
 * Builds the navigation actions that lead away from the notice screen. Two of them carry a chosen
 * NoticeMessageItem, one to the hall notice screen and one to the area notice screen, and a third
 * leads to the map with no argument. Callers get an action from a static factory, may replace the
 * item through its setter, and hand the object to the navigation controller. The controller reads
 * getActionId to find the destination and getArguments to get the Bundle it passes along. The two
 * item-carrying actions keep their single argument in a private map and differ only in action id
 * and toString label.
 */
package jp.co.bravovel.pmap.ui.notice;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import jp.co.bravovel.pmap.R;
import jp.co.bravovel.pmap.models.NoticeMessageItem;

public class NoticeFragmentDirections {
  /**
   * Private, so the class only holds static factories and is never instantiated.
   */
  private NoticeFragmentDirections() {
  }

  /**
   * A null item is rejected by the action's constructor, which throws IllegalArgumentException
   * before any navigation starts.
   */
  @NonNull
  public static ActionNoticeFragmentToNoticeHallFragment actionNoticeFragmentToNoticeHallFragment(
      @NonNull NoticeMessageItem selectedNoticeItem) {
    return new ActionNoticeFragmentToNoticeHallFragment(selectedNoticeItem);
  }

  @NonNull
  public static ActionNoticeFragmentToNoticeAreaFragment actionNoticeFragmentToNoticeAreaFragment(
      @NonNull NoticeMessageItem selectedNoticeItem) {
    return new ActionNoticeFragmentToNoticeAreaFragment(selectedNoticeItem);
  }

  /**
   * Uses the library's ActionOnlyNavDirections, whose argument Bundle is empty, because this
   * destination is given no arguments.
   */
  @NonNull
  public static NavDirections actionNoticeFragmentToNavigationMap() {
    return new ActionOnlyNavDirections(R.id.action_noticeFragment_to_navigation_map);
  }

  /**
   * Pairs the hall-notice action id with the selected item so both travel together as one
   * NavDirections value.
   */
  public static class ActionNoticeFragmentToNoticeHallFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. Only the constructor and setter write to it, and both reject
     * null, so the "selectedNoticeItem" entry is always present and non-null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNoticeFragmentToNoticeHallFragment(@NonNull NoticeMessageItem selectedNoticeItem) {
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      // The key string must match the one the receiving screen reads, as
      // NoticeHallFragmentArgs.fromBundle does; with any other key that reader throws for a
      // missing argument.
      this.arguments.put("selectedNoticeItem", selectedNoticeItem);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNoticeFragmentToNoticeHallFragment setSelectedNoticeItem(
        @NonNull NoticeMessageItem selectedNoticeItem) {
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier item and returns this, so calls can be chained before navigating.
      this.arguments.put("selectedNoticeItem", selectedNoticeItem);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so changing the returned Bundle does not alter the
      // stored argument.
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedNoticeItem")) {
        NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) arguments.get("selectedNoticeItem");
        // If NoticeMessageItem implements Parcelable (or the value is null), the item is written
        // as a Parcelable, otherwise as a Serializable. A class that is neither throws
        // UnsupportedOperationException here, at navigation time rather than at construction.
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
    public NoticeMessageItem getSelectedNoticeItem() {
      return (NoticeMessageItem) arguments.get("selectedNoticeItem");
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
      ActionNoticeFragmentToNoticeHallFragment that = (ActionNoticeFragmentToNoticeHallFragment) object;
      // Checks first that both sides hold the item, then compares the items themselves, then the
      // action id.
      if (arguments.containsKey("selectedNoticeItem") != that.arguments.containsKey("selectedNoticeItem")) {
        return false;
      }
      // Null-aware comparison: two null items count as equal, and a non-null item decides through
      // its own equals.
      if (getSelectedNoticeItem() != null ? !getSelectedNoticeItem().equals(that.getSelectedNoticeItem()) : that.getSelectedNoticeItem() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With item hash h and action id a the result is 31 * (31 + h) + a, that is 961 + 31h + a,
      // wrapping on int overflow.
      result = 31 * result + (getSelectedNoticeItem() != null ? getSelectedNoticeItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The item's own toString supplies its part of the text.
      return "ActionNoticeFragmentToNoticeHallFragment(actionId=" + getActionId() + "){"
          + "selectedNoticeItem=" + getSelectedNoticeItem()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the action in the navigation graph; equals and hashCode both include it.
      return R.id.action_noticeFragment_to_noticeHallFragment;
    }
  }

  /**
   * Same structure and rules as the hall action, with the same argument key, but it navigates by
   * the area-notice action id.
   */
  public static class ActionNoticeFragmentToNoticeAreaFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNoticeFragmentToNoticeAreaFragment(@NonNull NoticeMessageItem selectedNoticeItem) {
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedNoticeItem", selectedNoticeItem);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNoticeFragmentToNoticeAreaFragment setSelectedNoticeItem(
        @NonNull NoticeMessageItem selectedNoticeItem) {
      if (selectedNoticeItem == null) {
        throw new IllegalArgumentException("Argument \"selectedNoticeItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedNoticeItem", selectedNoticeItem);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedNoticeItem")) {
        NoticeMessageItem selectedNoticeItem = (NoticeMessageItem) arguments.get("selectedNoticeItem");
        // Same Parcelable-then-Serializable choice as the hall action, under the same key, with
        // the same exception for an unsupported class.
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
    public NoticeMessageItem getSelectedNoticeItem() {
      return (NoticeMessageItem) arguments.get("selectedNoticeItem");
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
      ActionNoticeFragmentToNoticeAreaFragment that = (ActionNoticeFragmentToNoticeAreaFragment) object;
      if (arguments.containsKey("selectedNoticeItem") != that.arguments.containsKey("selectedNoticeItem")) {
        return false;
      }
      // Because the action id is fixed for this class, two area actions are equal exactly when
      // their items are equal under NoticeMessageItem.equals.
      if (getSelectedNoticeItem() != null ? !getSelectedNoticeItem().equals(that.getSelectedNoticeItem()) : that.getSelectedNoticeItem() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSelectedNoticeItem() != null ? getSelectedNoticeItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNoticeFragmentToNoticeAreaFragment(actionId=" + getActionId() + "){"
          + "selectedNoticeItem=" + getSelectedNoticeItem()
          + "}";
    }

    @Override
    public int getActionId() {
      // This id is what separates this action from the hall action in equals, hashCode and
      // navigation.
      return R.id.action_noticeFragment_to_noticeAreaFragment;
    }
  }
}
