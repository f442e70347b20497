package jp.co.bravovel.pmap.ui.map

import com.bumptech.glide.Glide
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import jp.co.bravovel.pmap.searchFilters
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Walks the displayed halls and loads each hall's icon image into its existing marker. Halls with
 * no marker yet or no icon are skipped, and so are halls outside an active filter, which keep the
 * small pin. Glide targets must be set on the main thread.
 */
suspend fun setupMarkerImages(
    fragment: MapsFragment,
    hallDispList: Ref.ObjectRef<List<HallOnTheMap>>
) = withContext(Dispatchers.Main) {
    for (hall in hallDispList.element) {
        if (hall.passed == 0 && searchFilters.isEnabled) continue
        if (fragment.mapViewModel.dispMarkers.none { it.hallID == hall.id }) continue
        val orgPinImage = fragment.mapViewModel.pinImage.findLast { it.hallId == hall.id } ?: continue
        val action = if (hall.followedAt == null) FollowAction.UNFOLLOW else FollowAction.FOLLOW
        Glide.with(fragment)
            .asBitmap()
            .load(orgPinImage.imageUrl)
            .into(MapMarkerImageTarget(fragment, if (action == FollowAction.FOLLOW) 1 else 0, hall, hall.id, orgPinImage, action))
    }
}
