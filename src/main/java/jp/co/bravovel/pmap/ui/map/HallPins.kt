/*
 * Fetches pin icons for a set of hall ids, stores them in the map view model, and sets each
 * matching marker's image by whether its hall is followed. It then starts marker image setup on an
 * IO coroutine. Nothing is changed when the response is null or holds no pins.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.table.HallMapIcon
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun loadHallPins(
    hallIds:String,
    fragment:MapsFragment,
    hallDispList: Ref.ObjectRef<List<HallOnTheMap>>
) {
    val ret = PwApi.getHallMapPin(hallIds)
    Timber.d("MapHallIDsiconImages: $ret")
    if(ret != null) {
        if (ret.result.body.pins.size > 0) {
            // pinImage is replaced as a whole by this response, so icons from earlier calls are
            // dropped.
            fragment.mapViewModel.pinImage =
                ret.result.body.pins.map {
                    HallMapIcon(
                        it.hallId,
                        it.pinColor,
                        it.imageUrl
                    )
                }
            for (hallIcon in fragment.mapViewModel.pinImage) {
                // Throws NoSuchElementException when no displayed hall matches the icon
                val hall = hallDispList.element.last {
                    it.id == hallIcon.hallId
                }
                try {
                    // A null followedAt means the hall is treated as unfollowed.
                    if (hall.followedAt == null)
                        fragment.setMarkerImage(
                            hallIcon.hallId,
                            FollowAction.UNFOLLOW
                        )
                    else
                        fragment.setMarkerImage(hallIcon.hallId, FollowAction.FOLLOW)
                }catch (e:Exception){
                    Timber.w(e.message)
                }
            }
            // The launched job is not awaited, so this function returns before setupMarkerImages
            // finishes.
            CoroutineScope(Dispatchers.IO).launch {
                setupMarkerImages(fragment,hallDispList)
            }
        }
    }
}
