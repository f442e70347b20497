/*
 * Shows a mutable list of SearchStringData as RecyclerView rows, each with a text line and an icon
 * picked by the item's type. Rows of type "hall" get a two-line spannable whose second line is the
 * pref in smaller gray text, while other types show the text alone. Taps go to the listener stored
 * by setOnItemClickListener, which must be called before any row is tapped.
 */
package jp.co.bravovel.pmap

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SearchAdapter(private val customList: MutableList<SearchStringData>) : RecyclerView.Adapter<SearchAdapter.CustomViewHolder>() {
    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int, text: String)
    }

    class CustomViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val searchString: TextView = view.findViewById(R.id.searchString)
        val searchIcon: ImageView = view.findViewById(R.id.searchIcon)

    }

    /**
     * Because this is lateinit, tapping a row before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAdapter.CustomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_search_item, parent, false)

        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchAdapter.CustomViewHolder, position: Int) {
        val data = customList[position]

        if (data.type == "hall"){
            //spannable
            val spannable = SpannableStringBuilder()

            spannable.append("${data.text}\n")

            // The start is taken after the newline, so only pref is styled; for text "Abc" the
            // spans run from index 4 to the end.
            val startSpan = spannable.length //スパン開始位
            spannable.append(data.pref)

            spannable.setSpan(RelativeSizeSpan(0.7f), startSpan, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.GRAY), startSpan, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            holder.searchString.text = spannable
        }else{
            holder.searchString.text = data.text
        }

        // Any type other than the three listed falls back to the generic search icon.
        holder.searchIcon.setImageResource(when(data.type){
            "station" -> R.drawable.train
            "area" -> R.drawable.area
            "hall" -> R.drawable.hall
            else -> R.drawable.icon_search

        })

        // The lambda keeps the position from bind time and reads that item's text from the list
        // only when the row is tapped.
        holder.itemView.setOnClickListener {
            if (customList.size > 0){
                listener.onItemClickListener(it, position, customList[position].text)
            }
        }
    }
    override fun getItemCount(): Int {
        return customList.size
    }
}
