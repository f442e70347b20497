/*
 * Fills the caller's reference holder with the DAO's followed-hall list, so the caller reads the
 * result from followList.element afterwards.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.FollowHallItemHallTable
import jp.co.bravovel.pmap.models.table.HallTableDao

import kotlin.jvm.internal.Ref

suspend fun loadFollowHallList(
    followList: Ref.ObjectRef<List<FollowHallItemHallTable>>,
    dao: HallTableDao,
) {
    followList.element = dao.getFollowHallList()
}
