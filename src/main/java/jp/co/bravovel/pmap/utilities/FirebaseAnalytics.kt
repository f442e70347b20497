/*
 * Sends the app's usage analytics to Firebase Analytics through static helpers on a companion
 * object, all sharing one SDK instance. The faSet… methods store user-level values (user ID,
 * location, push permission, follow counts) as strings. Each faEvent… method builds one parameter
 * bundle with ParametersBuilder and logs exactly one event: SCREEN_VIEW for the four screen-view
 * helpers, SEARCH for the map search, and SELECT_CONTENT for every other tap or filter action.
 * Private helpers at the bottom turn indices, search types, notice types and boolean actions into
 * the label text placed in SCREEN_NAME, CONTENT_TYPE or VALUE. Standard keys keep fixed meanings
 * across events: ITEM_ID/ITEM_NAME for a hall, LOCATION_ID/ITEM_VARIANT for a machine,
 * PROMOTION_ID/PROMOTION_NAME for a notice, and ITEM_CATEGORY3 to 5 for filter conditions.
 */
package jp.co.bravovel.pmap.utilities

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import jp.co.bravovel.pmap.models.NoticeMessageItem
import jp.co.bravovel.pmap.models.NoticeMessageType
import kotlin.jvm.JvmStatic
import com.google.firebase.analytics.FirebaseAnalytics as GoogleFirebaseAnalytics

/**
 * This class has the same simple name as the SDK class, so the SDK type is imported as
 * GoogleFirebaseAnalytics. Inside this file, the bare name FirebaseAnalytics always means this
 * wrapper.
 */
class FirebaseAnalytics {

    companion object {
        /**
         * Obtained once, when the companion is first initialized, and shared by every helper
         * below. Firebase.analytics reads the default Firebase app, so that app must be set up
         * before any helper here is first called.
         */
        private val firebaseAnalytics = Firebase.analytics

        /**
         * Hands the string to the SDK unchanged, with no trimming or checking. The SDK attaches
         * the user ID to events logged after this call; it is not an event itself.
         */
        @JvmStatic
        fun faSetUserId(userId: String) {
            firebaseAnalytics.setUserId(userId)
        }

        /**
         * Latitude and longitude are stored as two separate user properties, in whatever string
         * form the caller passes, so the caller decides precision. A later call overwrites both
         * values.
         */
        @JvmStatic
        fun faSetUserLocation(lat: String, lng: String) {
            firebaseAnalytics.setUserProperty("location_lat", lat)
            firebaseAnalytics.setUserProperty("location_lng", lng)
        }

        /**
         * Both branches write the same property name with the text "true" or "false". The effect
         * is the same as setting isEnabled.toString().
         */
        @JvmStatic
        fun faSetPushNotice(isEnabled: Boolean) {
            if (isEnabled) firebaseAnalytics.setUserProperty("is_push_notice_allow", "true") else firebaseAnalytics.setUserProperty(
                "is_push_notice_allow",
                "false"
            )
        }

        /**
         * User properties take strings only, so the count is sent as decimal text: 3 becomes "3".
         * No range check is made, so -1 is sent as "-1".
         */
        @JvmStatic
        fun faSetFollowHallCount(count: Int) {
            firebaseAnalytics.setUserProperty("follow_hall_count", count.toString())
        }

        /**
         * Kept as a property separate from the hall count, so each count has to be set on its own
         * whenever the matching follow list changes.
         */
        @JvmStatic
        fun faSetFollowAreaCount(count: Int) {
            firebaseAnalytics.setUserProperty("follow_area_count", count.toString())
        }

        /**
         * 画面表示の親関数
         */
        @JvmStatic
        fun faEventScreenView(contentType: faContentType) {
            // SCREEN_NAME and CONTENT_TYPE both receive the entry's description, while
            // SCREEN_CLASS receives the entry's toString(). The run block only returns the built
            // ParametersBuilder, and its bundle is read at logEvent.
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, contentType.description)
                    param(GoogleFirebaseAnalytics.Param.SCREEN_CLASS, contentType.toString())
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        contentType.description
                    )
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SCREEN_VIEW, param.bundle)
        }

        /**
         * Hall固有の親関数
         */
        @JvmStatic
        fun faEventScreenViewHall(hallId: Int, hallName: String, index: Int) {
            // The tab index picks the label. For example, index 2 with hallName "H" gives
            // SCREEN_NAME "<hallPachi description> - H", and SCREEN_CLASS and CONTENT_TYPE get the
            // bare description. An index outside 0 to 5 gives "<hall description>（不明）", so
            // hall-specific detail lives only in SCREEN_NAME and the ITEM_* keys.
            val hall = getHallSelectIndexToDescription(index)
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, "$hall - $hallName")
                    param(GoogleFirebaseAnalytics.Param.SCREEN_CLASS, hall)
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        hall
                    )
                    // The hall id is sent as decimal text. Every hall tap event below uses the
                    // same ITEM_ID/ITEM_NAME pair, so screen views and taps for one hall can be
                    // matched on these keys.
                    param(GoogleFirebaseAnalytics.Param.ITEM_ID, hallId.toString())
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SCREEN_VIEW, param.bundle)
        }

        /**
         * Machine固有の親関数
         */
        @JvmStatic
        fun faEventScreenViewMachine(machineId: Int, machineName: String, index: Int) {
            // Index 0 maps to machineInfo, 1 to machineBbs, and anything else to "<machine
            // description>（不明）". Machine data goes into LOCATION_ID and ITEM_VARIANT rather than
            // ITEM_*, which keeps ITEM_ID/ITEM_NAME free for halls; faEventTapHallMachine depends
            // on this to send both in one bundle.
            val machine = getMachineSelectIndexToDescription(index)
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, "$machine - $machineName")
                    param(GoogleFirebaseAnalytics.Param.SCREEN_CLASS, machine)
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        machine
                    )
                    param(
                        GoogleFirebaseAnalytics.Param.LOCATION_ID,
                        machineId.toString()
                    ) // 機種ID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_VARIANT, machineName)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SCREEN_VIEW, param.bundle)
        }

        /**
         * NoticeDetail固有の親関数
         */
        @JvmStatic
        fun faEventScreenViewNoticeDetail(noticeMessageItem: NoticeMessageItem) {
            // Title and hall name are read from the item according to its type, while the class
            // name and description depend on the type alone. For an AREA notice, the title is the
            // fixed "P-WORLDエリア定期便" and ITEM_NAME comes from areaBoby?.title, not from hallName.
            val title: String = getNoticeTypeToTitle(noticeMessageItem)
            val hallNme: String = getNoticeTypeToHallName(noticeMessageItem)
            val noticeClassNameType: String = getNoticeTypeToClassName(noticeMessageItem.type)
            val noticeDescriptionType: String = getNoticeTypeToDescription(noticeMessageItem.type)
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, "$noticeDescriptionType - $title")
                    // Uses toString() of a faContentType entry, the same form faEventScreenView
                    // sends as SCREEN_CLASS, so notice screens share that class format. EMPTY and
                    // UNKNONW get literal names from the helper instead.
                    param(GoogleFirebaseAnalytics.Param.SCREEN_CLASS, noticeClassNameType)
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        noticeDescriptionType
                    )
                    // The notice's messageId is sent as text under the promotion keys, and the
                    // title resolved for its type goes into PROMOTION_NAME.
                    param(
                        GoogleFirebaseAnalytics.Param.PROMOTION_ID,
                        noticeMessageItem.messageId.toString()
                    )
                    param(GoogleFirebaseAnalytics.Param.PROMOTION_NAME, title)
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallNme)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SCREEN_VIEW, param.bundle)
        }

        /**
         * タップの親関数
         */
        @JvmStatic
        fun faEventTap(contentType: faContentType) {
            // Tap events carry no SCREEN_CLASS. The screen name is the description followed by " -
            // タップ", and the bare description goes in CONTENT_TYPE.
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - タップ"
                    )
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        contentType.description
                    )
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * Startのリンク遷移
         * 遷移先のURLも一緒に登録
         */
        @JvmStatic
        fun faEventTapStartLink(url: String) {
            // SCREEN_NAME comes from startLink, but CONTENT_TYPE comes from infoDetail, so these
            // taps are grouped with Info taps by content type. The URL is put in VALUE unchanged.
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, faContentType.startLink.description)
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        faContentType.infoDetail.description
                    )
                    param(GoogleFirebaseAnalytics.Param.VALUE, url)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * TabBar用のもの
         */
        @JvmStatic
        fun faEventTapTabBar(index: Int) {
            // Indices 0 to 3 map to the hall, follow, notice and info tab labels. Any other index
            // gives "タブメニュー（不明）", so index 4 logs SCREEN_NAME "タブメニュー（不明） - タップ".
            val tabMenu = getTabBarToDescription(index)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "$tabMenu - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, tabMenu)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * マップの検索結果の選択
         */
        @JvmStatic
        fun faEventTapMapSearchResult(type: String, selectText: String, searchText: String) {
            // For example, type "station", selectText "A" and searchText "a" give SCREEN_NAME
            // "<mapSearchResult description> - 駅 - A", VALUE "駅 - A" and SEARCH_TERM "a". The
            // typed query and the chosen result are kept in separate keys.
            val baseName: String = faContentType.mapSearchResult.description
            val mapSearchType: String = getMapSearchChoiceTypeToDescription(type)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "$baseName - $mapSearchType - $selectText"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, baseName)
                    param(GoogleFirebaseAnalytics.Param.VALUE, "$mapSearchType - $selectText")
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, searchText)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * マップの検索履歴のピン
         */
        @JvmStatic
        fun faEventTapMapFilterHistoryPin(
            action: Boolean,
            searchText: String,
            pachiRate: String,
            slotRate: String,
            feature: String
        ) {
            // true becomes "ピン留め" and false becomes "ピン解除", sent in VALUE. The saved filter's
            // rates and feature go into ITEM_CATEGORY3, 4 and 5, the same slots faEventFilter
            // uses, so a history entry can be compared with the filter that made it.
            val itemName: String = faContentType.mapFilterHistoryPin.description
            val actionPin: String = getFilterHistoryPinActionToDescription(action)
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, itemName)
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, itemName)
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, searchText)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY3, pachiRate)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY4, slotRate)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY5, feature)
                    param(GoogleFirebaseAnalytics.Param.VALUE, actionPin)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 検索履歴消したとき
         */
        @JvmStatic
        fun faEventTapMapFilterHistoryDelete(
            searchText: String,
            pachiRate: String,
            slotRate: String,
            feature: String
        ) {
            // Same layout as the pin event, but with no VALUE, since a delete has no on/off state
            // to record.
            val itemName: String = faContentType.mapFilterHistoryDelete.description
            val param = run {
                ParametersBuilder().apply {
                    param(GoogleFirebaseAnalytics.Param.SCREEN_NAME, itemName)
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, itemName)
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, searchText)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY3, pachiRate)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY4, slotRate)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY5, feature)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * マップ側のピン
         * 店舗名がない場合は「不明」
         */
        @JvmStatic
        fun faEventTapMapHall(hallId: Int, hallName: String?, contentType: faContentType) {
            // Only null is replaced. The same fallback text goes into both SCREEN_NAME and
            // ITEM_NAME, so the two always match for a nameless pin.
            val hallNameResult = hallName ?: "不明"
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - $hallNameResult - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, contentType.description)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallNameResult)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【HallDetail】    ページの遷移
         */
        @JvmStatic
        fun faEventTapHall(hallId: Int, hallName: String, index: Int) {
            // Uses the same index mapping as faEventScreenViewHall, so a tab tap and the screen
            // view it leads to share the same CONTENT_TYPE label.
            val hallPage = getHallSelectIndexToDescription(index)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "$hallPage - $hallName - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, hallPage)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【MachineDetail】
         * 機種のタップ
         */
        @JvmStatic
        fun faEventTapMachine(machineId: Int, machineName: String, contentType: faContentType) {
            // Unlike faEventTapMachineTab, the label comes from the caller's contentType rather
            // than an index. The machine keys match the machine screen view.
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - $machineName - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, contentType.description)
                    param(
                        GoogleFirebaseAnalytics.Param.LOCATION_ID,
                        machineId.toString()
                    ) // 機種ID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_VARIANT, machineName)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【MachineDetail】
         * ページの遷移
         */
        @JvmStatic
        fun faEventTapMachineTab(machineId: Int, machineName: String, index: Int) {
            // Uses the same index mapping as faEventScreenViewMachine. Index 1 with machineName
            // "M" gives "<machineBbs description> - M - タップ".
            val machinePage = getMachineSelectIndexToDescription(index)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "$machinePage - $machineName - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, machinePage)
                    param(
                        GoogleFirebaseAnalytics.Param.LOCATION_ID,
                        machineId.toString()
                    ) // 機種ID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_VARIANT, machineName)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【HallDetail】
         * 成否と一緒に取得
         */
        @JvmStatic
        fun faEventTapHallDetail(
            hallId: Int,
            hallName: String,
            contentType: faContentType,
            result: Boolean
        ) {
            // The boolean outcome is sent in VALUE as "成功" or "失敗". Everything else follows the
            // hall tap layout, with the label taken from contentType.
            val resultText = if (result) "成功" else "失敗"
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - $hallName - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, contentType.description)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName)
                    param(GoogleFirebaseAnalytics.Param.VALUE, resultText)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【MachineDetail】
         * 成否と一緒に取得
         */
        @JvmStatic
        fun faEventTapMachineDetail(
            machineId: Int,
            machineName: String,
            contentType: faContentType,
            result: Boolean
        ) {
            // The machine counterpart of faEventTapHallDetail: the same 成功/失敗 VALUE, with the
            // machine id and name in the machine keys.
            val resultText = if (result) "成功" else "失敗"
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - $machineName - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, contentType.description)
                    param(
                        GoogleFirebaseAnalytics.Param.LOCATION_ID,
                        machineId.toString()
                    ) // 機種ID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_VARIANT, machineName)
                    param(GoogleFirebaseAnalytics.Param.VALUE, resultText)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【HallDetail】    機種遷移
         */
        @JvmStatic
        fun faEventTapHallMachine(
            hallId: Int,
            hallName: String,
            contentType: faContentType,
            machineId: Int
        ) {
            // One bundle carries both the hall (ITEM_ID/ITEM_NAME) and the target machine id
            // (LOCATION_ID). The machine's name is not sent; only its id appears, also in
            // SCREEN_NAME, e.g. "<description> - H - 機種ID:7 - タップ".
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - $hallName - 機種ID:$machineId - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, contentType.description)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName)
                    param(
                        GoogleFirebaseAnalytics.Param.LOCATION_ID,
                        machineId.toString()
                    ) // 機種ID相当
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Follow】    ホールのお気に入り登録
         */
        @JvmStatic
        fun faEventTapFollowHall(
            action: Boolean,
            contentType: faContentType,
            hallId: Int,
            hallName: String?,
        ) {
            // true becomes "フォロー" and false becomes "アンフォロー". The null fallback is applied
            // separately in SCREEN_NAME and ITEM_NAME with the same text, so action false with a
            // null name gives "<description> - 不明 - アンフォロー".
            val actionFollow: String = getFollowActionToDescription(action)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${contentType.description} - ${hallName ?: "不明"} - $actionFollow"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, contentType.description)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName ?: "不明")
                    param(GoogleFirebaseAnalytics.Param.VALUE, actionFollow)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Follow】    FollowHall用    店舗遷移
         */
        @JvmStatic
        fun faEventTapFollowHallHall(hallId: Int, hallName: String) {
            // The content type is fixed to followHallHall. hallName is non-null here, so no
            // fallback is applied.
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.followHallHall.description} - $hallName - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.followHallHall.description)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Follow】    切り替え
         */
        @JvmStatic
        fun faEventTapFollowMenu(index: Int) {
            // Index 0 maps to followHall and 1 to followArea. Any other index gives "<follow
            // description>（不明）".
            val followMenu = getFollowMenuToDescription(index)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "$followMenu - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, followMenu)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Follow】    FollowAreaのお気に入り関連のイベントまとめ
         */
        @JvmStatic
        fun faEventTapFollowArea(action: Boolean, pref: String, city: String) {
            // pref and city are joined with no separator in SCREEN_NAME and ITEM_NAME, and are
            // also sent apart in ITEM_CATEGORY and ITEM_CATEGORY2 so results can be grouped by
            // prefecture. For example, "東京都" and "新宿区" give ITEM_NAME "東京都新宿区".
            val actionFollow = getFollowActionToDescription(action)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.followAreaFollow.description} - $pref$city - $actionFollow"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.followAreaFollow.description)
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, "$pref$city")
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY, pref)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY2, city)
                    param(GoogleFirebaseAnalytics.Param.VALUE, actionFollow)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Follow】    FollowAreaMapのお気に入り関連のイベントまとめ
         */
        @JvmStatic
        fun faEventTapFollowAreaMap(action: Boolean, pref: String, city: String) {
            // Unlike the two sibling area events, SCREEN_NAME ends with "タップ" instead of the
            // follow action. Here the action appears only in VALUE.
            val actionFollow = getFollowActionToDescription(action)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.followAreaMap.description} - $pref$city - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.followAreaMap.description)
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, "$pref$city")
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY, pref)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY2, city)
                    param(GoogleFirebaseAnalytics.Param.VALUE, actionFollow)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Follow】    FirstのFollowAreaのお気に入り関連のイベントまとめ
         */
        @JvmStatic
        fun faEventTapFollowAreaFirst(action: Boolean, pref: String, city: String) {
            // Same bundle as faEventTapFollowArea, but labelled with firstAreaFollow, so area
            // follows made from this flow can be counted apart.
            val actionFollow = getFollowActionToDescription(action)
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.firstAreaFollow.description} - $pref$city - $actionFollow"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.firstAreaFollow.description)
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, "$pref$city")
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY, pref)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY2, city)
                    param(GoogleFirebaseAnalytics.Param.VALUE, actionFollow)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Notice】    Notice用
         * NOTICEの関連の親  通知詳細ページ
         * 該当の通知がタップされたとき
         */
        @JvmStatic
        fun faEventTapNoticeDetail(noticeMessage: NoticeMessageItem) {
            // The title here is the item's own title, with null becoming "不明", whatever the notice
            // type. This differs from faEventScreenViewNoticeDetail, which uses fixed titles for
            // AREA and P_WORLD. CONTENT_TYPE is always the notice description, not a per-type
            // label.
            val noticeMessageType: String = getNoticeTypeToDescription(noticeMessage.type)
            val title: String = noticeMessage.title ?: "不明"
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "$noticeMessageType - $title - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.notice.description)
                    param(
                        GoogleFirebaseAnalytics.Param.PROMOTION_ID,
                        noticeMessage.messageId.toString()
                    )
                    param(GoogleFirebaseAnalytics.Param.PROMOTION_NAME, title)
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        noticeMessage.hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, noticeMessage.hallName ?: "不明")
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * Accepts a null item. The hall name and title fall back to "不明", and SCREEN_NAME uses
         * noticeHallHall while CONTENT_TYPE stays the general notice label.
         */
        @JvmStatic
        fun faEventTapNoticeDetailHall(noticeMessage: NoticeMessageItem?) {
            val hall = noticeMessage?.hallName ?: "不明"
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.noticeHallHall.description} - $hall - タップ"
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.notice.description)
                    // With a null item, the safe call yields null, and toString() on it gives the
                    // text "null" rather than "不明". ITEM_ID below does the same.
                    param(
                        GoogleFirebaseAnalytics.Param.PROMOTION_ID,
                        noticeMessage?.messageId.toString()
                    )
                    param(GoogleFirebaseAnalytics.Param.PROMOTION_NAME, noticeMessage?.title ?: "不明")
                    param(
                        GoogleFirebaseAnalytics.Param.ITEM_ID,
                        noticeMessage?.hallId.toString()
                    ) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hall)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【Notice】    NoticeのAREA_HALL用
         * 店舗名が押されたとき
         */
        @JvmStatic
        fun faEventTapNoticeDetailAreaHall(
            hallId: Int,
            hallName: String?,
            noticeMessage: NoticeMessageItem?
        ) {
            // Joins title, hall name and areaBoby date, with each missing part becoming "不明". For
            // example, a null title, hallName "H" and date d give "不明 - H - d". A null item gives
            // three 不明 parts.
            val message: String = if (noticeMessage != null) {
                "${noticeMessage.title ?: "不明"} - ${noticeMessage.hallName ?: "不明"} - ${noticeMessage.areaBoby?.date ?: "不明"}"
            } else {
                "不明 - 不明 - 不明"
            }
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.noticeAreaHall.description} - ${hallName ?: "不明"} - タップ"
                    )
                    // CONTENT_TYPE is infoDetail even though SCREEN_NAME uses noticeAreaHall.
                    // ITEM_ID and ITEM_NAME come from the arguments, not the item, so they can
                    // differ from the hall name inside PROMOTION_NAME.
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, faContentType.infoDetail.description)
                    param(
                        GoogleFirebaseAnalytics.Param.PROMOTION_ID,
                        noticeMessage?.messageId.toString()
                    )
                    param(GoogleFirebaseAnalytics.Param.PROMOTION_NAME, message)
                    param(GoogleFirebaseAnalytics.Param.ITEM_ID, hallId.toString()) // ホールID相当
                    param(GoogleFirebaseAnalytics.Param.ITEM_NAME, hallName ?: "不明")
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * Info画面
         */
        @JvmStatic
        fun faEventTapInfo(description: String) {
            // The caller's text goes in ASCII parentheses, so "X" gives "<info description> (X) -
            // タップ". The unknown-index fallbacks elsewhere use full-width （不明） instead.
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.info.description} ($description) - タップ"
                    )
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        faContentType.infoDetail.description
                    )
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * プッシュ通知の詳細
         */
        @JvmStatic
        fun faEventPushNoticeDetail(messageId: String) {
            // The id is already a string. It is passed unchanged to PROMOTION_ID and also embedded
            // in SCREEN_NAME after "messageId:".
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.pushNotice.description} - messageId:$messageId - PUSH"
                    )
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        faContentType.pushNotice.description
                    )
                    param(GoogleFirebaseAnalytics.Param.PROMOTION_ID, messageId)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * マップ検索
         */
        @JvmStatic
        fun faEventSearchMap(searchText: String) {
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        "${faContentType.mapSearch.description} - $searchText"
                    )
                    param(
                        GoogleFirebaseAnalytics.Param.CONTENT_TYPE,
                        faContentType.mapSearch.description
                    )
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, searchText)
                }
            }
            // This is the only helper that logs the SEARCH event. The filter helpers also carry
            // SEARCH_TERM but log SELECT_CONTENT.
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SEARCH, param.bundle)
        }

        /**
         * 絞り込み検索
         */
        @JvmStatic
        fun faEventFilter(
            searchText: String,
            machineName: String,
            pachiRate: String,
            slotRate: String,
            feature: String
        ) {
            // SCREEN_NAME and CONTENT_TYPE share one label, so filter events differ only in their
            // parameters. The machine name uses ITEM_VARIANT, as in the machine events, and the
            // conditions fill ITEM_CATEGORY3 to 5.
            val baseName: String = faContentType.mapFilterFilter.description
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        baseName
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, baseName)
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, searchText)
                    param(GoogleFirebaseAnalytics.Param.ITEM_VARIANT, machineName) // 機種
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY3, pachiRate)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY4, slotRate)
                    param(GoogleFirebaseAnalytics.Param.ITEM_CATEGORY5, feature)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 絞り込み検索のなかの機種
         */
        @JvmStatic
        fun faEventFilterMachine(searchText: String) {
            // Only the text typed into the machine search is recorded. No selection or rate is
            // sent.
            val baseName: String = faContentType.mapFilterMachineSearch.description
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        baseName
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, baseName)
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, searchText)
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 絞り込み検索のなかの機種選択
         */
        @JvmStatic
        fun faEventFilterMachineSelect(selectText: String) {
            // The chosen machine text reuses SEARCH_TERM rather than ITEM_VARIANT. It is kept
            // apart from the typed query by a different label.
            val baseName: String = faContentType.mapFilterMachineMachine.description
            val param = run {
                ParametersBuilder().apply {
                    param(
                        GoogleFirebaseAnalytics.Param.SCREEN_NAME,
                        baseName
                    )
                    param(GoogleFirebaseAnalytics.Param.CONTENT_TYPE, baseName)
                    param(GoogleFirebaseAnalytics.Param.SEARCH_TERM, selectText) // 選択したテキスト
                }
            }
            firebaseAnalytics.logEvent(GoogleFirebaseAnalytics.Event.SELECT_CONTENT, param.bundle)
        }

        /**
         * 【TabBar】    index毎のタブバー
         */
        private fun getTabBarToDescription(index: Int): String {
            // Indices 0 to 3 follow the tab order hall, follow, notice, info. Anything else,
            // negatives included, gives the fixed unknown label.
            return when (index) {
                0 -> {
                    faContentType.tabBarHall.description
                }
                1 -> {
                    faContentType.tabBarFollow.description
                }
                2 -> {
                    faContentType.tabBarNotice.description
                }
                3 -> {
                    faContentType.tabBarInfo.description
                }
                else -> {
                    "タブメニュー（不明）"
                }
            }
        }

        /**
         * 【MapSearch】    type毎
         */
        private fun getMapSearchChoiceTypeToDescription(type: String): String {
            // Matching is exact and case-sensitive, so "Station" or "" falls into "その他".
            return when (type) {
                "station" -> {
                    "駅"
                }
                "area" -> {
                    "エリア"
                }
                "hall" -> {
                    "ホール"
                }
                else -> {
                    "その他"
                }
            }
        }

        /**
         * 【Hall】    index毎
         */
        private fun getHallSelectIndexToDescription(index: Int): String {
            // Six tab indices, 0 to 5, are mapped. The fallback appends （不明） to the general hall
            // label, so unknown tabs still group under hall.
            return when (index) {
                0 -> {
                    faContentType.hallBasic.description
                }
                1 -> {
                    faContentType.hallNews.description
                }
                2 -> {
                    faContentType.hallPachi.description
                }
                3 -> {
                    faContentType.hallSlot.description
                }
                4 -> {
                    faContentType.hallDedama.description
                }
                5 -> {
                    faContentType.hallService.description
                }
                else -> {
                    "${faContentType.hall.description}（不明）"
                }
            }
        }

        /**
         * 【Machine】    index毎のタブ
         */
        private fun getMachineSelectIndexToDescription(index: Int): String {
            // Only indices 0 and 1 are mapped. Every other index gives the machine label with
            // （不明）.
            return when (index) {
                0 -> {
                    faContentType.machineInfo.description
                }
                1 -> {
                    faContentType.machineBbs.description
                }
                else -> {
                    "${faContentType.machine.description}（不明）"
                }
            }
        }

        /**
         * 【Notice】
         * 通知のタイプ毎に変わるものをここに
         */
        // タイトル名
        private fun getNoticeTypeToTitle(noticeMessageItem: NoticeMessageItem): String {
            // The when has no else, so it covers every NoticeMessageType value. Adding a value
            // stops this and the three sibling helpers from compiling until each handles it. Only
            // HALL takes its title from the item; AREA and P_WORLD use fixed text.
            return when (noticeMessageItem.type) {
                NoticeMessageType.HALL -> {
                    noticeMessageItem.title ?: "不明"
                }
                NoticeMessageType.AREA -> {
                    "P-WORLDエリア定期便"
                }
                NoticeMessageType.P_WORLD -> {
                    "P-WORLDからのお知らせ"
                }
                NoticeMessageType.EMPTY, NoticeMessageType.UNKNONW -> {
                    "不明"
                }
            }
        }

        // HallNameとP_WORLD
        private fun getNoticeTypeToHallName(noticeMessageItem: NoticeMessageItem): String {
            // HALL uses hallName, AREA uses the areaBoby title, and P_WORLD uses the fixed
            // "P-WORLD". Each missing value becomes "不明".
            return when (noticeMessageItem.type) {
                NoticeMessageType.HALL -> {
                    noticeMessageItem.hallName ?: "不明"
                }
                NoticeMessageType.AREA -> {
                    noticeMessageItem.areaBoby?.title ?: "不明"
                }
                NoticeMessageType.P_WORLD -> {
                    "P-WORLD"
                }
                NoticeMessageType.EMPTY, NoticeMessageType.UNKNONW -> {
                    "不明"
                }
            }
        }

        // ClassName
        private fun getNoticeTypeToClassName(noticeMessageType: NoticeMessageType): String {
            // Unlike the other notice helpers, EMPTY and UNKNONW get separate literals here, so
            // SCREEN_CLASS still tells them apart while their descriptions are merged.
            return when (noticeMessageType) {
                NoticeMessageType.HALL -> {
                    faContentType.noticeHall.toString()
                }
                NoticeMessageType.AREA -> {
                    faContentType.noticeArea.toString()
                }
                NoticeMessageType.P_WORLD -> {
                    faContentType.noticePworld.toString()
                }
                NoticeMessageType.EMPTY -> {
                    "noticeEmpty"
                }
                NoticeMessageType.UNKNONW -> {
                    "noticeUnknown"
                }
            }
        }

        // Description
        private fun getNoticeTypeToDescription(noticeMessageType: NoticeMessageType): String {
            // EMPTY and UNKNONW both map to "通知詳細（不明）", so the two are indistinguishable in
            // SCREEN_NAME and CONTENT_TYPE.
            return when (noticeMessageType) {
                NoticeMessageType.HALL -> {
                    faContentType.noticeHall.description
                }
                NoticeMessageType.AREA -> {
                    faContentType.noticeArea.description
                }
                NoticeMessageType.P_WORLD -> {
                    faContentType.noticePworld.description
                }
                NoticeMessageType.EMPTY, NoticeMessageType.UNKNONW -> {
                    "通知詳細（不明）"
                }
            }
        }

        /**
         * 【Follow】
         * メニューのindex毎
         */
        private fun getFollowMenuToDescription(index: Int): String {
            // Index 0 maps to the hall list and 1 to the area list. Other indices give the follow
            // label with （不明）.
            return when (index) {
                0 -> {
                    faContentType.followHall.description
                }
                1 -> {
                    faContentType.followArea.description
                }
                else -> {
                    "${faContentType.follow.description}（不明）"
                }
            }
        }


        /**
         * 【Filter】
         * ピン留めの操作
         */
        private fun getFilterHistoryPinActionToDescription(action: Boolean): String {
            // Used only by faEventTapMapFilterHistoryPin. The label goes into VALUE.
            return if (action) "ピン留め" else "ピン解除"
        }


        /**
         * 【Follow】
         * お気に入り登録した時
         */
        private fun getFollowActionToDescription(action: Boolean): String {
            // Shared by the hall follow event and the three area follow events, so all of them
            // send the same two VALUE texts.
            return if (action) "フォロー" else "アンフォロー"
        }
    }
}
