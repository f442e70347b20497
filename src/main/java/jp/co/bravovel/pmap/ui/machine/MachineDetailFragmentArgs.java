/*
 * Holds the arguments read by the machine detail screen: a required machine id and two optional
 * ints that default to 0. Instances come from a Bundle or a SavedStateHandle, where a missing
 * machine id throws IllegalArgumentException, or from Builder, which copies its map into a new
 * instance on build. toBundle and toSavedStateHandle write the values back out, filling 0 for
 * unset options, so reading that output back yields the same getter values.
 */
package jp.co.bravovel.pmap.ui.machine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MachineDetailFragmentArgs implements NavArgs {
  /**
   * Name-to-boxed-value map; every construction path puts selectedMachineId, so
   * getSelectedMachineId can unbox without a presence check.
   */
  private final HashMap arguments = new HashMap();

  private MachineDetailFragmentArgs() {
  }

  private MachineDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the builder's map, so later builder setters do not
    // change an args object already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MachineDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MachineDetailFragmentArgs __result = new MachineDetailFragmentArgs();
    // Sets the loader the bundle uses to unparcel its values, before any key is read.
    bundle.setClassLoader(MachineDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectedMachineId")) {
      int selectedMachineId;
      selectedMachineId = bundle.getInt("selectedMachineId");
      __result.arguments.put("selectedMachineId", selectedMachineId);
    } else {
      // The machine id has no default, so a Bundle without it is rejected here rather than
      // producing an object whose getter would fail on unboxing.
      throw new IllegalArgumentException("Required argument \"selectedMachineId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("jumpTab")) {
      int jumpTab;
      jumpTab = bundle.getInt("jumpTab");
      __result.arguments.put("jumpTab", jumpTab);
    } else {
      // Missing options are stored as 0, so objects from this path always contain all three keys.
      __result.arguments.put("jumpTab", 0);
    }
    if (bundle.containsKey("autoFollowFlag")) {
      int autoFollowFlag;
      autoFollowFlag = bundle.getInt("autoFollowFlag");
      __result.arguments.put("autoFollowFlag", autoFollowFlag);
    } else {
      __result.arguments.put("autoFollowFlag", 0);
    }
    return __result;
  }

  @NonNull
  public static MachineDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MachineDetailFragmentArgs __result = new MachineDetailFragmentArgs();
    if (savedStateHandle.contains("selectedMachineId")) {
      int selectedMachineId;
      // SavedStateHandle.get returns the stored object, which is unboxed to int here; this path
      // applies the same required and default rules as fromBundle.
      selectedMachineId = savedStateHandle.get("selectedMachineId");
      __result.arguments.put("selectedMachineId", selectedMachineId);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedMachineId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("jumpTab")) {
      int jumpTab;
      jumpTab = savedStateHandle.get("jumpTab");
      __result.arguments.put("jumpTab", jumpTab);
    } else {
      __result.arguments.put("jumpTab", 0);
    }
    if (savedStateHandle.contains("autoFollowFlag")) {
      int autoFollowFlag;
      autoFollowFlag = savedStateHandle.get("autoFollowFlag");
      __result.arguments.put("autoFollowFlag", autoFollowFlag);
    } else {
      __result.arguments.put("autoFollowFlag", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSelectedMachineId() {
    return (int) arguments.get("selectedMachineId");
  }

  @SuppressWarnings("unchecked")
  public int getJumpTab() {
    // Args built from Builder(int) lack jumpTab until setJumpTab is called; until then this
    // returns 0, as toBundle writes.
    return arguments.containsKey("jumpTab") ? (int) arguments.get("jumpTab") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getAutoFollowFlag() {
    return arguments.containsKey("autoFollowFlag") ? (int) arguments.get("autoFollowFlag") : 0;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // True for objects from every construction path shown; absent options are written as 0 below,
    // so the Bundle always carries both option keys.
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

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, but stores the values in a fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedMachineId")) {
      int selectedMachineId = (int) arguments.get("selectedMachineId");
      __result.set("selectedMachineId", selectedMachineId);
    }
    if (arguments.containsKey("jumpTab")) {
      int jumpTab = (int) arguments.get("jumpTab");
      __result.set("jumpTab", jumpTab);
    } else {
      __result.set("jumpTab", 0);
    }
    if (arguments.containsKey("autoFollowFlag")) {
      int autoFollowFlag = (int) arguments.get("autoFollowFlag");
      __result.set("autoFollowFlag", autoFollowFlag);
    } else {
      __result.set("autoFollowFlag", 0);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MachineDetailFragmentArgs that = (MachineDetailFragmentArgs) object;
    if (arguments.containsKey("selectedMachineId") != that.arguments.containsKey("selectedMachineId")) {
      return false;
    }
    if (getSelectedMachineId() != that.getSelectedMachineId()) {
      return false;
    }
    // Presence is compared as well as value, so args from fromBundle, which always hold jumpTab,
    // differ from args built by Builder(int) without setJumpTab, even though both report 0.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For machine id 7 with both options at 0: 31*1+7 = 38, 38*31+0 = 1178, 1178*31+0 = 36518; no
    // action id is mixed in, unlike the directions classes.
    result = 31 * result + getSelectedMachineId();
    result = 31 * result + getJumpTab();
    result = 31 * result + getAutoFollowFlag();
    return result;
  }

  @Override
  public String toString() {
    return "MachineDetailFragmentArgs{"
        + "selectedMachineId=" + getSelectedMachineId()
        + ", jumpTab=" + getJumpTab()
        + ", autoFollowFlag=" + getAutoFollowFlag()
        + "}";
  }

  /**
   * Mutable assembler for args: set values in any order, then call build, which snapshots the
   * current map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(MachineDetailFragmentArgs original) {
      // Copies every key of the original, including which options were explicitly present, so a
      // rebuilt object keeps the same equals behaviour.
      this.arguments.putAll(original.arguments);
    }

    public Builder(int selectedMachineId) {
      // Only the required id is put; the options stay absent and read as 0 through the getters
      // until they are set.
      this.arguments.put("selectedMachineId", selectedMachineId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public MachineDetailFragmentArgs build() {
      MachineDetailFragmentArgs result = new MachineDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedMachineId(int selectedMachineId) {
      this.arguments.put("selectedMachineId", selectedMachineId);
      return this;
    }

    @NonNull
    public Builder setJumpTab(int jumpTab) {
      this.arguments.put("jumpTab", jumpTab);
      return this;
    }

    @NonNull
    public Builder setAutoFollowFlag(int autoFollowFlag) {
      this.arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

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
  }
}
