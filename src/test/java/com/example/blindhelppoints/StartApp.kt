package com.example.blindhelppoints

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/**
 * The start command (README): `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 * (`-Dstart.log` adds the app's log). Not a test: surefire's default includes skip the name.
 *
 * Plays Android's host for one launch of the app, and no more: starts the backend stand-in on a free loopback
 * port and points the app at it (`backend.url`, `queue.url`), gives the phone Bluetooth, a network and the
 * runtime permissions, launches MainActivity, waits for the first sync to fill the app's database, prints the
 * texts on screen and saves screenshots in the build folder (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val host = AppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        println("backend stand-in on ${host.backend.baseUrl}")
        if (System.getProperty("start.log") != null) ShadowLog.stream = System.out
        ActivityScenario.launch(MainActivity::class.java).use {
            host.runUntil(compose) { host.pointsInDatabase() > 0 }
            println("points in the app's database after the first sync: ${host.pointsInDatabase()}")

            val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes()
            roots.forEachIndexed { i, root ->
                println("--- window ${i + 1} of ${roots.size}: texts on screen")
                printTexts(root, "  ")
            }
            // the screen as the window manager shows it: each window at its place, a dialog's dim behind it
            val windows = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            val screen = Bitmap.createBitmap(windows[0].width, windows[0].height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(screen)
            windows.filter { it.isShown }.forEach { window ->
                val params = window.layoutParams as WindowManager.LayoutParams
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                    canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                }
                val at = IntArray(2).also { window.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                window.draw(canvas)
                canvas.restore()
            }
            save(screen, "start-screen.png")
            // and the app's own window alone (under a dialog, if one is open)
            val appWindow = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            windows[0].draw(Canvas(appWindow))
            save(appWindow, "start-screen-app-window.png")
        }
    }

    private fun save(image: Bitmap, name: String) {
        val png = File(buildDir(), name)
        png.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
    }

    /** target/ (or the -Dbuild.dir folder): the parent of test-classes. */
    private fun buildDir(): File =
        generateSequence(File(javaClass.getResource("StartApp.class")!!.toURI())) { it.parentFile }.elementAt(5)

    /** A node's texts, then in [brackets] what a screen reader says beyond them (description, state). */
    private fun printTexts(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        val said = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.StateDescription))
        val line = (texts + (said - texts.toSet()).filter { it.isNotBlank() }.map { "[$it]" }).joinToString(" | ")
        if (line.isNotEmpty()) println(indent + line.replace("\n", " / "))
        node.children.forEach { printTexts(it, if (line.isNotEmpty()) "$indent  " else indent) }
    }
}
