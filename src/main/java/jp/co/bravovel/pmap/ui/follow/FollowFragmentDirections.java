/*
 * Builds the navigation actions that leave the follow screen. The map action takes no arguments.
 * The hall main action carries a required hall id and two optional ints, kept in a private map.
 * getArguments turns that map into the Bundle the navigation library passes on, writing 0 for any
 * option never set. Setters return the same object, so calls can be chained before the action is
 * handed to navigate.
 */
package jp.co.bravovel.pmap.ui.follow;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.co.bravovel.pmap.R;

public class FollowFragmentDirections {
  private FollowFragmentDirections() {
  }

  @androidx.annotation.NonNull
  public static ActionFollowFragmentToHallMainFragment actionFollowFragmentToHallMainFragment(
      int selectedHallId) {
    // The hall id is stored at construction, so every instance holds it and getSelectedHallId
    // never unboxes a missing entry.
    return new ActionFollowFragmentToHallMainFragment(selectedHallId);
  }

  @androidx.annotation.NonNull
  public static NavDirections actionFollowFragmentToNavigationMap() {
    return new ActionOnlyNavDirections(R.id.action_followFragment_to_navigation_map);
  }

  public static class ActionFollowFragmentToHallMainFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value; a key absent here is an optional argument whose
     * setter was never called.
     */
    private final HashMap arguments = new HashMap();

    private ActionFollowFragmentToHallMainFragment(int selectedHallId) {
      this.arguments.put("selectedHallId", selectedHallId);
    }

    @androidx.annotation.NonNull
    public ActionFollowFragmentToHallMainFragment setSelectedHallId(int selectedHallId) {
      this.arguments.put("selectedHallId", selectedHallId);
      return this;
    }

    @androidx.annotation.NonNull
    public ActionFollowFragmentToHallMainFragment setJumpTab(int jumpTab) {
      this.arguments.put("jumpTab", jumpTab);
      return this;
    }

    @androidx.annotation.NonNull
    public ActionFollowFragmentToHallMainFragment setAutoFollowFlag(int autoFollowFlag) {
      this.arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    @Override
    @androidx.annotation.NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present, since the only constructor puts it; the check keeps the same
      // shape as the optional keys below.
      if (arguments.containsKey("selectedHallId")) {
        int selectedHallId = (int) arguments.get("selectedHallId");
        __result.putInt("selectedHallId", selectedHallId);
      }
      // An unset option is written as 0, so the destination always finds both int keys in the
      // Bundle.
      if (arguments.containsKey("jumpTab")) {
        int jumpTab = (int) arguments.get("jumpTab");
        __result.putInt("jumpTab", jumpTab);
      } else {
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
      // Without setJumpTab the map has no entry, so 0 is returned, as in getArguments.
      if (!arguments.containsKey("jumpTab")) {
        return 0;
      }
      return (int) arguments.get("jumpTab");
    }

    @SuppressWarnings("unchecked")
    public int getAutoFollowFlag() {
      if (!arguments.containsKey("autoFollowFlag")) {
        return 0;
      }
      return (int) arguments.get("autoFollowFlag");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFollowFragmentToHallMainFragment that = (ActionFollowFragmentToHallMainFragment) object;
      // Presence is compared before value, so an action whose jumpTab was set to 0 is not equal to
      // one that never set it, though both getters read 0.
      if (arguments.containsKey("selectedHallId") != that.arguments.containsKey("selectedHallId")) {
        return false;
      }
      if (getSelectedHallId() != that.getSelectedHallId()) {
        return false;
      }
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
      // The action id is a fixed resource constant for this class, so this check passes for any
      // two instances that reach it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With hall id 5 and both options unset: 31*1+5 = 36, then 36*31+0 = 1116, then 1116*31+0 =
      // 34596, before the action id is folded in; the set-to-0 and unset cases share a hash though
      // equals separates them.
      result = 31 * result + getSelectedHallId();
      result = 31 * result + getJumpTab();
      result = 31 * result + getAutoFollowFlag();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFollowFragmentToHallMainFragment(actionId=" + getActionId() + "){"
          + "selectedHallId=" + getSelectedHallId()
          + ", jumpTab=" + getJumpTab()
          + ", autoFollowFlag=" + getAutoFollowFlag()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_followFragment_to_hallMainFragment;
    }
  }
}
