/*
 * Holds one screen's three integer navigation arguments in a string-keyed map: a required
 * selectedHallId, plus jumpTab and autoFollowFlag, which default to 0. Instances come from
 * fromBundle or fromSavedStateHandle, which check incoming state, or from the Builder, which
 * starts from a hall id or copies an instance. toBundle and toSavedStateHandle write the same keys
 * back out. Every creation path stores selectedHallId, so its getter can unbox it directly.
 */
package jp.co.bravovel.pmap.hallScreen;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HallMainFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  private HallMainFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HallMainFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static HallMainFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HallMainFragmentArgs __result = new HallMainFragmentArgs();
    bundle.setClassLoader(HallMainFragmentArgs.class.getClassLoader());
    // selectedHallId has no fallback, so a bundle without it fails here with
    // IllegalArgumentException.
    if (bundle.containsKey("selectedHallId")) {
      int selectedHallId;
      selectedHallId = bundle.getInt("selectedHallId");
      __result.arguments.put("selectedHallId", selectedHallId);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedHallId\" is missing and does not have an android:defaultValue");
    }
    // Optional keys are always put into the map, as 0 when missing, so an instance read from a
    // bundle always has jumpTab and autoFollowFlag entries.
    if (bundle.containsKey("jumpTab")) {
      int jumpTab;
      jumpTab = bundle.getInt("jumpTab");
      __result.arguments.put("jumpTab", jumpTab);
    } else {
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

  /**
   * Same checks and defaults as fromBundle. Each stored value is unboxed into an int, so it must
   * be a non-null Integer.
   */
  @NonNull
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static HallMainFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HallMainFragmentArgs __result = new HallMainFragmentArgs();
    if (savedStateHandle.contains("selectedHallId")) {
      int selectedHallId;
      selectedHallId = savedStateHandle.get("selectedHallId");
      __result.arguments.put("selectedHallId", selectedHallId);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedHallId\" is missing and does not have an android:defaultValue");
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

  /**
   * Unboxes without a presence check and relies on every creation path having stored
   * selectedHallId.
   */
  @SuppressWarnings("unchecked")
  public int getSelectedHallId() {
    return (int) arguments.get("selectedHallId");
  }

  /**
   * Returns 0 both when jumpTab is absent and when it was set to 0.
   */
  @SuppressWarnings("unchecked")
  public int getJumpTab() {
    return arguments.containsKey("jumpTab") ? (int) arguments.get("jumpTab") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getAutoFollowFlag() {
    return arguments.containsKey("autoFollowFlag") ? (int) arguments.get("autoFollowFlag") : 0;
  }

  /**
   * Always writes jumpTab and autoFollowFlag, substituting 0, so fromBundle on the result reads
   * back the same getter values.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectedHallId")) {
      int selectedHallId = (int) arguments.get("selectedHallId");
      __result.putInt("selectedHallId", selectedHallId);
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
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedHallId")) {
      int selectedHallId = (int) arguments.get("selectedHallId");
      __result.set("selectedHallId", selectedHallId);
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

  /**
   * Compares presence before value for each key. For example, new Builder(5).build() is not equal
   * to fromBundle of a bundle holding only selectedHallId 5, because the latter stores jumpTab and
   * autoFollowFlag as 0.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HallMainFragmentArgs that = (HallMainFragmentArgs) object;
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
    return true;
  }

  /**
   * Uses only getter values, so instances that equals tells apart by key presence can share a
   * hash. For 5, 0, 0 the steps are 31+5=36, 36*31=1116, 1116*31=34596.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getSelectedHallId();
    result = 31 * result + getJumpTab();
    result = 31 * result + getAutoFollowFlag();
    return result;
  }

  @Override
  public String toString() {
    return "HallMainFragmentArgs{"
        + "selectedHallId=" + getSelectedHallId()
        + ", jumpTab=" + getJumpTab()
        + ", autoFollowFlag=" + getAutoFollowFlag()
        + "}";
  }

  /**
   * Setters change the builder's own map and return the builder for chaining. build() hands a copy
   * of that map to each new instance, so the instances stay independent.
   */
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    public Builder(int selectedHallId) {
      arguments.put("selectedHallId", selectedHallId);
    }

    /**
     * Copies every entry, including whether each optional key was present, so building with no
     * setter calls gives an instance equal to the original.
     */
    public Builder(@NonNull HallMainFragmentArgs original) {
      arguments.putAll(original.arguments);
    }

    @NonNull
    public HallMainFragmentArgs build() {
      HallMainFragmentArgs result = new HallMainFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedHallId(int selectedHallId) {
      arguments.put("selectedHallId", selectedHallId);
      return this;
    }

    @NonNull
    public Builder setJumpTab(int jumpTab) {
      arguments.put("jumpTab", jumpTab);
      return this;
    }

    @NonNull
    public Builder setAutoFollowFlag(int autoFollowFlag) {
      arguments.put("autoFollowFlag", autoFollowFlag);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getSelectedHallId() {
      return (int) arguments.get("selectedHallId");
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
