/*
 * Syncs the icon table with the cache: it deletes rows for shown halls that have no cached icon,
 * then saves every cached icon.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.HallOnTheMap

// ホール画像キャッシュの更新
fun MapsFragment.updateHallMapIcons(
  hallDispList: List<HallOnTheMap>,
) {
  val cachedIcons = mapViewModel.pinImage
  val hallIds = hallDispList.map { it.id }
  val cachedIds = cachedIcons.map { it.hallId }
  // 画像が無いホールのIDを取得
  val invalidIds = hallIds.minus(cachedIds)
  // 画像が無いホールはキャッシュから削除
  val iconDao = database.hallMapIconDao()
  iconDao.deleteAll(invalidIds)
  // 取得済みの画像を保存
  iconDao.insertHallMapIcons(cachedIcons)
}
