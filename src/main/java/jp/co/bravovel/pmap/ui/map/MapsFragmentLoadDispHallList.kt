/*
 * Gets the halls inside the given map bounds, then loads their stored pin icons into
 * mapViewModel.pinImage on an IO coroutine.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

//    表示範囲内のホールを取得
suspend fun MapsFragment.loadDispHallList(
  topLatitude: Double,
  bottomLatitude: Double,
  leftLongitude: Double,
  rightLongitude: Double
) {
  val hallDispList = getDispHallList(
    topLatitude,
    bottomLatitude,
    leftLongitude,
    rightLongitude,
  )
  Timber.d("MapProjection: ${hallDispList.size}")
  if(hallDispList.size > 0) {
//  画像を取得
    CoroutineScope(Dispatchers.IO).launch {
      mapViewModel.pinImage = database.hallMapIconDao().getHallMapIcons(hallDispList.map { it.id })
    }
  }
}
