/*
 * Binds a list of MyArea rows to RecyclerView items that each show a name and a follow button, and
 * keeps a running count of followed rows. Each bind recounts the follow flags into followCount.
 * Each button tap flips one row's flag, either through FollowArea.setFollow with the current
 * user's id or, when afterInstallation is true, only locally. After a tap, the registered
 * OnItemClickListener receives the new count, and a tap on the row itself hands its MyArea to
 * onMyAreaClick.
 */
package jp.co.bravovel.pmap.ui.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics

import timber.log.Timber

private const val TYPE_ITEM: Int = 1
private const val TYPE_FOOTER: Int = 2

/**
 * エリアのリストアダプター
 */
class AreaFollowAdapter(
    private val customList: List<MyArea>,
    private val afterInstallation: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Alert {

    /**
     * Set only through setOnItemClickListener, and because it is lateinit, any tap before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnItemClickListener

    /**
     * Number of rows whose follow flag is true; rebuilt on every bind, then moved by one per
     * successful tap.
     */
    var followCount: Int = 0

    /**
     * Ignores viewType, so every row inflates the same item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_area_follow_item, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val area = customList[position]
        val holder = viewHolder as CustomViewHolder
        holder.searchText.text = area.text
        // Rows with an empty city get no follow button, so they can never be followed or
        // unfollowed from here.
        if (customList[position].city == "") {
            holder.areaFollowBtn.visibility = View.GONE
        } else {
            holder.areaFollowBtn.visibility = View.VISIBLE
        }

        if (customList[position].follow) {
            customList[position].follow = true
            followOn(holder)
        } else {
            customList[position].follow = false
            followOff(holder)
        }

        /** フォロー数取得 **/
        var currentFollowCount = 0
        // Counts the whole list, not just visible rows; with four rows of which two are followed,
        // followCount becomes 2 whatever earlier taps did.
        for (i in customList.indices) {
            if (customList[i].follow) currentFollowCount++
        }
        followCount = currentFollowCount


        holder.areaFollowBtn.setOnClickListener {
            val context = it.context
            // 現在フォロー中の場合
            if (customList[position].follow) {
                // The flag, style and count change only when setFollow succeeds; a null user id
                // does nothing, and a failure shows the minimum-count alert.
                if (!afterInstallation) {
                    UserInfo.getInstance().userId?.apply {
                        val result = FollowArea.setFollow(customList[position].pref, customList[position].city, FollowAction.UNFOLLOW, this)
                        if (result.isSuccess) {
                            result.getOrThrow() // TODO : 不要な処理の可能性
                            customList[position].follow = false
                            followOff(holder)
                            followCount -= 1
                        }
                        if (result.exceptionOrNull() != null) {
                            alertFollowAreaMinCount(holder.view.context)
                        }
                    }
                } else {
                    // In afterInstallation mode the flag flips locally and FollowArea is never
                    // called.
                    customList[position].follow = false
                    followOff(holder)
                    followCount -= 1
                }
            } else {
                // フォローを２５を超えてしようとしたときはＮＧ
                if (followCount >= FollowArea.FOLLOW_AREA_MAX_COUNT) {
                    alertFollowAreaMaxCount(context)
                } else {
                    if (!afterInstallation) {
                        UserInfo.getInstance().userId?.apply {
                            val result = FollowArea.setFollow(customList[position].pref, customList[position].city, FollowAction.FOLLOW, this)
                            if (result.isSuccess) {
                                result.getOrThrow() // TODO : 不要な処理の可能性
                                customList[position].follow = true
                                followOn(holder)
                                followCount += 1
                            }
                            if (result.exceptionOrNull() != null) {
                                // A failed follow request is reported with the maximum-count
                                // alert.
                                alertFollowAreaMaxCount(holder.view.context)
                            }
                        }
                    } else {
                        customList[position].follow = true
                        followOn(holder)
                        followCount += 1
                    }
                }
            }
            // Runs after every tap, including refused or failed ones, so the listener may get an
            // unchanged count.
            listener.onItemClickListener(it, position, followCount)

            // Reads the flag after the tap, so it logs the new state only when the change went
            // through.
            FirebaseAnalytics.faEventTapFollowAreaFirst(customList[position].follow, customList[position].pref, customList[position].city)
        }
        // A tap anywhere else on the row passes that row's MyArea to onMyAreaClick.
        holder.itemView.setOnClickListener {
            Timber.d(customList[position].toString())
            listener.onMyAreaClick(customList[position])
        }
    }

    /**
     * Followed style: white text on the follow color with the followOffText label.
     */
    fun followOn(holder: CustomViewHolder) {
        holder.areaFollowBtn.text =
                holder.view.context.getString(R.string.followOffText)
        holder.areaFollowBtn.setBackgroundColor(holder.view.context.getColor(R.color.follow))
        holder.areaFollowBtn.setTextColor(holder.view.context.getColor(R.color.white))
    }

    /**
     * Unfollowed style, the inverse of followOn: follow-colored text on white with the
     * followOnText label.
     */
    fun followOff(holder: CustomViewHolder) {
        holder.areaFollowBtn.text =
                holder.view.context.getString(R.string.followOnText)
        holder.areaFollowBtn.setBackgroundColor(holder.view.context.getColor(R.color.white))
        holder.areaFollowBtn.setTextColor(holder.view.context.getColor(R.color.follow))
    }

    override fun getItemCount() = customList.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int, followCount: Int)
        fun onMyAreaClick(setupArea: MyArea)
    }

    /**
     * Looks up the text and button once per holder, so rebinding does not search the view again.
     */
    class CustomViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val searchText: TextView = view.findViewById(R.id.searchText)
        val areaFollowBtn: MaterialButton = view.findViewById(R.id.followButton)
    }
}
