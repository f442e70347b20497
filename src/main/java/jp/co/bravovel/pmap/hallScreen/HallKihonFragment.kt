/*
 * Renders a hall's basic-information tab as HTML in a WebView and handles every link tapped inside
 * that page. makeKihonHtml fills the placeholder tokens of a template string, taken from the view
 * model, with fields of a HallInfo. The page is loaded in onViewCreated when hallDataAPIGetFlag is
 * set, or later through refreshWebView; both hide the progress bar once the page is loaded.
 * KihonWebViewClient sends every tap to handleOverrideUrlLoading. That method logs analytics
 * events, starts mail, LINE or X share intents, returns to the map for the app's own scheme, and
 * otherwise opens the URL in an external app. The binding exists only between onCreateView and
 * onDestroyView.
 */
package jp.co.bravovel.pmap.hallScreen

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.google.android.gms.maps.model.LatLng
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.databinding.FragmentHallKihonBinding
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.runBlocking

class HallKihonFragment : Fragment() {

    /**
     * The view model comes from the parent fragment's store, so this tab shares one HallViewModel
     * instance with its parent; requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel: HallViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    // Viewとの接続子
    private var _binding: FragmentHallKihonBinding? = null
    /**
     * Throws if read while _binding is null, outside the view lifecycle.
     */
    private val binding get() = _binding!!

    /**
     * Rebuilds the page from dispData and reloads it. Safe calls mean that after onDestroyView the
     * HTML is still built, but no view is touched.
     */
    fun refreshWebView(){
        val kihonHtml = makeKihonHtml(dispData, viewModel.getHtmlKihonBase(), true)
        // With the assets base URL, relative references in the template resolve against the app's
        // bundled assets folder.
        _binding?.kihonWebView?.loadDataWithBaseURL("file:///android_asset/",
            kihonHtml, "text/html", "UTF8", null)
        _binding?.progressBar2?.visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentHallKihonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, does not keep the destroyed view
        // hierarchy reachable.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /////////////////////////////////////////////////////////
        // 基本情報画面のwebView設定
        binding.kihonWebView.settings.javaScriptEnabled = true
        // textZoom is fixed at 100 so the system font-size setting does not rescale the page.
        binding.kihonWebView.settings.textZoom = 100
        // The HTML is built even when the flag is unset; it is then discarded, and the spinner
        // stays visible until refreshWebView loads the page.
        val kihonHtml = makeKihonHtml(dispData, viewModel.getHtmlKihonBase(), true)
        // When hallDataAPIGetFlag is set, the page loads at once; otherwise only the progress bar
        // is shown.
        if(hallDataAPIGetFlag) {
            _binding?.kihonWebView?.loadDataWithBaseURL(
                "file:///android_asset/", kihonHtml, "text/html", "UTF8", null)
            _binding?.progressBar2?.visibility = View.INVISIBLE
        }else{
            _binding?.progressBar2?.visibility = View.VISIBLE
        }

        // webViewのリスナー追加
        _binding?.kihonWebView?.webViewClient = KihonWebViewClient()
    }

    /////////////////////////////////////////////////////////
    // HTMLベースから画面情報を元に整形しWebViewに適用する
    fun makeKihonHtml(hallInfo: HallInfo, baseHtml: String, image: Boolean): String {
        var returnString = baseHtml
        // shikibetu fills the COURSE token: "kantan" by default and "osusume" when course is "2".
        var shikibetu = "kantan"
        // Default photo block is an empty no-photo paragraph, kept for every course other than
        // "2".
        var osusume = "<p class=\"hallMainPhoto-noPhoto\"></p>"

        // 「オススメ」対応
        if (hallInfo.hall.course == "2") {
            shikibetu = "osusume"
            var gaikan = ""
            var logo = hallInfo.hall.logoImage.trim()
            // The large image becomes a CSS background slide only when image is true and the
            // trimmed value is not empty.
            if (hallInfo.hall.largeImage.trim().isNotEmpty() && hallInfo.hall.course == "2" && image) {
                gaikan = "<div class=\"hallMainPhoto-carousel-item hallMainPhoto-carousel-item--gaikan\" style=\"background-image:url(" + hallInfo.hall.largeImage + ");\"></div>"
            }
            if (hallInfo.hall.logoImage.trim().isNotEmpty() && hallInfo.hall.course == "2" && image) {
                // Any value containing "http" is used as given; any other value is appended to the
                // site root, so "img/logo.png" becomes site root plus "img/logo.png".
                val logoSrc: String = if (hallInfo.hall.logoImage.contains("http")) {
                    hallInfo.hall.logoImage.trim()
                } else {
                    "https://www.hallguide.example/" + hallInfo.hall.logoImage.trim()
                }
                logo = "<div class=\"hallMainPhoto-carousel-item hallMainPhoto-carousel-item--logo\"><img src=\"" + logoSrc + "\" alt=\"\" style=\"max-height:170px;\"></div>"
            }
            // Both slides go into one carousel container in the order gaikan, then logo; an empty
            // gaikan leaves the logo alone.
            osusume =
                "<div class=\"hallMainPhoto-carousel owl-carousel\">*+GAIKAN+**+LOGO+*</div>"
                    .replace("*+GAIKAN+*", gaikan)
                    .replace("*+LOGO+*", logo)
        }

        // 基本情報画面tag置き換え
        val org_url = if (hallInfo.hall.orgUrl.trim().isNotEmpty()) {
            "<dd><a class=\"hallInfo-detail-hasArrow\" href=\"" + hallInfo.hall.orgUrl + "\">店舗コーポレートサイト</a></dd>\n"
        } else {
            ""
        }

        // 最終更新日の表記をyyyy/MM/ddに変更
        var upDate: String = hallInfo.hall.lastUpdate
        // Only timestamps of the exact form date, space, time are reformatted; any other
        // lastUpdate text is shown as received.
        val regex = Regex("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$")
        // Example: "2020-02-01 12:34:56" has its dashes replaced to give "2020/02/01 12:34:56",
        // and substring(0, 10) keeps "2020/02/01".
        if (upDate.matches(regex)) {
            //2020/02/01の形式で表示
            upDate = upDate.replace("-", "/").substring(0, 10)
        }

        // Starts again from baseHtml. Each replace swaps every occurrence of its token, and a
        // token missing from the template is passed over without error.
        returnString =
            baseHtml.replace("*+TITLE+*", hallInfo.hall.name)
            .replace("*+COURSE+*", shikibetu)
            .replace("*+PHOTO+*", osusume)
            .replace("*+ADS_RANK+*", hallInfo.ads_rank)
            .replace("*+LAST_UPDATE+*", upDate)

        // An empty address gives a single space. Otherwise the address becomes a link in the
        // pworldmap scheme, which handleOverrideUrlLoading catches to jump to the map.
        returnString =
            if(hallInfo.hall.address.isNullOrEmpty()) {
                returnString.replace("*+ADDRESS+*", " ")
            }else{
                returnString.replace("*+ADDRESS+*", "<a class=\"hallInfo-detail-hasPinMark\" href=\"pworldmap://hall_on_map\">" + hallInfo.hall.address + "</a>")
            }

        // The literal 地図を開く is treated like an empty access value and replaced by the route label.
        returnString =
            if (hallInfo.hall.access.trim().isNotEmpty() && hallInfo.hall.access != "地図を開く") {
                returnString.replace("*+ACCESS+*", hallInfo.hall.access)
            }else {
                returnString.replace("*+ACCESS+*", "経路を確認")
            }

        // アクセスボタンのURL設定
        returnString =
            returnString.replace("*+ACCESS_JS+*", "https://www.google.com/maps/search/?api=1&query=" + hallInfo.hall.latitude + "%2c" + hallInfo.hall.longitude)

        // The tel: link built here is the one that the tel-scheme branch of
        // handleOverrideUrlLoading logs before it is opened externally.
        returnString =
            if (hallInfo.hall.telephone.trim().isNotEmpty()) {
                val rplString = "<dt>電話</dt><dd>" + "<a class=\"hallInfo-detail-hasTellMark\" href=\"tel:" + hallInfo.hall.telephone + "\">" + hallInfo.hall.telephone + "</a>" + "</dd>"
                returnString.replace("*+TELEPHONE+*", rplString)
            } else {
                returnString.replace("*+TELEPHONE+*", " ")
            }

        // A lone dash counts as no opening hours, the same as blank text.
        returnString =
            if (hallInfo.hall.openTime.trim().isEmpty() || hallInfo.hall.openTime.trim() == "-") {
                returnString.replace("*+OPEN_TIME+*", " ")
            } else {
                returnString.replace("*+OPEN_TIME+*", "<dt>営業時間</dt><dd>" + hallInfo.hall.openTime + "</dd>")
            }

        // p_info and s_info are inserted without any check, so an empty value simply removes the
        // token.
        returnString =
            returnString.replace("*+P_INFO+*", hallInfo.p_info)
        returnString =
            returnString.replace("*+S_INFO+*", hallInfo.s_info)

        // Holiday, parking, feature, tennai and kituen all follow one pattern: blank text gives a
        // single space, otherwise a dt/dd pair with a fixed label.
        returnString =
            if (hallInfo.hall.holiday.trim().isEmpty()) {
                returnString.replace("*+HOLIDAY+*", " ")
            } else {
                returnString.replace("*+HOLIDAY+*", "<dt>定休日</dt><dd>" + hallInfo.hall.holiday + "</dd>")
            }

        returnString =
            if (hallInfo.hall.parking.trim().isEmpty()) {
                returnString.replace("*+PARKING+*", " ")
            } else {
                returnString.replace("*+PARKING+*", "<dt>駐車場</dt><dd>" + hallInfo.hall.parking + "</dd>")
            }

        returnString =
            if (hallInfo.hall.feature.trim().isEmpty()) {
                returnString.replace("*+FEATURE+*", " ")
            } else {
                returnString.replace("*+FEATURE+*", "<dt>特徴</dt><dd>" + hallInfo.hall.feature + "</dd>")
            }

        returnString =
            if (hallInfo.hall.tennai.trim().isEmpty()) {
                returnString.replace("*+TENNAI+*", " ")
            } else {
                returnString.replace("*+TENNAI+*", "<dt>店内環境</dt><dd>" + hallInfo.hall.tennai + "</dd>")
            }

        returnString =
            if (hallInfo.hall.kituen.trim().isEmpty()) {
                returnString.replace("*+KITUEN+*", " ")
            } else {
                returnString.replace("*+KITUEN+*", "<dt>喫煙環境</dt><dd>" + hallInfo.hall.kituen + "</dd>")
            }

        /////////////////////////////////////////////////////////
        // 「安全対策」記事対応 および CSS関連
        // 安全対策非表示設定の場合「 」で表示
        returnString =
            if (hallInfo.hall.safety.trim().isEmpty()) {
                // Blank safety text blanks both the list row and the popup content.
                returnString
                    .replace("*+SAFETY+*", " ")
                    .replace("*+SAFETY_POPUP+*", " ")
            } else {
                // Each of the codes 7, 8 and 9 found in facilities adds one icon link, in that
                // order. If none is found, the row still appears with an empty dd.
                var rplString = ""
                // 安全対策アイコン表示
                if(hallInfo.hall.facilities.contains("7"))
                    rplString += "<a class=\"hallInfo-detail-safety js-safetyPopTrigger\" data-type=\"prevent_infection\" href=\"\"><i></i>感染症対策</a>"
                if(hallInfo.hall.facilities.contains("8"))
                    rplString += "<a class=\"hallInfo-detail-safety js-safetyPopTrigger\" data-type=\"self_declare\" href=\"\"><i></i>自己申告プログラム実施</a>"
                if(hallInfo.hall.facilities.contains("9"))
                    rplString += "<a class=\"hallInfo-detail-safety js-safetyPopTrigger\" data-type=\"disaster_stock\" href=\"\"><i></i>災害時対応</a>"

                // SAFETY_POPUP receives the safety text as stored, without any wrapping.
                returnString.replace("*+SAFETY+*", "<dt>安全対策</dt><dd>" + rplString + "</dd>")
                .replace("*+SAFETY_POPUP+*", hallInfo.hall.safety)
            }

        /////////////////////////////////////////////////////////
        returnString =
            returnString.replace("*+ORG_URL+*", org_url)
        // All four base-URL tokens are filled with the same site root.
        returnString =
            returnString.replace("*+BASE_URL+*", "https://www.hallguide.example")
        returnString =
            returnString.replace("*+BASE_URL1+*", "https://www.hallguide.example")
        returnString =
            returnString.replace("*+BASE_URL2+*", "https://www.hallguide.example")
        returnString =
            returnString.replace("*+BASE_URL3+*", "https://www.hallguide.example")
        // DIR and FILE come from the hall record, the same pair used for the shared page paths in
        // the share handlers below.
        returnString =
            returnString.replace("*+DIR+*", hallInfo.hall.dir)
        returnString = returnString.replace("*+FILE+*", hallInfo.hall.file)

        // A blank ads_title hides the ad block with an inline style and leaves the ADVERTISING
        // token in place.
        if (hallInfo.ads_title.trim().isEmpty()) {
            returnString = returnString.replace("*+ADS_HIDE+*", "style=\"display:none;\"")
        } else {
            var titleAd = ""
            titleAd += "<p class=\"hallAds-title\">" + hallInfo.ads_title + "</p>"
            // 対象ランクのみ本文を表示
            if (hallInfo.ads_rank == "--royal" || hallInfo.ads_rank == "--premium" || hallInfo.ads_rank == "--advance" || hallInfo.ads_rank == "--basic") {
                titleAd += "<p class=\"hallAds-text\">" + hallInfo.ads_body1 + "</p>"
                titleAd += "<p class=\"hallAds-text\">" + hallInfo.ads_body2 + "</p>"
            }
            // ADS_HIDE is emptied so the ad block is displayed.
            returnString = returnString.replace("*+ADVERTISING+*", titleAd)
                .replace("*+ADS_HIDE+*", "")
        }


        return returnString
    }

    // webViewの画面表示コントロール
    internal inner class KihonWebViewClient : WebViewClient(){
        // リンク押下時
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request gives a null uri, which matches no branch and reaches the final
            // external-open attempt.
            val uri = request?.url
            return handleOverrideUrlLoading(view, uri)
        }

        // 旧APIの互換性対応
        @Deprecated("Deprecated in Java")
        @SuppressWarnings("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Older callback; converting the string to a Uri lets both callbacks share one
            // handler.
            val uri = Uri.parse(url)
            return handleOverrideUrlLoading(view, uri)
        }

        /**
         * Branches are tested in order. The redirect, maps-search and tel branches only log and
         * then fall through to the external open. The mail, LINE, X and map branches return early.
         * Every path returns true, so the WebView never loads a tapped link itself.
         */
        fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {
            val uriString = uri?.toString()

            /////////////////////////////////////////////////////////////
            // 会員登録リンクタップ
            if(uri?.host != null && uri.path != null && uri.host!!.contains("hallguide.example") && uri.toString().contains("/sp/url_redirect.cgi?url=")) {
                FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                    faContentType.hallBasicPworld, true)
            }

            /////////////////////////////////////////////////////////////
            // メールボタンタップ
            if(uri?.lastPathSegment.equals("dummy_mail.htm")){
                // メール起動処理
                val email = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a mailto: URI limits resolution to apps that handle mail; the
                // subject and body travel as extras.
                email.setData(Uri.parse("mailto:"))
                val subject = hallData.name
                // trimIndent removes the shared indentation, so each line of the mail body starts
                // at column zero.
                val body = """
                    ${hallData.name}
                    
                    住所：
                    ${hallData.address}
                    
                    ホームページ：
                    https://www.hallguide.example/${hallData.dir}/${hallData.file}.htm
                    
                    地図：
                    https://maps.google.co.jp/maps?q=${hallData.latitude},${hallData.longitude}
                    
                """.trimIndent()

                email.putExtra(Intent.EXTRA_SUBJECT, subject)
                email.putExtra(Intent.EXTRA_TEXT, body)

                // 送信可能なアプリが存在するかチェックする
                val resolvedActivities: List<ResolveInfo> = binding.root.context.packageManager.queryIntentActivities(email, 0)

                if (resolvedActivities.size > 0) {
                    // 引数に指定したcontextを起動する
                    try { ContextCompat.startActivity(binding.root.context, email, null)
                        FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                            faContentType.hallBasicMail, true)
                    }catch(e: Exception) {
                        Toast.makeText(binding.root.context, "メールアプリの起動が出来ませんでした", Toast.LENGTH_LONG).show()
                        FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                            faContentType.hallBasicMail, false)
                    }
                } else {
                    Toast.makeText(binding.root.context, "メールアプリがインストールされていません。", Toast.LENGTH_LONG).show()
                }
                // Returning true consumes the tap, so the placeholder page is never loaded.
                return true
            }

            /////////////////////////////////////////////////////////////
            // ＬＩＮＥボタンタップ
            if(uri?.lastPathSegment.equals("dummy_line.htm")){
                // 共有するURL（multicarrierが無い場合は店舗ページ）
                val body_url =
                    if (dispData.multicarrier.isEmpty()) {
                            "https://www.hallguide.example/" + hallData.dir + "/" + hallData.file + ".htm"
                    } else {
                        dispData.multicarrier
                    }

                // Example: name "ABC" and page URL U give the share text "ABC U".
                val body = hallData.name + " " + body_url

                // 送信可能なアプリが存在するかチェックする
                val intentCheck = Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/${body}"))
                // The checked URI is the same as the one launched below, so the check matches what
                // will be opened.
                val resolvedActivities: List<ResolveInfo> = binding.root.context.packageManager.queryIntentActivities(intentCheck, 0)

                if (resolvedActivities.size > 0) {
                    //起動処理
                    try {
                        // The toast appears before the launch, so it shows even if the launch then
                        // fails.
                        Toast.makeText(binding.root.context, "LINEアプリを起動しています", Toast.LENGTH_LONG).show()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/${body}"))
                        ContextCompat.startActivity(binding.root.context, intent, null)
                        FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                            faContentType.hallBasicLine, true)
                    } catch (e: Exception) {
                        Toast.makeText(binding.root.context, "LINEアプリの起動が出来ませんでした", Toast.LENGTH_LONG).show()
                        FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                            faContentType.hallBasicLine, false)
                    }
                } else {
                    Toast.makeText(binding.root.context, "LINEアプリがインストールされていません。", Toast.LENGTH_LONG).show()
                }
                return true
            }

            /////////////////////////////////////////////////////////////
            // Ｘボタンタップ
            if(uri?.lastPathSegment.equals("dummy_twitter.htm")){
                // 共有するURL（multicarrierが無い場合は店舗ページ）
                val body_url =
                    if (dispData.multicarrier.isEmpty()) {
                        "https://www.hallguide.example/" + hallData.dir + "/" + hallData.file + ".htm"
                    } else {
                        dispData.multicarrier
                    }

                // Share text is built the same way as for the LINE share: hall name, one space,
                // then the chosen URL.
                val body = hallData.name + " " + body_url

                // 送信可能なアプリが存在するかチェックする
                val intentCheck = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + body))
                val resolvedActivities: List<ResolveInfo> = binding.root.context.packageManager.queryIntentActivities(intentCheck, 0)

                if (resolvedActivities.size > 0) {
                    //起動処理
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + body))
                        ContextCompat.startActivity(binding.root.context, intent, null)
                        FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                            faContentType.hallBasicTwitter, true)
                    } catch (e: Exception) {
                        Toast.makeText(binding.root.context, "Xの起動が出来ませんでした", Toast.LENGTH_LONG).show()
                        FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                            faContentType.hallBasicTwitter, false)
                    }
                } else {
                    Toast.makeText(binding.root.context, "Xアプリがインストールされていません。", Toast.LENGTH_LONG).show()
                }
                return true
            }

            /////////////////////////////////////////////////////////////
            // 地図へ戻るリンクタップ（店舗の場所表示に変更）
            if(uri?.host != null && uri.scheme == "pworldmap" && uri.host == "hall_on_map"){

                // The steps run in sequence: recenter the map, navigate to the first
                // bottom-navigation item, close the hall panel, then show the bottom bar.
                runBlocking {
                    /////////////////////////////////
                    // マップにピンを立てる
                    val loc = LatLng(hallData.latitude, hallData.longitude)
                    // Centers on the hall at zoom 13; if mapsFragment is null, the safe call skips
                    // this step.
                    mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(loc, 13f, false)

                    /////////////////////////////////
                    // マップ表示のみにする
                    view?.let {
                        // Navigates to the destination whose id equals the first bottom-navigation
                        // menu item.
                        it.findNavController().navigate(bottomNavigation.menu.getItem(0).itemId)
                    }

                    // mapTopFragment is nullable, so the panel is closed only when it is present.
                    mapTopFragment?.closeHallPanel()

                    bottomNavigation.visibility = View.VISIBLE
                }

                return true
            }

            /////////////////////////////////////////////////////////////
            // 地図アプリ起動タップ
            if(uri?.host != null && uri.path != null && uri.host!!.contains("google.com") && uri.path!!.contains("/maps/search/")){
                FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                    faContentType.hallBasicMap, true)
            }

            /////////////////////////////////////////////////////////////
            // 電話アプリ起動タップ
            if(uri?.scheme == "tel"){
                FirebaseAnalytics.faEventTapHallDetail(hallData.id, hallData.name,
                    faContentType.hallBasicTel, true)
            }

            // Any link not returned earlier goes to the system through ACTION_VIEW. Any exception,
            // including no matching app, is caught and shown as a toast.
            try {
                // 外部ブラウザでURLを開く
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                ContextCompat.startActivity(binding.root.context, intent, null)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, "ブラウザの起動が出来ませんでした", Toast.LENGTH_LONG).show()
            }
            // Always consumes the tap, whether the external open succeeded or not.
            return true
        }
    }
}
