/*
 * Builds the contents of a Google Maps info window for a hall marker: the hall name plus an
 * optional announcement styled by event type. Announcements come from the shared hallEvents map;
 * when a hall has no entry and connetNetwork is set, the event is fetched in a coroutine. The
 * fetch stores its first event in hallEvents, may pass it to mapsFragment, and re-shows the window
 * so this method runs again. The second run reads the stored event and draws the announcement.
 */
package jp.co.bravovel.pmap

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.HallEventType
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import jp.co.bravovel.pmap.utilities.getDp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Markers that use this adapter must carry a HallOnTheMap tag; any other tag makes the cast in
 * getInfoContents throw.
 */
class HallMapInfoAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? {
        // Returning null keeps the default window frame, so Maps calls getInfoContents for the
        // inner view.
        return null
    }

    override fun getInfoContents(marker: Marker): View {
        // A new view is inflated on every call, so margins, visibility and colours set below never
        // carry over from an earlier window.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_map_info, null)

        val hall = marker.tag as HallOnTheMap
        var eventType = HallEventType.NONE
        var eventTitle = ""
        var eventBody1 = ""
        // If the key is present but mapped to null, no fetch is made and the type stays NONE with
        // an empty title, so no announcement is shown.
        if (hallEvents.containsKey(hall.id)) {
            if (hallEvents[hall.id] != null) {
                val event = hallEvents[hall.id]!!
                eventType = event.eventType
                eventTitle = event.decodedEventTitle.toString()
                eventBody1 = event.decodedEventText.toString()
            }
        } else {
            if (connetNetwork) {
                // Fetched off the map's thread; the window opens without the announcement and is
                // shown again once the event is in hallEvents.
                CoroutineScope(Dispatchers.Main).launch {
                    val event = PwApi.getHallEvent(hall.id.toString())
                    // イベント情報の更新があった場合はホールパネルの情報を変更
                    if (event != null) {
                        // An empty list stores nothing, so the next opening of this window fetches
                        // again.
                        if (event.list.size > 0) {
                            // These writes happen after this call has built and returned its view,
                            // so they feed only the change check below.
                            eventType = event.list[0].eventType
                            eventTitle = event.list[0].decodedEventTitle.toString()
                            eventBody1 = event.list[0].decodedEventText.toString()
                            if (hallEvents.containsKey(hall.id)) {
                                if (hallEvents[hall.id] != null) {
                                    val currentEvent = hallEvents[hall.id]!!
                                    // The panel is updated only when the fetched event differs
                                    // from the cached one in type, title or either body; a hall
                                    // seen for the first time always updates it.
                                    if (currentEvent.eventType != eventType
                                        || currentEvent.eventTitle != eventTitle
                                        || currentEvent.eventBody1 != event.list[0].eventBody1
                                        || currentEvent.eventBody2 != event.list[0].eventBody2) {
                                        mapsFragment?.changeHallPanel(event.list[0])
                                    }
                                }
                            } else {
                                mapsFragment?.changeHallPanel(event.list[0])
                            }
                            // Caching here makes the next getInfoContents call take the first
                            // branch and skip the network.
                            hallEvents[hall.id] = event.list[0]
                            // Maps draws the contents once as a snapshot, so showing the window
                            // again is what makes the new event visible.
                            if (marker.isInfoWindowShown) marker.showInfoWindow()
                        }
                    }
                }
            }
        }

        val hallName = view.findViewById<TextView>(R.id.mapInfoHallName)
        hallName.text = hall.name

        val announceLayout = view.findViewById<ConstraintLayout>(R.id.mapInfoAnnouncementLayout)
        // An empty title hides the whole announcement, whatever the type or body.
        if (eventTitle.count() > 0) {
            val announcementBack = view.findViewById<View>(R.id.mapInfoAnnouncementBack)
            val announcementBorder = view.findViewById<View>(R.id.mapInfoAnnouncementBorder)
            val announcementTextTitle = view.findViewById<TextView>(R.id.mapInfoAnnouncementTitle)
            val announcementTextBody = view.findViewById<TextView>(R.id.mapInfoAnnouncementText)

            // Sets the frame, background and colours for each type; the second when below fills in
            // the text.
            when(eventType) {
                HallEventType.NONE -> {
                    // A NONE event with a title still hides the announcement.
                    announceLayout.visibility = View.GONE
                }
                HallEventType.TRIAL -> {
                    announceLayout.visibility = View.VISIBLE
                    announcementBorder.visibility = View.VISIBLE
                    announcementBorder.setBackgroundResource(R.drawable.announcement_background_trial)
                    announcementBack.visibility = View.GONE
                    announcementTextTitle.setTextColor(view.context.getColor(R.color.announcementTrialTitle))
                    // TRIAL shows only the title. The second when never makes this body visible
                    // again.
                    announcementTextBody.visibility = View.GONE
                    announcementTextBody.setTextColor(view.context.getColor(R.color.announcementTrialText))
                }
                HallEventType.BASIC -> {
                    announceLayout.visibility = View.VISIBLE
                    announcementBorder.visibility = View.VISIBLE
                    announcementBorder.setBackgroundResource(R.drawable.announcement_background_basic)
                    announcementBack.visibility = View.GONE
                    announcementTextTitle.setTextColor(view.context.getColor(R.color.announcementBasicTitle))
                    announcementTextBody.visibility = View.VISIBLE
                    announcementTextBody.setTextColor(view.context.getColor(R.color.announcementBasicText))
                }
                HallEventType.ADVANCE -> {
                    // 余白を dp 単位で直接設定
                    var temp = (announcementBack.layoutParams as ViewGroup.MarginLayoutParams)
                    // dp are converted with the system display metrics and truncated by toInt. At
                    // density 2.0, 3dp becomes 6px; at 1.5 it becomes 4.5 and truncates to 4px.
                    temp.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    temp.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    temp.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    temp.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    announcementBack.layoutParams = temp
                    // The same variable is reused for each view. Each changed params object is
                    // assigned back so its view takes the new margins.
                    temp = (announcementTextTitle.layoutParams as ViewGroup.MarginLayoutParams)
                    temp.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    temp.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    announcementTextTitle.layoutParams = temp
                    temp = (announcementTextBody.layoutParams as ViewGroup.MarginLayoutParams)
                    temp.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    temp.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    announcementTextBody.layoutParams = temp

                    announceLayout.visibility = View.VISIBLE
                    announcementBorder.visibility = View.VISIBLE
                    // ADVANCE gives the border a plain colour, while the other types use
                    // drawables.
                    announcementBorder.setBackgroundColor(view.context.getColor(R.color.announcementAdvanceBorder))
                    announcementBack.visibility = View.VISIBLE
                    announcementBack.setBackgroundResource(R.drawable.announcement_background_advance_background)
                    announcementTextTitle.setTextColor(view.context.getColor(R.color.announcementAdvanceTitle))
                    announcementTextBody.visibility = View.VISIBLE
                    announcementTextBody.setTextColor(view.context.getColor(R.color.announcementAdvanceText))
                }
                HallEventType.PREMIUM -> {
                    announceLayout.visibility = View.VISIBLE
                    announcementBorder.visibility = View.VISIBLE
                    announcementBorder.setBackgroundResource(R.drawable.announcement_background_premium_border)
                    announcementBack.visibility = View.VISIBLE
                    announcementBack.setBackgroundResource(R.drawable.announcement_background_premium_background)
                    announcementTextTitle.setTextColor(view.context.getColor(R.color.announcementPremiumTitle))
                    announcementTextBody.visibility = View.VISIBLE
                    announcementTextBody.setTextColor(view.context.getColor(R.color.announcementPremiumText))
                }
                HallEventType.ROYAL -> {
                    announceLayout.visibility = View.VISIBLE
                    announcementBorder.visibility = View.VISIBLE
                    announcementBorder.setBackgroundResource(R.drawable.announcement_background_royal_border)
                    announcementBack.visibility = View.VISIBLE
                    announcementBack.setBackgroundResource(R.drawable.announcement_background_royal_background)
                    announcementTextTitle.setTextColor(view.context.getColor(R.color.announcementRoyalTitle))
                    announcementTextBody.visibility = View.VISIBLE
                    announcementTextBody.setTextColor(view.context.getColor(R.color.announcementRoyalText))
                }
            }
            when(eventType) {
                HallEventType.NONE -> {

                }
                HallEventType.TRIAL -> {
                    announcementTextTitle.text = eventTitle
                }
                // For these types, the body shown or hidden in the first when is decided again
                // here from the text itself.
                HallEventType.BASIC, HallEventType.ADVANCE, HallEventType.PREMIUM, HallEventType.ROYAL -> {
                    announcementTextTitle.text = eventTitle
                    if (eventBody1.count() > 0) {
                        announcementTextBody.visibility = View.VISIBLE
                        announcementTextBody.text = eventBody1
                        // A body containing a line break gets the height from getDp(32f); a single
                        // line gets getDp(16f). For example, "A\nB" takes the first branch and
                        // "AB" the second.
                        if (eventBody1.indexOf("\n") >= 0) {
                            val prm = announcementTextBody.layoutParams
                            prm.height = getDp(32f).toInt()
                            announcementTextBody.layoutParams = prm
                        } else {
                            val prm = announcementTextBody.layoutParams
                            prm.height = getDp(16f).toInt()
                            announcementTextBody.layoutParams = prm
                        }
                    } else {
                        // An empty body is hidden even though the type's styling above made it
                        // visible.
                        announcementTextBody.visibility = View.GONE
                    }
                }
            }
        } else {
            announceLayout.visibility = View.GONE
        }
        return view
    }
}
