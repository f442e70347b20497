/*
 * Lets the user choose a machine to filter the map by, showing search history, search results, or
 * attention and new-machine lists supplied by FilterMachineViewModel through a list adapter.
 * Assigning filterMachineMode swaps which views are visible and copies the mode into the view
 * model. Each mode change is followed by onRefresh, and the reloaded list comes back through the
 * filterMachines LiveData observed in onViewCreated. Searching adds the typed text to the shared
 * searchFilters history and saves it with FilterService before refreshing. Picking a machine first
 * checks over the network that some hall has it, then stores it in searchFilters.inputFilter,
 * navigates up and posts a "selectMachine" fragment result.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineBinding
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Implementing Alert supplies the alertMessage helper that onSearch uses for the empty-input
 * warning.
 */
class FilterMachineFragment : Fragment(), Alert {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentFilterMachineBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onAttach, so it can only be read after attach; it is used for dialogs, the ad view
     * and saving filters.
     */
    private lateinit var app_context: Context

    /**
     * Kept so the filterMachines observer can submit new lists; it is dropped in onDestroyView.
     */
    private var filterMachineAdapter: FilterMachineAdapter? = null

    /**
     * The setter writes through binding, so it may only be assigned while the view exists. The
     * initializer bypasses the setter, which is why onCreateView assigns HISTORY again to apply
     * the visibilities.
     */
    protected var filterMachineMode: FilterMachineMode = FilterMachineMode.HISTORY
        set(value) {
            when (value) {
                FilterMachineMode.HISTORY -> {
                    binding.listTitle.text = "検索履歴"
                    binding.listClear.visibility = View.GONE
                    binding.resultBackButton.visibility = View.GONE
                    binding.searchTextView.visibility = View.VISIBLE
                    binding.listTileView.visibility = View.VISIBLE
                    binding.footerMenu.visibility = View.VISIBLE
                    binding.attentionView.visibility = View.GONE
                }
                FilterMachineMode.RESULT -> {
                    binding.listTitle.text = "検索結果"
                    binding.listClear.visibility = View.GONE
                    binding.resultBackButton.visibility = View.VISIBLE
                    binding.searchTextView.visibility = View.VISIBLE
                    binding.listTileView.visibility = View.VISIBLE
                    binding.footerMenu.visibility = View.GONE
                    binding.attentionView.visibility = View.GONE
                }
                // The attention and new-machine modes change only the caption and the section
                // visibilities, so listTitle, listClear and resultBackButton keep whatever the
                // previous mode set.
                FilterMachineMode.ATTENTION_PACHI -> {
                    binding.attentionText.text = "パチンコ注目機種からさがす"
                    binding.searchTextView.visibility = View.GONE
                    binding.listTileView.visibility = View.GONE
                    binding.footerMenu.visibility = View.GONE
                    binding.attentionView.visibility = View.VISIBLE
                }
                FilterMachineMode.ATTENTION_SLOT -> {
                    binding.attentionText.text = "パチスロ注目機種からさがす"
                    binding.searchTextView.visibility = View.GONE
                    binding.listTileView.visibility = View.GONE
                    binding.footerMenu.visibility = View.GONE
                    binding.attentionView.visibility = View.VISIBLE
                }
                FilterMachineMode.NEW_MACHINE -> {
                    binding.attentionText.text = "新台からさがす"
                    binding.searchTextView.visibility = View.GONE
                    binding.listTileView.visibility = View.GONE
                    binding.footerMenu.visibility = View.GONE
                    binding.attentionView.visibility = View.VISIBLE
                }
            }
            // The view model gets the mode before the next onRefresh, which relies on it to decide
            // what to load.
            viewModel.mode = value
            field = value
        }

    /**
     * Created lazily on first access, which first happens when onCreateView binds the view model.
     */
    private val viewModel: FilterMachineViewModel by viewModels {
        FilterMachineViewModelFactory(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_machine, container, false)

        binding.filterMachineViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.filterList.layoutManager = LinearLayoutManager(context)

        // Every row tap is routed to onClickItem, which branches on the item type.
        val listener = FilterMachineListener { clicked -> onClickItem(clicked) }
        filterMachineAdapter = FilterMachineAdapter(viewLifecycleOwner, viewModel, listener)
        binding.filterList.adapter = filterMachineAdapter

        // Goes through the setter, so the history layout is applied before the first load.
        filterMachineMode = FilterMachineMode.HISTORY
        binding.exitButton.setOnClickListener { onBack(false) }
        binding.resultBackButton.setOnClickListener { onBackHistory() }
        binding.listClear.setOnClickListener { onClickClear() }
        binding.pachiAttention.setOnClickListener { onPachiAttention() }
        binding.slotAttention.setOnClickListener { onSlotAttention() }
        binding.newMachine.setOnClickListener { onNewMachine() }
        binding.attentionBackButton.setOnClickListener { onBackHistory() }

        // Showing and hiding the soft keyboard follows the search field's focus, so moving focus
        // elsewhere closes the keyboard.
        binding.searchText.setOnFocusChangeListener{v, hasFocus ->
            Log.d("searchText", "hasFocus : ${hasFocus}")
            if(!hasFocus){
                val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            else{
                val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        binding.searchText.addTextChangedListener(object: android.text.TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            // Emptying the field, whether by typing or through the clear button, returns to
            // history mode and reloads the list.
            override fun afterTextChanged(p0: android.text.Editable?) {
                if(binding.searchText.text.length > 0) {
                    binding.clearButton.visibility = View.VISIBLE
                }else{
                    binding.clearButton.visibility = View.GONE
                    filterMachineMode = FilterMachineMode.HISTORY
                    onRefresh()
                }
            }
        })

        // Fires on the Enter release only, so one key press searches once. Returning false lets
        // the EditText still handle the key itself.
        binding.searchText.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action==KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_ENTER) {
                onSearch()
            }
            false
        }

        // Clearing the text triggers the watcher above, which switches to history mode and
        // refreshes.
        binding.clearButton.setOnClickListener {
            binding.searchText.text.clear()
            binding.searchText.isFocusable = true
        }

        // Pressing these areas asks focus to move to the touched view, taking it off the search
        // field so its focus listener can hide the keyboard. The event is then handed on to the
        // view's normal touch handling.
        binding.toolbar.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                v.requestFocus()
            }
            v?.onTouchEvent(event) ?: true
        }

        binding.searchText.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                v.requestFocus()
            }
            v?.onTouchEvent(event) ?: true
        }

        binding.listTileView.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                v.requestFocus()
            }
            v?.onTouchEvent(event) ?: true
        }

        binding.filterListView.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                v.requestFocus()
            }
            v?.onTouchEvent(event) ?: true
        }

        binding.filterList.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                v.requestFocus()
            }
            v?.onTouchEvent(event) ?: true
        }

        // The banner is built in code and placed inside the adView container of the layout.
        val adView = AdView(app_context)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        binding.adView.addView(adView)

        // First load, made in history mode.
        onRefresh() // 初回読み込み


        return binding.root
    }

    /**
     * The view model reads its current mode and searchText to choose what to load.
     */
    fun onRefresh() {
        viewModel.onRefresh()
    }

    /**
     * The adapter is detached before the binding is released, because the binding cannot be read
     * once it is nulled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        filterMachineAdapter = null
        binding.filterList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Besides updating the list, this shows the clear-all control only when at least one
        // history row is present. For example, a result list of two machines and no history rows
        // hides it.
        viewModel.filterMachines.observe(viewLifecycleOwner) { list ->
            filterMachineAdapter?.submitList(list)
            val history = list.filter { it.type.equals(FilterMachineItemType.HISTORY) }
            if (history.size > 0) {
                binding.listClear.visibility = View.VISIBLE
            }
            else {
                binding.listClear.visibility = View.GONE
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            onUpdateProgressBar(isLoading)
        }
        // The code 0 or less means no error. 1 shows the not-found message, and any other positive
        // code shows the network failure message.
        viewModel.isConnectError.observe(viewLifecycleOwner) { connectError ->
            if (connectError > 0) {
                val message = when (connectError) {
                    1 -> resources.getString(R.string.map_filter_machine_not_found)
                    else -> resources.getString(R.string.networkFailedMessage)
                }
                AlertDialog.Builder(app_context)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                        filterMachineMode = FilterMachineMode.HISTORY
                        // Clearing non-empty text makes the text watcher refresh as well, so the
                        // list can be reloaded twice here.
                        binding.clearButton.callOnClick()
                        onRefresh()
                    }
                    .show()
            }
        }
        // The view model follows the view's lifecycle, so it stops receiving events once the view
        // is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.faEventScreenView(faContentType.mapFilterMachine)
    }

    /**
     * Nothing changes until the user confirms. On yes the whole machine history is emptied, saved
     * and the list is reloaded in history mode.
     */
    private fun onClickClear() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.app_name)
                .setMessage(R.string.map_filter_machine_history_remove_all)
                .setPositiveButton(R.string.yes){_, _ ->
                    searchFilters.historyMachines.clear()
                    FilterService.saveFilters(app_context, searchFilters)
                    filterMachineMode = FilterMachineMode.HISTORY
                    onRefresh()
                    //履歴の削除
                    FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineDeleteAll)
                }
                .setNegativeButton(R.string.no){_,_ ->
                }
                .show()
        }
    }

    /**
     * The exit button and the system back key both end here: leave the screen, then log the close.
     */
    private fun onBack(backKey: Boolean) {
        onBackNavigateUp()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineClose)
    }
    private fun onBackNavigateUp() {
        findNavController().navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        app_context = context
        // The callback is bound to this fragment's lifecycle, so the back key is intercepted only
        // while this screen is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBack(true)
        }
    }

    private fun onSearch() {
        val text = binding.searchText.text
        // An empty field shows an alert and leaves the mode, history and list untouched.
        if (text.length == 0) {
            alertMessage(app_context, "機種名を入力してください。")
            return
        }

        val search = binding.searchText.text.toString()
        // The search is recorded and saved before the refresh, so the history is kept even if the
        // search finds nothing.
        searchFilters.addHistoryMachine(search)
        FilterService.saveFilters(app_context, searchFilters)
        // The text is handed to the view model before the mode switch and refresh, which load
        // results for it.
        viewModel.searchText = search
        filterMachineMode = FilterMachineMode.RESULT
        onRefresh()

        FirebaseAnalytics.faEventFilterMachine(search)
    }

    fun onUpdateProgressBar(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift while
        // loading.
        binding.progressBar.visibility = if(isLoading) View.VISIBLE else View.INVISIBLE

    }

    private fun onClickItem(filterMachineItem: FilterMachineItem) {
        when(filterMachineItem.type) {
            FilterMachineItemType.HISTORY -> {
                // A history row is handled exactly like typing that text and pressing Enter.
                binding.searchText.setText(filterMachineItem.history)
                onSearch()
            }
            FilterMachineItemType.MACHINE -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    val hasHall = withContext(Dispatchers.IO) {
                        // MACHINE rows must carry a machine with non-null id, type and name, or
                        // the !! calls throw. The hall check runs on the IO dispatcher because it
                        // blocks.
                        checkHallMachine(filterMachineItem.machine?.id!!)
                    }
                    // When no hall has the machine or the call fails, checkHallMachine has already
                    // shown a dialog, so the screen simply stays open.
                    if (!hasHall) {
                        return@launch
                    }
                    // The choice is written into the shared input filter, which the screen
                    // receiving the result can read.
                    searchFilters.inputFilter.let {
                        it.machine_id = filterMachineItem.machine?.id!!
                        it.machine_type = filterMachineItem.machine?.type!!
                        it.machine_name = filterMachineItem.machine?.name!!
                    }
                    // この画面を閉じる
                    findNavController().navigateUp()
                    val result = bundleOf("machineId" to searchFilters.inputFilter.machine_id)
                    // The result carries only the id; the listener registered under the
                    // "selectMachine" key receives it.
                    setFragmentResult("selectMachine", result)
                    FirebaseAnalytics.faEventFilterMachineSelect(searchFilters.inputFilter.machine_name)
                }
            }
            else -> {}
        }
    }

    private fun onBackHistory() {
        filterMachineMode = FilterMachineMode.HISTORY
        onRefresh()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineBack)
    }

    private fun onPachiAttention() {
        filterMachineMode = FilterMachineMode.ATTENTION_PACHI
        onRefresh()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineAttentionPachi)
    }

    private fun onSlotAttention() {
        filterMachineMode = FilterMachineMode.ATTENTION_SLOT
        onRefresh()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineAttentionSlot)
    }

    private fun onNewMachine() {
        filterMachineMode = FilterMachineMode.NEW_MACHINE
        onRefresh()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineNew)
    }

    /**
     * Blocks the calling thread until the API answers, so it must not run on the main thread. An
     * id of 0 means no machine was chosen and passes without a request. A success with halls
     * returns true; an empty list shows the no-halls dialog and returns false; any failure shows
     * the network dialog and returns false.
     */
    fun checkHallMachine(machine_id:Int):Boolean {
        var ret = true
        if(machine_id == 0){
            // 機種選択がない場合
            ret = true
        }else {
            runBlocking {
                val response = PwApi.getHallsWithMachine(machine_id)
                if (response.isSuccess) {
                    response.onSuccess {
                        if (it.list.size != 0) {
                            ret = true
                        } else {
                            messageDialog(R.string.noInstalledHalls)
                            ret = false
                        }
                    }
                }
                if (response.exceptionOrNull() != null) {
                    messageDialog(R.string.networkFailedMessage)
                    ret = false
                }
            }
        }
        return ret
    }

    /**
     * Posts the dialog to the main thread, since checkHallMachine calls this from an IO worker
     * thread where a dialog cannot be shown.
     */
    fun messageDialog(id:Int){
        CoroutineScope(Dispatchers.Main).launch {
            AlertDialog.Builder(app_context)
                .setTitle(R.string.app_name)
                .setMessage(id)
                .setPositiveButton("OK") { _, _ -> }
                .show()
        }
    }
}
