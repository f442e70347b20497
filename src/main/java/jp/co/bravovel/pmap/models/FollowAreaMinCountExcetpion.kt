package jp.co.bravovel.pmap.models

/**
 * フォローエリアの登録数が最小数以下になる時に発生する例外
 */
class FollowAreaMinCountExcetpion : Exception()
