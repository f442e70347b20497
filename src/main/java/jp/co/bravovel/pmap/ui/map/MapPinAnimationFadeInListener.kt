/*
 * When a fade-in ends on the selected hall's pin, this opens that pin's info window and clears the
 * selection, with no panel handling.
 */
package jp.co.bravovel.pmap.ui.map

import android.animation.Animator
import com.google.android.gms.maps.model.Marker
import timber.log.Timber

class MapPinAnimationFadeInListener(
  private val hallId: Int,
  private val fragment: MapsFragment,
  private val pin: Marker?
) : Animator.AnimatorListener {
  override fun onAnimationStart(animator: Animator) {

  }

  override fun onAnimationEnd(animator: Animator) {
    Timber.d("HallPanelLog pinDispAnime $hallId selectedHall : ${fragment.mapViewModel.selectedHall}")
    if (hallId == fragment.mapViewModel.selectedHall) {
      pin?.showInfoWindow()
      // Clearing the selection stops later animations of this pin from reopening the window.
      fragment.mapViewModel.selectedHall = 0
    }
  }

  override fun onAnimationCancel(animator: Animator) {

  }

  override fun onAnimationRepeat(animator: Animator) {

  }

}
