/*
 * Status flags, each holding one distinct bit, so several can be combined in one Int with or and
 * tested with and. The binary comments show which bit each value sets. Some positions, such as
 * 0x0004, 0x0008 and 0x0080, are left unassigned.
 */
package jp.co.bravovel.pmap

/**
 * bit is the mask for this flag alone.
 */
enum class Status(val bit: Int) {

    //0000 0000 0000 0000 0000 0001
    DATABASE_OPEN (0x0001),
    //データベースの各種初期化に成功
    //0000 0000 0000 0000 0000 0010
    DATABASE_READY (0x0002),

    //ユーザー情報の位置情報データ取得完了
    //0000 0000 0000 0000 0001 0000
    USERINFO_READ (0x0010),
    //ユーザー情報の空データ挿入完了
    //0000 0000 0000 0000 0010 0000
    USERINFO_NEW (0x0020),
    //ユーザー情報のデータベースバージョン更新完了
    //0000 0000 0000 0000 0100 0000
    USERINFO_UPG (0x0040),

    //ピンタップによる施設情報取得の準備ができた
    //0000 0000 0000 0001 0000 0000
    GET_FACILITY (0x0100),

    //最終更新取得の準備ができた
    //0000 0000 0000 0010 0000 0000
    GET_LASTUPDATE (0x0200),

    //最終更新取得でエラーが発生した
    //0000 0000 0000 0100 0000 0000
    ERR_LASTUPDATE (0x0400),

    //位置情報があれば取れた
    //0000 0000 0000 1000 0000 0000
    GET_LOCATION (0x0800),

    //パーミッションをオッケーした
    //0000 0000 0001 0000 0000 0000
    RESPONSE_PERMISSION (0x1000),

    //フォローしたいエリアの取得が終わった
    //0000 0000 0010 0000 0000 0000
    SELECT_FOLLOW_AREA (0x2000),

    //Hallの背景地図アイコンデータの取得が終わった
    //0000 0000 0100 0000 0000 0000
    GET_HALL_MAP_ICON (0x4000),
}
