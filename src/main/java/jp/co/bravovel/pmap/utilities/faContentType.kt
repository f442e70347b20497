/*
 * Gives each tracked screen or tap in the app a fixed Japanese label, carried by the description
 * property of its constant. Constants are grouped by screen: app start and tab bar, map, hall
 * info, machine info, follow, notices, info and push. Each label starts with the screen name and
 * adds one bracketed segment per nested area or control. Inserting or moving a constant changes
 * its ordinal and its place in values(), but not its label.
 */
package jp.co.bravovel.pmap.utilities

// イベントパラメータ：コンテンツ種別（description が送信する文言）

enum class faContentType(val description: String) {

    // アプリ系
    startLink("起動（リンク）") ,
    /**
     * The first-launch constants share the same first-launch screen prefix: the area-registration
     * choice screen, then the ways to pick an area (part of an address, current location, area
     * follow) and the start-using action.
     */
    first("初回起動画面（エリア登録選択）") ,
    firstInputAddress("初回起動画面（住所の一部）") ,
    firstCurrentLocation("初回起動画面（現在地から選ぶ）") ,
    firstAreaFollow("初回起動画面（エリアフォロー）") ,
    firstStartUsing("初回起動画面（利用を始める）") ,
    tabBarHall("タブバー（ホール）") ,
    tabBarFollow("タブバー（フォロー）") ,
    tabBarNotice("タブバー（通知）") ,
    tabBarInfo("タブバー（Info）") ,

    // Map画面
    map("ホーム（マップ）") ,
    mapHall("ホーム（マップ）（ホールバルーン）") ,
    mapCurrentLocation("ホーム（マップ）（現在地）") ,
    mapFollow("ホーム（マップ）（エリアフォロー）") ,
    /**
     * The three mapList constants use the home (nearby halls) prefix instead of home (map), so the
     * list view gets labels apart from the map view.
     */
    mapList("ホーム（周辺ホール）") ,
    mapListHall("ホーム（周辺ホール）（ホール）") ,
    mapListFollow("ホーム（周辺ホール）（ホールフォロー）") ,
    mapSearch("ホーム（マップ）（検索）") ,
    mapSearchResult("ホーム（マップ）（検索結果）") ,
    mapFilter("ホーム（マップ）（絞込）") ,
    mapFilterReset("ホーム（マップ）（絞込）（クリア）") ,
    mapFilterClose("ホーム（マップ）（絞込）（閉じる）") ,
    mapFilterFilter("ホーム（マップ）（絞込）（検索）") ,
    mapFilterRemove("ホーム（マップ）（絞込）（検索解除）") ,
    mapFilterHistoryOpen("ホーム（マップ）（絞込）（履歴）") ,
    mapFilterHistory("ホーム（マップ）（絞込履歴）") ,
    mapFilterHistoryContent("ホーム（マップ）（絞込履歴）（履歴）") ,
    mapFilterHistoryPin("ホーム（マップ）（絞込履歴）（ピン）") ,
    /**
     * Nesting example: this label reads home (map), then filter history, then delete, so each
     * bracket narrows from screen to panel to control.
     */
    mapFilterHistoryDelete("ホーム（マップ）（絞込履歴）（削除）") ,
    mapFilterHistoryDeleteAll("ホーム（マップ）（絞込履歴）（全て削除）") ,
    mapFilterHistoryClose("ホーム（マップ）（絞込履歴）（閉じる）") ,
    mapFilterMachineOpen("ホーム（マップ）（絞込）（機種選択）") ,
    mapFilterMachine("ホーム（マップ）（絞込機種選択）") ,
    mapFilterMachineCancel("ホーム（マップ）（絞込機種選択）（解除）") ,
    mapFilterMachineSearch("ホーム（マップ）（絞込機種選択）（検索）") ,
    mapFilterMachineAttentionPachi("ホーム（マップ）（絞込機種選択）（パチンコ注目機種）") ,
    mapFilterMachineAttentionSlot("ホーム（マップ）（絞込機種選択）（パチスロ注目機種）") ,
    mapFilterMachineNew("ホーム（マップ）（絞込機種選択）（新台）") ,
    mapFilterMachineMachine("ホーム（マップ）（絞込機種選択）（選択）") ,
    mapFilterMachineDeleteAll("ホーム（マップ）（絞込機種選択）（すべて消去）") ,
    /**
     * This label has one more segment than its neighbours, for the machine list inside machine
     * selection, because back is tapped from that inner list.
     */
    mapFilterMachineBack("ホーム（マップ）（絞込機種選択）（機種一覧）（戻る）") ,
    mapFilterMachineClose("ホーム（マップ）（絞込機種選択）（閉じる）") ,

    // ホール情報
    hall("ホーム（ホール情報）") ,
    /**
     * The bare hall constant uses the home prefix, while the detail constants from here on use the
     * hall info prefix.
     */
    hallBasic("ホール情報（基本情報）") ,
    hallBasicMap("ホール情報（基本情報）（地図）") ,
    hallBasicTel("ホール情報（基本情報）（TEL）") ,
    hallBasicPworld("ホール情報（基本情報）（P-WORLD）") ,
    hallBasicMail("ホール情報（基本情報）（メール）") ,
    hallBasicLine("ホール情報（基本情報）（LINE）") ,
    hallBasicTwitter("ホール情報（基本情報）（Twitter）") ,
    hallNews("ホール情報（最新情報）") ,
    hallPachi("ホール情報（パチンコ）") ,
    hallPachiDetail("ホール情報（パチンコ）（機種情報）") ,
    hallSlot("ホール情報（パチスロ）") ,
    hallSlotDetail("ホール情報（パチスロ）（機種情報）") ,
    hallDedama("ホール情報（出玉情報）") ,
    hallService("ホール情報（サービス）") ,
    hallFollow("ホール情報（フォロー）") ,
    hallBack("ホール情報（ヘッダの戻る）") ,
    hallClose("ホール情報（閉じる）") ,

    // 機種情報
    machine("機種情報") ,
    machineInfo("機種情報（機種情報）") ,
    machineInfoReload("機種情報（機種情報）（再読み込み）") ,
    machineBbs("機種情報（掲示板）") ,
    machineBbsBack("機種情報（掲示板）（戻る）") ,
    machineBbsPrev("機種情報（掲示板）（進む）") ,
    machineBbsReload("機種情報（掲示板）（再読み込み）") ,
    machineBbsShare("機種情報（掲示板）（シェア）") ,
    machineBbsShareLine("機種情報（掲示板）（シェア）（LINE）") ,
    machineBbsShareTwitter("機種情報（掲示板）（シェア）（Twitter）") ,
    machineBbsShareFacebook("機種情報（掲示板）（シェア）（Facebook）") ,
    machineBbsShareMail("機種情報（掲示板）（シェア）（メール）") ,
    machineBbsShareOther("機種情報（掲示板）（シェア）（その他）") ,
    /**
     * The share constants add a target segment after the share segment, one constant per target.
     */
    machineBbsShareUrlCopy("機種情報（掲示板）（シェア）（URLをコピー）") ,
    machineBbsShareBrowser("機種情報（掲示板）（シェア）（ブラウザで開く）") ,
    machineBack("機種情報（ヘッダの戻る）") ,
    machineClose("機種情報（閉じる）") ,

    // フォロー
    follow("フォロー") ,
    followArea("フォロー（エリア）") ,
    followAreaFollow("フォロー（エリア）（フォロー）") ,
    followAreaMap("フォロー（エリア）（マップ表示）") ,
    followHall("フォロー（ホール）") ,
    followHallFollow("フォロー（ホール）（フォロー）") ,
    followHallHall("フォロー（ホール）（ホール情報）") ,
    /**
     * followBack, noticeBack and infoBack use the same back-to-map-and-nearby-halls wording,
     * changing only the screen prefix.
     */
    followBack("フォロー（マップ、周辺ホールへ戻る）") ,

    // 通知
    notice("通知（一覧）") ,
    noticeArea("通知（詳細）（エリア）") ,
    noticeAreaHall("通知（詳細）（エリア）（ホール情報）") ,
    noticeHall("通知（詳細）（ホール）") ,
    noticeHallHall("通知（詳細）（ホール）（ホール情報）") ,
    noticePworld("通知（詳細）（P-WORLD）") ,
    noticeClose("通知（詳細）（閉じる）") ,
    noticeBack("通知（マップ、周辺ホールへ戻る）") ,

    // info
    info("info") ,
    infoDetail("info（詳細）") ,
    infoBack("info（マップ、周辺ホールへ戻る）") ,

    //プッシュ通知
    push("PUSH") ,
    /**
     * A constant added after this one needs a comma here, and a semicolon is needed before any
     * members added to the enum body.
     */
    pushNotice("PUSH（通知詳細）")
}
