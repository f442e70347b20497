/*
 * Binds a list of nearby areas to rows, each with a follow toggle button. Each button's label and
 * colors mirror the item's mutable followFlag. A tap calls FollowArea.setFollow with the opposite
 * action. The flag is flipped and the button restyled only on success; a failure shows a
 * count-limit alert, and every tap is then logged to analytics. The items are the same objects the
 * caller passed in, so flag changes made here are visible to the caller.
 */
package jp.co.bravovel.pmap.ui.map.nearAreaList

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

/**
 * Alert supplies the minimum and maximum follow-count alerts shown when setFollow fails.
 */
class NearAreaListAdapter(private val customList: List<NearAreaListData>) :
        RecyclerView.Adapter<NearAreaListAdapter.CustomViewHolder>(), Alert {

    class CustomViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val areaNameTxt: TextView = view.findViewById(R.id.nearAreaListAreaName)
        val areaFollowBtn: MaterialButton = view.findViewById(R.id.followButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // リスト項目のビューを生成する
        return CustomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_near_area_item, parent, false))
    }

    override fun onBindViewHolder(holder: NearAreaListAdapter.CustomViewHolder, position: Int) {
        holder.areaNameTxt.text = customList[position].areaName

        // When followFlag is true, the button shows the unfollow label on a filled background;
        // when it is false, it shows the follow label on white.
        if(customList[position].followFlag) {
            holder.areaFollowBtn.text = holder.view.context.getString(R.string.followOffText)
            holder.areaFollowBtn.setBackgroundColor(holder.view.context.getColor(R.color.follow))
            holder.areaFollowBtn.setTextColor(holder.view.context.getColor(R.color.white))
        } else {
            holder.areaFollowBtn.text = holder.view.context.getString(R.string.followOnText)
            holder.areaFollowBtn.setBackgroundColor(holder.view.context.getColor(R.color.white))
            holder.areaFollowBtn.setTextColor(holder.view.context.getColor(R.color.follow))
        }

        holder.areaFollowBtn.setOnClickListener { v ->

            val context = v.context
            // A missing user ID falls back to an empty string, and the request is still sent.
            val userId = UserInfo.instance.userId ?: ""

            // The position is captured when the row is bound, so the tap acts on the item this row
            // was last bound to.
            if(customList[position].followFlag) {
                val o = FollowArea.setFollow(
                        customList[position].prefName,
                        customList[position].cityName,
                        FollowAction.UNFOLLOW,
                        userId,
                )
                // The button is restyled in place rather than through notifyItemChanged, so the
                // row is not rebound.
                if (o.isSuccess) {

                    customList[position].followFlag = false
                    holder.areaFollowBtn.text = holder.view.context.getString(R.string.followOnText)
                    holder.areaFollowBtn.setBackgroundColor(holder.view.context.getColor(R.color.white))
                    holder.areaFollowBtn.setTextColor(holder.view.context.getColor(R.color.follow))
                }

                // Any failed unfollow is reported as reaching the minimum follow count, whatever
                // the exception is.
                o.exceptionOrNull()?.also {
                    alertFollowAreaMinCount(context)
                }
            } else {
                val o = FollowArea.setFollow(
                        customList[position].prefName,
                        customList[position].cityName,
                        FollowAction.FOLLOW,
                        userId,
                )
                if (o.isSuccess) {
                    customList[position].followFlag = true
                    holder.areaFollowBtn.text = holder.view.context.getString(R.string.followOffText)
                    holder.areaFollowBtn.setBackgroundColor(holder.view.context.getColor(R.color.follow))
                    holder.areaFollowBtn.setTextColor(holder.view.context.getColor(R.color.white))
                }

                o.exceptionOrNull()?.also {
                    // In the same way, any failed follow is reported as reaching the maximum
                    // follow count.
                    alertFollowAreaMaxCount(context)
                }
            }
            
            // Google Analytics（アナリティクスイベントタップ：フォロー・フォロー解除）
            FirebaseAnalytics.faEventTapFollowAreaMap(
                    customList[position].followFlag,
                    customList[position].prefName,
                    customList[position].cityName
            )
            
        }

    }

    override fun getItemCount(): Int {

        // リストのデータ件数を返す
        return customList.size
    }

}
