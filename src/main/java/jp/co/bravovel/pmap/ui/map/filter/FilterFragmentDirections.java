/*
 * Supplies static factories for the two outgoing actions from the filter destination, each an
 * ActionOnlyNavDirections that carries an action id from R and no arguments.
 */
package jp.co.bravovel.pmap.ui.map.filter;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import jp.co.bravovel.pmap.R;

public class FilterFragmentDirections {
  private FilterFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFilterFragmentToFilterFragmentHistory() {
    return new ActionOnlyNavDirections(R.id.action_filterFragment_to_filterFragmentHistory);
  }

  @NonNull
  public static NavDirections actionFilterFragmentToFilterFragmentMachine() {
    return new ActionOnlyNavDirections(R.id.action_filterFragment_to_filterFragmentMachine);
  }
}
