/*
 * Provides a search screen over the map: it lists past queries, sends a typed query with the
 * current map position to PwApi, lists the matches, and on a tap closes itself and moves the
 * shared map fragment to the chosen place. Each assignment to searchMode rebuilds
 * searchStringList, the list the adapter shows, from either searchHistory or searchResult and sets
 * the header labels, so the screen's state changes go through that setter. History is kept most
 * recent first, in memory and in a private file as one comma-joined string, read back each time
 * the view is created. The bottom navigation is hidden while this screen is resumed and shown
 * again on every way out.
 */
package jp.co.bravovel.pmap.ui.map.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import jp.co.bravovel.pmap.Const
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.SearchAdapter
import jp.co.bravovel.pmap.SearchStringData
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.api.SearchResult
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentSearchBinding
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.nowLocation
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.ui.map.MapViewModel
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

private const val HISTORY_FILE = "history.txt"

class SearchFragment : Fragment(), Alert {

    /**
     * Set in onAttach and used for dialogs, file access and the keyboard service, so it must not
     * be read before the fragment is attached.
     */
    lateinit var app_context: Context

    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; code that may run after the view is gone
     * uses _binding?.let instead.
     */
    private val binding get() = _binding!!

    /**
     * The setter does all its work before storing the new value, so inside the when the field
     * still holds the old mode. Assigning the same mode again still rebuilds the list. For
     * example, with history ["a","b"], setting HISTORY yields two rows of type "history". The list
     * is cleared and refilled in place because the adapter holds this same instance. Replacing it
     * would leave the adapter showing the old list.
     */
    protected var searchMode: SearchMode = SearchMode.CLEAR
        set(value) {
            when(value) {
                SearchMode.CLEAR -> {
                    _binding?.let {
                        it.listTitle.text = ""
                        it.listClear.text = ""
                    }
                    // CLEAR empties only what is displayed; searchHistory and searchResult keep
                    // their contents.
                    searchStringList.clear()
                    adapter?.notifyDataSetChanged()
                    Timber.d("searchMode: clear")
                }
                SearchMode.HISTORY -> {
                    searchStringList.clear()
                    for (data in searchHistory) {
                        searchStringList.add(SearchStringData(data.text,"history",""))
                    }
                    _binding?.let {
                        it.listTitle.text = "検索履歴"
                        it.listClear.text = "すべて消去"
                    }
                    adapter?.notifyDataSetChanged()
                    Timber.d("searchMode: history")
                }
                SearchMode.RESULT -> {
                    searchStringList.clear()
                    for (result in searchResult) {
                        // Rows are built in the order of searchResult, so a row's position is also
                        // its index in searchResult.
                        searchStringList.add(SearchStringData(result.name,result.type, result.pref))
                    }
                    _binding?.let {
                        it.listTitle.text = "検索候補"
                        it.listClear.text = "Max50件"
                    }
                    adapter?.notifyDataSetChanged()
                    Timber.d("searchMode: result")
                }
            }
            field = value
        }

    private var adapter: SearchAdapter? = null

    private val mapViewModel: MapViewModel by activityViewModels()

    /**
     * Handed to the adapter in onCreateView; it must only be mutated, never reassigned.
     */
    var searchStringList = mutableListOf<SearchStringData>()

    var searchHistory = mutableListOf<SearchStringData>()

    var searchResult = mutableListOf<SearchResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentSearchBinding.inflate(inflater, container, false)

        // A new adapter is made for each new view, but it wraps the same list, so the rows survive
        // the view being recreated.
        adapter = SearchAdapter(searchStringList)
        binding.stringList.also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.setHasFixedSize(true)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.stringList.adapter = null
        adapter = null
        _binding = null
    }

    override fun onAttach(context: Context){
        super.onAttach(context)
        app_context = context
        // Registered with this fragment as owner, so the callback follows the fragment's
        // lifecycle. Like the exit button, it shows the bottom navigation again before leaving.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            bottomNavigation.visibility = View.VISIBLE
            findNavController().navigateUp()
        }
    }

    override fun onResume(){
        super.onResume()
        bottomNavigation.visibility = View.GONE
    }

    override fun onDetach(){
        super.onDetach()
        bottomNavigation.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //仕切り線の追加
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // onViewCreated runs for each new view, so the divider is added to the freshly inflated
        // list only.
        binding.stringList.addItemDecoration(divider)

        //プログレスバー消去
        binding.progressBar.visibility = View.GONE

        // RecyclerView内のアイテムにタップリスナ設定
        adapter?.setOnItemClickListener(object: SearchAdapter.OnItemClickListener{
            override fun onItemClickListener(view: View, position: Int, text: String) {
                // setText fires afterTextChanged, which sets CLEAR because the text is now
                // non-empty. RESULT is then set explicitly, and search() refills the results.
                if (searchMode == SearchMode.HISTORY) {
                    binding.searchText.setText(text)

                    //soft keyboard を下げる
                    var v = activity?.currentFocus
                    if (v != null) {
                        val imm = app_context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken,0)
                    }

                    searchMode = SearchMode.RESULT
                    search()
                } else {
                    //検索結果がタップされた
                    if (findNavController().currentDestination?.id == R.id.searchFragment) {
                        bottomNavigation.visibility = View.VISIBLE
                        findNavController().navigateUp()

                        // Safe to index by position, because in this branch the rows were built
                        // from searchResult in the same order.
                        var result = searchResult[position]
                        val target = LatLng(result.lat, result.lng)
                        // Only a positive hid selects a hall and opens its panel; other results
                        // only move the camera.
                        if (result.hid > 0) {
                            mapViewModel.selectedHall = result.hid
                        }
                        mapViewModel.isCameraMove = false
                        mapsFragment?.clearMarker()
                        // Centers the map on the result at zoom 15.5.
                        mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(target,15.5f,false)
                        if (result.hid > 0) {
                            mapsFragment?.makeHallPanel(result.hid,target.latitude,target.longitude,false)
                            mapViewModel.selectedHall = result.hid
                        }
                        // searchHistory[0] is the newest query, because addHistory inserts at
                        // index 0; it is empty text when there is no history.
                        FirebaseAnalytics.faEventTapMapSearchResult(result.type,text, if(searchHistory.size > 0) searchHistory[0].text else "")
                    }
                }
            }
        })

        binding.exitButton.setOnClickListener {
            bottomNavigation.visibility = View.VISIBLE
            findNavController().navigateUp()
        }

        binding.clearButton.setOnClickListener {
            binding.searchText.text.clear()
            // Clearing the text already switches to HISTORY through afterTextChanged; this
            // assignment rebuilds the same list again.
            searchMode = SearchMode.HISTORY
        }

        // SearchTextがFocusされた時のリスナ登録
        binding.searchText.setOnFocusChangeListener { v, hasFocus ->
            Log.d("searchText", "hasFocus : $hasFocus")

            var imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            if (!hasFocus) {
                //フォーカスが外れたときに、キーボードとカーソルを非表示にする
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            }else {
                //フォーカスがあたったときに、キーボードとカーソルを表示にする
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // SearchTextが変化した時に呼ばれるリスナ
        binding.searchText.addTextChangedListener(object:
            TextWatcher {
            override fun afterTextChanged(s:Editable?) {
                // Any typed text hides the list until Enter is pressed; emptying the field shows
                // history and drops old results.
                if(binding.searchText.text.length > 0) {
                    binding.clearButton.visibility = View.VISIBLE
                    searchMode = SearchMode.CLEAR
                } else {
                    binding.clearButton.visibility = View.GONE
                    searchMode = SearchMode.HISTORY
                    searchResult.clear()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Enter key が離された時の処理
        binding.searchText.setOnKeyListener{ v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // The field stays disabled until search() returns early or its coroutine finishes,
                // which keeps a second query from starting while one is in flight.
                binding.searchText.isEnabled = false
                searchResult.clear()
                searchMode = SearchMode.RESULT
                search()
            }
            false
        }

        // すべて消去が押された時の処理
        binding.listClear.setOnClickListener {
            // Acts only in HISTORY mode with at least one entry; in RESULT mode the same label
            // shows "Max50件" and a tap does nothing.
            if (searchMode == SearchMode.HISTORY && searchHistory.size > 0) {
                AlertDialog.Builder(app_context)
                        .setTitle(R.string.app_name)
                        .setMessage("検索履歴をすべて消去してもよろしいですか？")
                        .setPositiveButton("はい") { _, _ ->
                            deleteFiles(HISTORY_FILE)
                            // Clears the file, the in-memory history and the visible rows
                            // together, so none of them is left out of step.
                            searchHistory.clear()
                            searchStringList.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        .setNegativeButton("いいえ") { _, _ ->

                        }
                        .show()

            }
        }

        // ViewにOnKeyListenerを設定し、イベント処理を検出
        view.setOnKeyListener { v, keyCode, event ->
            // キーが戻るキーであり、イベントがデフォルトのアクションかを確認
            val isBackKey = (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN).also {

                // Because of also, this logs on every key event that reaches the view, not only
                // the back key.
                Log.d("backKey", "Click!")
            }
            // Returning true consumes back-key presses that reach the root view itself.
            isBackKey
        }
        // Viewをフォーカス可能にし、フォーカスを要求
        view.isFocusableInTouchMode = true
        view.requestFocus()

        // The root view takes focus first and then the text field does, so the focus listener
        // shows the keyboard.
        binding.searchText.requestFocus()

        // null means no history file yet; searchMode then keeps its initial CLEAR. File text "x,y"
        // becomes two history entries.
        val history = readFiles(HISTORY_FILE)
        if (history !=null) {
            var items = history.split(",")
            searchHistory.clear()
            for (item in items) {
                searchHistory.add(SearchStringData(item,"history",""))
            }
            searchMode = SearchMode.HISTORY
        }

    }

    /**
     * Needs non-empty text, otherwise it shows an alert and enables the field again. The request
     * runs in a coroutine on the main dispatcher, which updates searchResult and the mode when the
     * reply arrives.
     */
    private fun search () {
        if (binding.searchText.text.length == 0) {
            alertMessage(app_context,"ホール名・駅・市区郡などを入力してください。")
            binding.searchText.isEnabled = true
            return
        }
        var q = binding.searchText.text.toString()

        //話し中というプログレスを表示

        binding.progressBar.visibility = View.VISIBLE

        // This scope is not tied to the fragment's lifecycle, so the code after the request checks
        // _binding before touching views.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                var lat = nowLocation?.target?.latitude
                var lng = nowLocation?.target?.longitude

                // If either coordinate is missing, both fall back to the default location.
                if (lat == null || lng == null) {
                    lat = Const.defaultLocationLatitude
                    lng = Const.defaultLocationLongitude
                }

                var response = PwApi.getNameSelectList(q,lat,lng,"check")

                // History is updated only when results come back, so queries with no match are not
                // recorded.
                if (response?.result?.isNotEmpty() == true) {
                    addHistory(q)
                    searchResult.clear()
                    for (result in response.result) {
                        searchResult.add(result)
                    }
                    searchMode = SearchMode.RESULT
                } else {
                    searchMode = SearchMode.CLEAR
                    alertMessage(app_context,"該当するデータがありません。")
                }

            } catch (e: IOException) {
                alertInternetIsNotConnected(app_context)
            }
            // Runs after the success, empty-result and IOException paths alike.
            _binding?.let {
                it.searchText.isEnabled = true
                it.progressBar.visibility = View.GONE
            }
        }

        // Logged right after the coroutine is launched, before any response has arrived.
        FirebaseAnalytics.faEventSearchMap(q)
    }

    /**
     * Moves the query to the front without duplicates: with history [b,a,c], adding "a" gives
     * [a,b,c]. The whole list is then written back to the file.
     */
    @Throws(IOException::class)
    internal fun addHistory (str: String) {

        //もし同じワードがヒストリーリストにあったら一旦削除
        if ((searchHistory.size - 1) >= 0) {
            // Removes only the first match; the break is needed because removing an item shifts
            // the later indices.
            for (i in 0..(searchHistory.size-1)) {
                if (searchHistory[i].text == str) {
                    searchHistory.removeAt(i)
                    break
                }
            }
        }

        searchHistory.add(0,SearchStringData(str,"history",""))

        var stringHistory = mutableListOf<String>()
        for (data in searchHistory) {
            stringHistory.add(data.text)
        }
        // The whole file is rewritten on each call, and nothing here limits the number of entries.
        saveFile(HISTORY_FILE,stringHistory.joinToString(","))
    }

    @Throws(IOException::class)
    private fun saveFile (file_name: String, text: String) {
        // MODE_PRIVATE replaces any earlier contents. The file lands in filesDir, where readFiles
        // and deleteFiles look for it.
        app_context.openFileOutput(file_name, Context.MODE_PRIVATE).use {
            it.write(text.toByteArray())
        }
    }

    private fun readFiles(file_name: String): String? {

        var text: String
        var file = File(app_context.filesDir, file_name).apply {
            if (!exists()) {
                Log.d("debug", "No file exists")
                // A non-local return from readFiles out of the apply block, so text is never read
                // in this case.
                return null
            }

            text = bufferedReader().use{
                it.readText()
            }
        }
        return text
    }

    private fun deleteFiles(file_name: String) {
        var file = File(app_context.filesDir, file_name).apply {
            if (exists()) {
                delete()
            }
        }
    }
}
