/*
 * Builds the navigation requests that leave the near-hall list: one to a hall screen carrying
 * integer arguments, and one to the filter screen carrying a required parent string. Each request
 * keeps its values in a HashMap and offers fluent setters that return the same object.
 * getArguments turns that map into a Bundle, and getActionId returns a fixed action id from R. The
 * hall request always sends jumpTab and autoFollowFlag, using 0 when they were never set. Equality
 * and hashing take in both the arguments and the action id.
 */
package jp.co.bravovel.pmap.ui.map.nearHallList;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.co.bravovel.pmap.R;

public class NearHallListFragmentDirections {
  private NearHallListFragmentDirections() {
  }

  /**
   * selectedHallId is required here because the private constructor is the only way to create the
   * action, and it always stores that value.
   */
  @NonNull
  public static ActionNavigationNearHallListFragmentToHallMainFragment actionNavigationNearHallListFragmentToHallMainFragment(
      int selectedHallId) {
    return new ActionNavigationNearHallListFragmentToHallMainFragment(selectedHallId);
  }

  /**
   * A null parent throws IllegalArgumentException from the action's constructor before any
   * navigation happens.
   */
  @NonNull
  public static ActionNavigationNearHallListFragmentToFilterFragment actionNavigationNearHallListFragmentToFilterFragment(
      @NonNull String parent) {
    return new ActionNavigationNearHallListFragmentToFilterFragment(parent);
  }

  public static class ActionNavigationNearHallListFragmentToHallMainFragment implements NavDirections {
    /**
     * Holds boxed Integers under "selectedHallId", "jumpTab" and "autoFollowFlag"; only
     * selectedHallId is present from construction, and the other two appear only after their
     * setters run.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationNearHallListFragmentToHallMainFragment(int selectedHallId) {
        this.arguments.put("selectedHallId", selectedHallId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationNearHallListFragmentToHallMainFragment setSelectedHallId(
        int selectedHallId) {
      // Overwrites the value stored by the constructor; setters change this object and return it,
      // so calls can be chained before it is handed to the navigator.
      this.arguments.put("selectedHallId", selectedHallId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationNearHallListFragmentToHallMainFragment setJumpTab(int jumpTab) {
      this.arguments.put("jumpTab", jumpTab);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationNearHallListFragmentToHallMainFragment setAutoFollowFlag(
        int autoFollowFlag) {
      this.arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // selectedHallId is always present for an action built through the factory, so this guard
      // always passes.
      if (arguments.containsKey("selectedHallId")) {
        int selectedHallId = (Integer) arguments.get("selectedHallId");
        __result.putInt("selectedHallId", selectedHallId);
      }
      if (arguments.containsKey("jumpTab")) {
        int jumpTab = (Integer) arguments.get("jumpTab");
        __result.putInt("jumpTab", jumpTab);
      } else {
        // An unset jumpTab is still sent as 0, so the receiving side always finds the key; an
        // action built with only selectedHallId 5 yields a Bundle with selectedHallId 5, jumpTab 0
        // and autoFollowFlag 0.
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
      // Unboxing cannot meet a missing value, because the constructor always stores
      // selectedHallId.
      return (Integer) arguments.get("selectedHallId");
    }

    @SuppressWarnings("unchecked")
    public int getJumpTab() {
      // Reads the map directly, and falls back to the same 0 that getArguments supplies.
      return arguments.containsKey("jumpTab") ? (Integer) arguments.get("jumpTab") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getAutoFollowFlag() {
      // Falls back to 0 when the setter was never called, matching what getArguments writes.
      return arguments.containsKey("autoFollowFlag") ? (Integer) arguments.get("autoFollowFlag") : 0;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_nearHallListFragment_to_hallMainFragment;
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
      ActionNavigationNearHallListFragmentToHallMainFragment that = (ActionNavigationNearHallListFragmentToHallMainFragment) object;
      if (arguments.containsKey("selectedHallId") != that.arguments.containsKey("selectedHallId")) {
        return false;
      }
      if (getSelectedHallId() != that.getSelectedHallId()) {
        return false;
      }
      // Presence is compared as well as value, so an action with jumpTab explicitly set to 0 is
      // not equal to one that never set it, even though both send 0 in getArguments.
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
      // Uses the getter values, including the 0 fallback, so an action with jumpTab set to 0 and
      // one without it hash alike while equals tells them apart, which the hashCode contract
      // allows.
      result = 31 * result + getSelectedHallId();
      result = 31 * result + getJumpTab();
      result = 31 * result + getAutoFollowFlag();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationNearHallListFragmentToHallMainFragment(actionId=" + getActionId() + "){"
          + "selectedHallId=" + getSelectedHallId()
          + ", jumpTab=" + getJumpTab()
          + ", autoFollowFlag=" + getAutoFollowFlag()
          + "}";
    }
  }

  /**
   * Request to the filter screen whose only argument, parent, is never null, because both the
   * constructor and setParent reject null.
   */
  public static class ActionNavigationNearHallListFragmentToFilterFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationNearHallListFragmentToFilterFragment(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
        this.arguments.put("parent", parent);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationNearHallListFragmentToFilterFragment setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true for a constructed action, so the Bundle carries "parent" as a String, the form
      // that FilterFragmentArgs.fromBundle reads back.
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParent() {
      return (String) arguments.get("parent");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_nearHallListFragment_to_filterFragment;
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
      ActionNavigationNearHallListFragmentToFilterFragment that = (ActionNavigationNearHallListFragmentToFilterFragment) object;
      // Key presence, the null-safe parent value and the action id must all match, so two requests
      // with the same parent string are equal.
      if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
        return false;
      }
      if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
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
      // Folds in the parent's hash and then the action id with the 31 multiplier, starting from 1.
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationNearHallListFragmentToFilterFragment(actionId=" + getActionId() + "){"
          + "parent=" + getParent()
          + "}";
    }
  }
}
