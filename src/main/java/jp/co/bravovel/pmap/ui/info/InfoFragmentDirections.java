/*
 * Builds the two argument-free actions leaving the info screen, one to the map destination and one
 * to the info item web view; each wraps only its action id.
 */
package jp.co.bravovel.pmap.ui.info;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import jp.co.bravovel.pmap.R;

public class InfoFragmentDirections {
  private InfoFragmentDirections() {
  }

  @androidx.annotation.NonNull
  public static NavDirections actionInfoFragmentToNavigationMap() {
    return new ActionOnlyNavDirections(R.id.action_infoFragment_to_navigation_map);
  }

  @androidx.annotation.NonNull
  public static NavDirections actionInfoFragmentToInfoItemWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.action_infoFragment_to_infoItemWebViewFragment);
  }
}
