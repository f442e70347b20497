/*
 * Holds the single required string argument "parent" for a navigation destination and converts it
 * between a Bundle, a SavedStateHandle and this object. Values live in a raw HashMap keyed by
 * argument name. fromBundle and fromSavedStateHandle fill the map only after checking that the key
 * exists and the value is non-null. The Builder hands its map to the private map constructor, and
 * toBundle and toSavedStateHandle write the value back under the same key, so a round trip through
 * either form gives an equal object.
 */
package jp.co.bravovel.pmap.ui.map.filter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FilterFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; "parent" is the only key any method here stores, and every instance
   * reached through the public factories or the Builder has it set.
   */
  private final HashMap arguments = new HashMap();

  private FilterFragmentArgs() {
  }

  private FilterFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FilterFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FilterFragmentArgs __result = new FilterFragmentArgs();
    // Sets the class loader before reading so that any values the Bundle unparcels are resolved
    // with this app's class loader.
    bundle.setClassLoader(FilterFragmentArgs.class.getClassLoader());
    // A missing key and a present but null value both throw IllegalArgumentException, since
    // "parent" has no default.
    if (bundle.containsKey("parent")) {
      String parent;
      parent = bundle.getString("parent");
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parent", parent);
    } else {
      throw new IllegalArgumentException("Required argument \"parent\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FilterFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FilterFragmentArgs __result = new FilterFragmentArgs();
    // Same missing and null checks as fromBundle, applied to a SavedStateHandle; the raw get is
    // assigned to a String, so a stored value of another type fails here with ClassCastException.
    if (savedStateHandle.contains("parent")) {
      String parent;
      parent = savedStateHandle.get("parent");
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parent", parent);
    } else {
      throw new IllegalArgumentException("Required argument \"parent\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getParent() {
    // The cast is unchecked; the factories and the Builder only ever store a String under this
    // key, so it holds for every instance they produce.
    return (String) arguments.get("parent");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The guard only matters for the empty map that the private no-arg constructor creates before
    // a factory fills it.
    if (arguments.containsKey("parent")) {
      String parent = (String) arguments.get("parent");
      __result.putString("parent", parent);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("parent")) {
      String parent = (String) arguments.get("parent");
      __result.set("parent", parent);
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
    FilterFragmentArgs that = (FilterFragmentArgs) object;
    // Compares key presence first, then the values with a null-safe equals, so two instances built
    // with the same parent string are equal.
    if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
      return false;
    }
    if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the parent's hash with the 31 multiplier; a parent of "a" (hash 97)
    // gives 31 * 1 + 97 = 128, and equal objects hash alike because both read getParent.
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FilterFragmentArgs{"
        + "parent=" + getParent()
        + "}";
  }

  /**
   * Starts either from a required parent or from a copy of an existing instance's map, then lets
   * setParent replace the value before build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
        this.arguments.put("parent", parent);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FilterFragmentArgs original) {
      // Copies the entries into the Builder's own map, so later setParent calls on the Builder
      // leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public FilterFragmentArgs build() {
      // The constructor copies the map with putAll, so two build calls give independent instances
      // and later setter calls do not alter results already built.
      FilterFragmentArgs result = new FilterFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParent() {
      return (String) arguments.get("parent");
    }
  }
}
