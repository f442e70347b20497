/*
 * Builds the navigation request from the notice area to a hall screen. The request stores
 * selectedHallId from the factory, plus jumpTab and autoFollowFlag if their setters are called, in
 * a HashMap. getArguments turns them into a Bundle that always contains the two optional keys,
 * defaulting to 0. Setters return the same object for chaining, and equality, hashing and toString
 * combine the arguments with the action id from R.
 */
package jp.co.bravovel.pmap.ui.notice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.co.bravovel.pmap.R;

public class NoticeAreaFragmentDirections {
  private NoticeAreaFragmentDirections() {
  }

  /**
   * The only way to create the request; the private constructor always stores selectedHallId, so
   * getSelectedHallId can unbox it without a null check.
   */
  @NonNull
  public static ActionNoticeAreaFragmentToHallMainFragment actionNoticeAreaFragmentToHallMainFragment(
      int selectedHallId) {
    return new ActionNoticeAreaFragmentToHallMainFragment(selectedHallId);
  }

  public static class ActionNoticeAreaFragmentToHallMainFragment implements NavDirections {
    /**
     * Holds boxed Integers keyed by argument name; jumpTab and autoFollowFlag are absent until
     * their setters are called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNoticeAreaFragmentToHallMainFragment(int selectedHallId) {
        this.arguments.put("selectedHallId", selectedHallId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNoticeAreaFragmentToHallMainFragment setSelectedHallId(int selectedHallId) {
      this.arguments.put("selectedHallId", selectedHallId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNoticeAreaFragmentToHallMainFragment setJumpTab(int jumpTab) {
      // No range check is made; any int, negatives included, is stored and forwarded as given.
      this.arguments.put("jumpTab", jumpTab);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNoticeAreaFragmentToHallMainFragment setAutoFollowFlag(int autoFollowFlag) {
      this.arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedHallId")) {
        int selectedHallId = (Integer) arguments.get("selectedHallId");
        __result.putInt("selectedHallId", selectedHallId);
      }
      if (arguments.containsKey("jumpTab")) {
        int jumpTab = (Integer) arguments.get("jumpTab");
        // Unset optional values are written as 0, so a request created with selectedHallId 12 and
        // setJumpTab(2) yields selectedHallId 12, jumpTab 2 and autoFollowFlag 0.
        __result.putInt("jumpTab", jumpTab);
      } else {
        __result.putInt("jumpTab", 0);
      }
      if (arguments.containsKey("autoFollowFlag")) {
        int autoFollowFlag = (Integer) arguments.get("autoFollowFlag");
        __result.putInt("autoFollowFlag", autoFollowFlag);
      } else {
        __result.putInt("autoFollowFlag", 0);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSelectedHallId() {
      return (Integer) arguments.get("selectedHallId");
    }

    @SuppressWarnings("unchecked")
    public int getJumpTab() {
      // Returns the same 0 fallback that getArguments writes, so reading a getter and reading the
      // Bundle agree.
      return arguments.containsKey("jumpTab") ? (Integer) arguments.get("jumpTab") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getAutoFollowFlag() {
      return arguments.containsKey("autoFollowFlag") ? (Integer) arguments.get("autoFollowFlag") : 0;
    }

    @Override
    public int getActionId() {
      return R.id.action_noticeAreaFragment_to_hallMainFragment;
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
      ActionNoticeAreaFragmentToHallMainFragment that = (ActionNoticeAreaFragmentToHallMainFragment) object;
      if (arguments.containsKey("selectedHallId") != that.arguments.containsKey("selectedHallId")) {
        return false;
      }
      if (getSelectedHallId() != that.getSelectedHallId()) {
        return false;
      }
      // Key presence is compared before values, so setting jumpTab to 0 makes the request unequal
      // to one that never set it, although both send 0.
      if (arguments.containsKey("jumpTab") != that.arguments.containsKey("jumpTab")) {
        return false;
      }
      if (getJumpTab() != that.getJumpTab()) {
        return false;
      }
      if (arguments.containsKey("autoFollowFlag") != that.arguments.containsKey("autoFollowFlag")) {
        return false;
      }
      if (getAutoFollowFlag() != that.getAutoFollowFlag()) {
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
      // Built from getter values including the 0 fallback, so requests that differ only in whether
      // an optional key was set to 0 share a hash while equals tells them apart.
      result = 31 * result + getSelectedHallId();
      result = 31 * result + getJumpTab();
      result = 31 * result + getAutoFollowFlag();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and all three values, showing 0 for optional keys that were never
      // set.
      return "ActionNoticeAreaFragmentToHallMainFragment(actionId=" + getActionId() + "){"
          + "selectedHallId=" + getSelectedHallId()
          + ", jumpTab=" + getJumpTab()
          + ", autoFollowFlag=" + getAutoFollowFlag()
          + "}";
    }
  }
}
