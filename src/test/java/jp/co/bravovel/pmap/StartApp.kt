/*
 * Runs the app end to end under Robolectric against a local server and reports what it shows
 * instead of asserting anything. The single test method starts the server, builds MainActivity,
 * feeds it a location and a push token, and waits for the database flag. It then reads the
 * navigation state, the map view model's pin count and the global status bits, and dumps the
 * visible texts and PNG screenshots. If a dialog is still showing, it taps that dialog's start
 * button and dumps the map again. The two private helpers read views after layout, so they only
 * run once the activity has been set up.
 */
package jp.co.bravovel.pmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.ui.map.MapViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): starts the local server, launches MainActivity, lets start-up run,
 * prints what the screen shows and saves screenshots under target/; on a first start it then
 * starts using the app from the area setup dialog and shows the map again. Not part of the test
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h843dp-xxhdpi")
class StartApp {
    /**
     * It runs as a JUnit test so the Robolectric runner builds the activity; with no assertions it
     * passes whenever no exception escapes, whatever the app showed.
     */
    @Test
    fun start() {
        // The server is started before the activity is built, so the activity's first requests can
        // reach it. The finally block below stops it even when a later step throws.
        val server = startLocalApp()
        println("local server: ${server.url()}")
        try {
            // setup() drives the activity through create, start, resume and visible, so its views
            // and fragments exist before the location and token are simulated.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // 秋葉原
            simulateLocation(35.6990, 139.7712)
            simulateNewToken("start-app-token")
            // The wait lasts at most 120 000 ms. A false result is printed, not thrown, so the
            // dump below still runs on a start-up that never got ready.
            val ready = idleUntil(120_000) { isDatabaseReady }
            println("start-up: " + if (ready) "DATABASE_READY" else "no DATABASE_READY after 120 s")
            // the map tab positions the map and sets its pins
            idleUntil(8_000) { false }

            // The nav host is looked up by its container id and cast. If no fragment is found, the
            // cast throws, and the finally block still stops the server.
            val navHost = activity.supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
            val destination = navHost.navController.currentDestination
            // The destination is printed by its resource entry name, or null while the controller
            // has no destination yet.
            println("destination: ${destination?.let { activity.resources.getResourceEntryName(it.id) }}")
            val bottom = activity.findViewById<BottomNavigationView>(R.id.nav_view)
            // selectedItemId is mapped back to its menu item so the tab's title prints instead of
            // a numeric id; an id with no item prints null.
            println("bottom tab: ${bottom.menu.findItem(bottom.selectedItemId)?.title}")
            // Scoping the provider to the activity returns one MapViewModel instance per activity,
            // so this count and the one after the tap come from the same object.
            val pins = ViewModelProvider(activity)[MapViewModel::class.java].dispMarkers.size
            // appStatus is printed in hex so that each status bit can be read off; for example,
            // 0x5 has bits 0 and 2 set.
            println("appStatus: 0x${appStatus.toString(16)}, user id: ${UserInfo.instance.userId}, map pins: $pins")
            println("--- screen")
            // The indent starts empty and printTexts passes it on unchanged, so every line comes
            // out flush left.
            printTexts(activity.window.decorView, "")
            save(activity.window.decorView, "start-screen.png")
            // getLatestDialog returns the most recently created dialog even after it has been
            // dismissed, so isShowing drops a closed one. When no dialog exists, the whole block
            // is skipped.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("--- dialog")
                printTexts(dialog.window!!.decorView, "")
                save(dialog.window!!.decorView, "start-dialog.png")
                // first start: the area setup; start using the app with the areas it proposes
                dialog.findViewById<View>(R.id.startButton)?.let { start ->
                    println("--- tap: ${(start as? TextView)?.text}")
                    // performClick runs the click listener at once on the test thread. The wait
                    // after it gives posted work time to run before the pin count is read again.
                    start.performClick()
                    idleUntil(10_000) { false }
                    // A fresh lookup returns the same activity-scoped instance, so this count can
                    // be compared with the one printed before the tap.
                    println("map pins: ${ViewModelProvider(activity)[MapViewModel::class.java].dispMarkers.size}")
                    printTexts(activity.window.decorView, "")
                    save(activity.window.decorView, "start-map.png")
                }
            }
        } finally {
            // The server is stopped even when a lookup or cast above failed, so it is not left
            // running in the JVM.
            server.stop()
        }
    }

    /**
     * Walks the view tree depth-first and prints each visible TextView with non-blank text.
     * isShown is false when the view or any ancestor is not visible, so a hidden subtree is cut
     * off at its root. Buttons and other TextView subclasses print under their own simple class
     * names.
     */
    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) {
            println("$indent${view.javaClass.simpleName}: ${view.text}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
        }
    }

    /**
     * Renders the view into an ARGB_8888 bitmap of its laid-out size and writes it as PNG into
     * target, relative to the working directory. A zero width or height makes createBitmap throw,
     * and a missing target directory makes the stream fail to open. The quality value 100 is
     * ignored because PNG is lossless.
     */
    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath} (${view.width}x${view.height})")
    }
}
