/*
 * Creates the single navigation action from the hall notice screen to the hall main screen. The
 * factory takes the required hall id. jumpTab and autoFollowFlag have optional setters and fall
 * back to 0 when left unset. getArguments always writes all three ints into the Bundle that the
 * navigation controller passes to the destination.
 */
package jp.co.bravovel.pmap.ui.notice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.co.bravovel.pmap.R;

public class NoticeHallFragmentDirections {
  private NoticeHallFragmentDirections() {
  }

  @NonNull
  public static ActionNoticeHallFragmentToHallMainFragment actionNoticeHallFragmentToHallMainFragment(
      int selectedHallId) {
    return new ActionNoticeHallFragmentToHallMainFragment(selectedHallId);
  }

  public static class ActionNoticeHallFragmentToHallMainFragment implements NavDirections {
    /**
     * Holds boxed Integers by name. The constructor sets "selectedHallId"; the other two keys
     * appear only once their setters run.
     */
    private final HashMap arguments = new HashMap();

    private ActionNoticeHallFragmentToHallMainFragment(int selectedHallId) {
      this.arguments.put("selectedHallId", selectedHallId);
    }

    @NonNull
    public ActionNoticeHallFragmentToHallMainFragment setSelectedHallId(int selectedHallId) {
      this.arguments.put("selectedHallId", selectedHallId);
      return this;
    }

    @NonNull
    public ActionNoticeHallFragmentToHallMainFragment setJumpTab(int jumpTab) {
      this.arguments.put("jumpTab", jumpTab);
      return this;
    }

    @NonNull
    public ActionNoticeHallFragmentToHallMainFragment setAutoFollowFlag(int autoFollowFlag) {
      this.arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedHallId")) {
        // Unboxes the stored Integer. The constructor always sets this key, so the check passes
        // for every instance the factory creates.
        int selectedHallId = (int) arguments.get("selectedHallId");
        __result.putInt("selectedHallId", selectedHallId);
      }
      if (arguments.containsKey("jumpTab")) {
        int jumpTab = (int) arguments.get("jumpTab");
        __result.putInt("jumpTab", jumpTab);
      } else {
        // Writes the default 0 explicitly so the destination always finds both optional keys.
        __result.putInt("jumpTab", 0);
      }
      if (arguments.containsKey("autoFollowFlag")) {
        int autoFollowFlag = (int) arguments.get("autoFollowFlag");
        __result.putInt("autoFollowFlag", autoFollowFlag);
      } else {
        __result.putInt("autoFollowFlag", 0);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSelectedHallId() {
      return (int) arguments.get("selectedHallId");
    }

    @SuppressWarnings("unchecked")
    public int getJumpTab() {
      // Returns 0 when unset, matching the value getArguments writes.
      return arguments.containsKey("jumpTab") ? (int) arguments.get("jumpTab") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getAutoFollowFlag() {
      return arguments.containsKey("autoFollowFlag") ? (int) arguments.get("autoFollowFlag") : 0;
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
      ActionNoticeHallFragmentToHallMainFragment that = (ActionNoticeHallFragmentToHallMainFragment) object;
      if (arguments.containsKey("selectedHallId") != that.arguments.containsKey("selectedHallId")) {
        return false;
      }
      if (getSelectedHallId() != that.getSelectedHallId()) {
        return false;
      }
      // Presence counts as well as value. An action whose jumpTab was set to 0 is not equal to one
      // left unset, even though both give the same Bundle and the same hash.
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
      // Example: hall id 5, jumpTab 2, flag 0 and action id a give ((31 + 5) * 31 + 2) * 31 + 0 =
      // 34658, then 34658 * 31 + a = 1074398 + a. Large values wrap around as ints.
      result = 31 * result + getSelectedHallId();
      result = 31 * result + getJumpTab();
      result = 31 * result + getAutoFollowFlag();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNoticeHallFragmentToHallMainFragment(actionId=" + getActionId() + "){"
          + "selectedHallId=" + getSelectedHallId()
          + ", jumpTab=" + getJumpTab()
          + ", autoFollowFlag=" + getAutoFollowFlag()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the graph action; equals and hashCode include it along with the three
      // arguments.
      return R.id.action_noticeHallFragment_to_hallMainFragment;
    }
  }
}
