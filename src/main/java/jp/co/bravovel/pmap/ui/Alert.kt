/*
 * Supplies default dialog methods that any implementing class can call with a Context. Each method
 * builds an AlertDialog titled with the app name, shows a message and has a single OK button. Only
 * the map-download dialog acts on OK, by ending the app's own process; the other dialogs simply
 * dismiss.
 */
package jp.co.bravovel.pmap.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Process
import androidx.appcompat.app.AlertDialog
import jp.co.bravovel.pmap.R

/*
    共通Alert
 */

interface Alert {

    // 共通アラート
    fun alertMessage(context: Context, message: String) {
        // Shows the caller's text as given; every other method takes its text from a string
        // resource.
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton("OK") { _: DialogInterface?, _: Int ->
            }
            .show()
    }

    // インターネット接続が無い場合
    fun alertInternetIsNotConnected(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(R.string.networkFailedMessage)
            .setPositiveButton("OK") { _: DialogInterface?, _: Int ->
            }
            .show()
    }

    // マップデータの取得に失敗
    fun alertMapDownload(context: Context) {
        // Pressing OK ends the process at once, so activity lifecycle callbacks such as onDestroy
        // do not run first.
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(R.string.downloadFailedMessage)
            .setPositiveButton("OK") { _: DialogInterface?, _: Int ->
                // アプリ終了
                Process.killProcess(Process.myPid())
            }
            .show()
    }

    // フォローエリアを登録
    fun requestForFollowAreaRegistration(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(R.string.requestForFollowAreaRegistration)
            .setPositiveButton("OK") { _: DialogInterface?, _: Int ->
            }
            .show()
    }

    // フォローエリアの上限で止める
    fun alertFollowAreaMaxCount(context: Context) {
        // FollowAreaAdapter shows this dialog when setFollow fails with
        // FollowAreaMaxCountExcetpion.
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(R.string.followAreaMaxErrorMessage)
            .setPositiveButton("OK") { _: DialogInterface?, _: Int ->

            }
            .show()
    }

    // フォローエリアの下限で止める
    fun alertFollowAreaMinCount(context: Context) {
        // FollowAreaAdapter shows this dialog when setFollow fails with
        // FollowAreaMinCountExcetpion.
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(R.string.followAreaMinErrorMessage)
            .setPositiveButton("OK") { _: DialogInterface?, _: Int ->

            }
            .show()
    }
}
