/*
 * Builds the navigation actions that leave the map top screen. Four carry no arguments and are
 * plain ActionOnlyNavDirections holding a single action id. The hall main action carries a
 * required hall id and two optional ints defaulting to 0. The filter action carries a required
 * non-null parent string. Each argument-bearing action keeps its values in a private map and turns
 * them into a Bundle in getArguments when the navigation library asks.
 */
package jp.co.bravovel.pmap.ui.map;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.co.bravovel.pmap.R;

public class MapTopFragmentDirections {
  private MapTopFragmentDirections() {
  }

  @androidx.annotation.NonNull
  public static ActionNavigationMapToHallMainFragment actionNavigationMapToHallMainFragment(
      int selectedHallId) {
    // The hall id is put by the constructor, so every returned action holds it.
    return new ActionNavigationMapToHallMainFragment(selectedHallId);
  }

  @androidx.annotation.NonNull
  public static NavDirections actionNavigationMapToSearchFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_map_to_searchFragment);
  }

  @androidx.annotation.NonNull
  public static NavDirections actionNavigationMapToNearHallListFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_map_to_nearHallListFragment);
  }

  @androidx.annotation.NonNull
  public static NavDirections actionNavigationMapToInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_map_to_infoFragment);
  }

  @androidx.annotation.NonNull
  public static NavDirections actionNavigationMapToFollowFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_map_to_followFragment);
  }

  @androidx.annotation.NonNull
  public static ActionNavigationMapToFilterFragment actionNavigationMapToFilterFragment(
      @androidx.annotation.NonNull String parent) {
    // The annotation alone does not stop null at runtime, so the constructor checks and throws
    // IllegalArgumentException.
    return new ActionNavigationMapToFilterFragment(parent);
  }

  public static class ActionNavigationMapToHallMainFragment implements NavDirections {
    /**
     * Boxed values by name; absence of an optional key means its setter was never called.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationMapToHallMainFragment(int selectedHallId) {
      this.arguments.put("selectedHallId", selectedHallId);
    }

    @androidx.annotation.NonNull
    public ActionNavigationMapToHallMainFragment setSelectedHallId(int selectedHallId) {
      // Replaces the hall id in place and returns this, so the same action object can be changed
      // after creation.
      this.arguments.put("selectedHallId", selectedHallId);
      return this;
    }

    @androidx.annotation.NonNull
    public ActionNavigationMapToHallMainFragment setJumpTab(int jumpTab) {
      this.arguments.put("jumpTab", jumpTab);
      return this;
    }

    @androidx.annotation.NonNull
    public ActionNavigationMapToHallMainFragment setAutoFollowFlag(int autoFollowFlag) {
      this.arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    @Override
    @androidx.annotation.NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always present, since the only constructor puts the hall id.
      if (arguments.containsKey("selectedHallId")) {
        int selectedHallId = (int) arguments.get("selectedHallId");
        __result.putInt("selectedHallId", selectedHallId);
      }
      // Unset options are written as 0, so the target always gets both keys; the getters use the
      // same defaults.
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
      // Returns 0 when setJumpTab was never called, matching the fallback in getArguments.
      return arguments.containsKey("jumpTab") ? (int) arguments.get("jumpTab") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getAutoFollowFlag() {
      return arguments.containsKey("autoFollowFlag") ? (int) arguments.get("autoFollowFlag") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationMapToHallMainFragment that = (ActionNavigationMapToHallMainFragment) object;
      if (arguments.containsKey("selectedHallId") != that.arguments.containsKey("selectedHallId")) {
        return false;
      }
      if (getSelectedHallId() != that.getSelectedHallId()) {
        return false;
      }
      // An explicit 0 and an absent key compare unequal here, though they produce the same hash.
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
      // With hall id 3 and no options: 31+3 = 34, 34*31 = 1054, 1054*31 = 32674, then times 31
      // plus the action id.
      result = 31 * result + getSelectedHallId();
      result = 31 * result + getJumpTab();
      result = 31 * result + getAutoFollowFlag();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationMapToHallMainFragment(actionId=" + getActionId() + "){"
          + "selectedHallId=" + getSelectedHallId()
          + ", jumpTab=" + getJumpTab()
          + ", autoFollowFlag=" + getAutoFollowFlag()
          + "}";
    }

    @Override
    public int getActionId() {
      // The same resource id for every instance, so including it in equals and hashCode changes no
      // result within this class.
      return R.id.action_navigation_map_to_hallMainFragment;
    }
  }

  public static class ActionNavigationMapToFilterFragment implements NavDirections {
    /**
     * Holds only the parent string; the constructor and setParent both reject null, so the stored
     * value is never null.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationMapToFilterFragment(@androidx.annotation.NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
    }

    @androidx.annotation.NonNull
    public ActionNavigationMapToFilterFragment setParent(@androidx.annotation.NonNull String parent) {
      // Rejecting null here keeps getParent non-null for the object's whole life, since the
      // constructor is the only other writer.
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @androidx.annotation.NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is set at construction and never removed, so the Bundle always carries parent as a
      // String.
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public String getParent() {
      return (String) arguments.get("parent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationMapToFilterFragment that = (ActionNavigationMapToFilterFragment) object;
      if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
        return false;
      }
      // Strings are compared by content, so two actions built with equal but distinct parent
      // strings are equal.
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
      // Uses the string's own hash, so equal parents give equal hashes, matching the content
      // comparison in equals.
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationMapToFilterFragment(actionId=" + getActionId() + "){"
          + "parent=" + getParent()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_map_to_filterFragment;
    }
  }
}
