/*
 * When a hall pin's animation ends and its hall is still the selected one, this opens the pin's
 * info window and may close the hall panel.
 */
package jp.co.bravovel.pmap.ui.map

import android.animation.Animator
import com.google.android.gms.maps.model.Marker
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.searchFilters
import timber.log.Timber

class MapPinAnimationBoundListener(
  private val hallId: Int,
  private val fragment: MapsFragment,
  private val pin: Marker?,
  private val hallPassed: Int,
) : Animator.AnimatorListener {
  override fun onAnimationStart(animator: Animator) {

  }

  override fun onAnimationEnd(animator: Animator) {
    Timber.d("HallPanelLog pinDispAnime $hallId selectedHall : ${fragment.mapViewModel.selectedHall}")
    if (hallId == fragment.mapViewModel.selectedHall) {
      pin?.showInfoWindow()
      // Resetting the selection to 0 stops later animation ends from opening the window again
      // until a hall is selected anew.
      fragment.mapViewModel.selectedHall = 0

      // With no halls passed and search filters on, the hall panel closes after the window opens.
      if (hallPassed == 0 && searchFilters.isEnabled) {
        mapTopFragment?.closeHallPanel()
      }
    }
  }

  override fun onAnimationCancel(animator: Animator) {

  }

  override fun onAnimationRepeat(animator: Animator) {

  }
}
