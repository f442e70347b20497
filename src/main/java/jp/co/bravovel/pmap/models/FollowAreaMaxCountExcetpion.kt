package jp.co.bravovel.pmap.models

/**
 * フォローエリアの最大登録数を超えた時に発生する例外
 */
class FollowAreaMaxCountExcetpion : Exception()
