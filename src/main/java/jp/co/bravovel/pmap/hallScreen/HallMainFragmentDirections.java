/*
 * Builds the navigation action from the hall screen to the machine detail screen. The static
 * factory takes the required selectedMachineId. Chained setters then add jumpTab and
 * autoFollowFlag to that same action object. Whatever navigates with it reads the target from
 * getActionId and the values from getArguments.
 */
package jp.co.bravovel.pmap.hallScreen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.co.bravovel.pmap.R;

public class HallMainFragmentDirections {
  /**
   * Private, so this holder of static factories cannot be instantiated from outside.
   */
  private HallMainFragmentDirections() {
  }

  @NonNull
  public static ActionHallMainFragmentToMachineDetailFragment actionHallMainFragmentToMachineDetailFragment(
      int selectedMachineId) {
    return new ActionHallMainFragmentToMachineDetailFragment(selectedMachineId);
  }

  public static class ActionHallMainFragmentToMachineDetailFragment implements NavDirections {
    /**
     * selectedMachineId is stored from construction, while the optional keys appear only after
     * their setter is called.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionHallMainFragmentToMachineDetailFragment(int selectedMachineId) {
      arguments.put("selectedMachineId", selectedMachineId);
    }

    /**
     * Setters change this object and return it, so anything already holding the action sees later
     * changes.
     */
    @NonNull
    public ActionHallMainFragmentToMachineDetailFragment setSelectedMachineId(int selectedMachineId) {
      arguments.put("selectedMachineId", selectedMachineId);
      return this;
    }

    @NonNull
    public ActionHallMainFragmentToMachineDetailFragment setJumpTab(int jumpTab) {
      arguments.put("jumpTab", jumpTab);
      return this;
    }

    @NonNull
    public ActionHallMainFragmentToMachineDetailFragment setAutoFollowFlag(int autoFollowFlag) {
      arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    /**
     * Builds a new Bundle on each call. jumpTab and autoFollowFlag are always written, as 0 when
     * never set, so all three keys are present.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedMachineId")) {
        int selectedMachineId = (int) arguments.get("selectedMachineId");
        __result.putInt("selectedMachineId", selectedMachineId);
      }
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

    /**
     * Unboxes directly and relies on the constructor having stored selectedMachineId.
     */
    @SuppressWarnings("unchecked")
    public int getSelectedMachineId() {
      return (int) arguments.get("selectedMachineId");
    }

    @SuppressWarnings("unchecked")
    public int getJumpTab() {
      return arguments.containsKey("jumpTab") ? (int) arguments.get("jumpTab") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getAutoFollowFlag() {
      return arguments.containsKey("autoFollowFlag") ? (int) arguments.get("autoFollowFlag") : 0;
    }

    /**
     * Also compares the action id besides each key's presence and value. As in the args class, a
     * jumpTab set to 0 is not equal to a jumpTab never set.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHallMainFragmentToMachineDetailFragment that = (ActionHallMainFragmentToMachineDetailFragment) object;
      if (arguments.containsKey("selectedMachineId") != that.arguments.containsKey("selectedMachineId")) {
        return false;
      }
      if (getSelectedMachineId() != that.getSelectedMachineId()) {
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the three values and then the action id with factor 31. For 7, 0, 0 the running value
     * goes 38, 1178, 36518, and the last step adds the action id to 36518*31=1132058.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getSelectedMachineId();
      result = 31 * result + getJumpTab();
      result = 31 * result + getAutoFollowFlag();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHallMainFragmentToMachineDetailFragment(actionId=" + getActionId() + "){"
          + "selectedMachineId=" + getSelectedMachineId()
          + ", jumpTab=" + getJumpTab()
          + ", autoFollowFlag=" + getAutoFollowFlag()
          + "}";
    }

    /**
     * Fixed resource id naming this action, the same for every instance, so equality and hashing
     * depend only on the arguments.
     */
    @Override
    public int getActionId() {
      return R.id.action_hallMainFragment_to_machineDetailFragment;
    }
  }
}
