/*
 * Drives the settings screens as a user would under Robolectric and checks what each choice
 * changes: radius and theme after a relaunch, per-row notification counts and vibration templates,
 * point names after a language or short-name change, the layout's size after a font choice, and
 * the defaults after a reset. The helpers row, selected and state read semantics. A row exposes
 * its title as content description and its value as state description; an option screen announces
 * the current pick. The choose and flip helpers make a change and wait until the screen shows it.
 * Every test enters through openSettings, which first puts off the onboarding offer.
 */
package com.example.blindhelppoints.ui.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Vibrator
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.ui.JobTestBase
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import com.example.blindhelppoints.ui.theme.darkColors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The settings, each changed as the user changes it, and what the user gets from it (the tab order is in
 * HomeNavigationTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+h1500dp") // a tall phone: every row of a settings list on screen
class SettingsTest : JobTestBase() {
    /** A settings row: its title, and the value it shows. */
    private fun row(title: Int, value: Int) = hasContentDescription(text(title)) and hasStateDescription(text(value))
    /**
     * The announcement is the current_selection text joined directly to the option's text, with no
     * separator added here.
     */
    private fun selected(option: Int) = says(text(R.string.current_selection) + text(option))

    private fun openSettings() {
        tap(R.string.later)
        tap(R.string.menu)
        tap(R.string.settings)
    }

    /** On the settings screen [item], the user picks [option] and goes back. */
    private fun choose(item: Int, option: Int) {
        tap(item)
        tap(option)
        // Waiting for the pick to be announced before going back means the option screen has taken
        // the choice before the test leaves it.
        waitFor(selected(option))
        back()
    }

    /** What the switch [title] says of its state. */
    private fun state(title: Int) = compose.onNode(hasContentDescription(text(title))).fetchSemanticsNode().config
        .getOrNull(SemanticsProperties.StateDescription)

    /** Taps the switch [title] and waits for it to flip; returns what it said before. */
    private fun flip(title: Int): String? {
        val before = state(title)
        tap(hasContentDescription(text(title)))
        // A bounded wait: assertTrue fails the test if the switch's state description never
        // changes.
        assertTrue(host.runUntil(compose, 30) { state(title) != before })
        return before
    }

    /** The colour of the page at the screen's left edge, halfway down (drawn as the screen shows it). */
    private fun pageColour(): Int {
        // Draws the whole decor view into an ARGB bitmap and samples the pixel at x = 1, halfway
        // down; a 1000-pixel-high window is read at (1, 500).
        val window = activity.window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screen))
        return screen.getPixel(1, window.height / 2)
    }

    /**
     * NATIVE graphics mode makes Robolectric really render the views, so pageColour reads the
     * theme's drawn background.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun radiusAndThemeStayChosen() {
        openSettings()
        // radius200 is the value shown before any change; resetBringsTheDefaultsBack expects the
        // same value after a reset.
        waitFor(row(R.string.radius_points_nearby_sett, R.string.radius200))
        choose(R.string.radius_points_nearby_sett, R.string.radius1000)
        choose(R.string.app_theme, R.string.app_theme_dark)
        // After the relaunch the test goes straight to the menu and expects both choices still
        // shown.
        relaunch()
        tap(R.string.menu)
        tap(R.string.settings)
        waitFor(row(R.string.radius_points_nearby_sett, R.string.radius1000))
        assertEquals(darkColors.background.toArgb(), pageColour())
        tap(R.string.app_theme)
        waitFor(selected(R.string.app_theme_dark))
    }

    @Test
    fun notificationSettingsEachKeepTheirOwnValue() {
        openSettings()
        tap(R.string.notification_settings)
        // Two rows get the same count and the third a different one, so each row must show its own
        // stored value.
        val counts = listOf(
            R.string.repetition_count_transport to R.string.repetition_count_twice,
            R.string.repetition_count_object to R.string.without_sound,
            R.string.repetition_count_light to R.string.repetition_count_twice,
        )
        counts.forEach { (item, count) -> choose(item, count) }
        val templates = listOf(
            R.string.sett_when_appear_obj to VibrationPattern.TEMPLATE_3,
            R.string.sett_when_appear_transp to VibrationPattern.TEMPLATE_4,
            R.string.sett_when_appear_favor_obj to VibrationPattern.TEMPLATE_5,
            R.string.sett_when_appear_favor_transp to VibrationPattern.TEMPLATE_6,
        )
        // The shadow Vibrator records the last pattern played, which is compared right after the
        // tap.
        val vibrator = shadowOf(host.app.getSystemService(Vibrator::class.java))
        templates.forEach { (item, pattern) ->
            tap(item)
            tap(pattern.titleRes)
            assertArrayEquals(pattern.pattern, vibrator.pattern) // played at once, as a preview
            waitFor(selected(pattern.titleRes))
            back()
        }
        // These checks run only after every change, so a choice that overwrote another row's value
        // would fail here.
        counts.forEach { (item, count) -> waitFor(row(item, count)) }
        templates.forEach { (item, pattern) -> waitFor(row(item, pattern.titleRes)) }
        flip(R.string.vibro)
    }

    @Test
    fun pointNamesFollowLanguageAndShortNames() {
        // The sync fills the database with the pharmacy that is searched for later.
        waitForSync()
        openSettings()
        choose(R.string.language, R.string.language_english)
        waitFor(row(R.string.language, R.string.language_english))
        // The language choice is applied through AppCompatDelegate's application locales.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // the host's part, which Robolectric leaves undone: the system applies the app's locale and restarts it
        RuntimeEnvironment.setQualifiers("+en")
        // Recreating after adding the en qualifier makes resources resolve in English, which the
        // literal strings below check.
        scenario.recreate()
        listOf("Settings", "Language").forEach { waitFor(says(it)) }
        val shop = host.point(PHARMACY)
        fun searchShop() {
            tap(R.string.search)
            compose.onNode(hasSetTextAction()).performTextReplacement(shop.name)
        }
        back()
        searchShop()
        // With English chosen, the result card shows the English name; after the short-name switch
        // flips, it shows the English full name instead.
        waitFor(resultCard(shop.nameEng!!))
        back()
        tap(R.string.settings)
        flip(R.string.short_name_setting)
        back()
        searchShop()
        waitFor(resultCard(shop.fullNameEng!!))
    }

    @Test
    fun fontSizeScalesTheScreen() {
        openSettings()
        tap(R.string.font_size)
        val close = hasContentDescription(text(R.string.close_button_text))
        // The close button's height measures how much the font size scales the layout.
        fun height() = compose.onNode(close).getBoundsInRoot().let { it.bottom - it.top }
        val before = height()
        tap(R.string.font_size_huge)
        waitFor(selected(R.string.font_size_huge))
        // The height must grow by more than half: a height of 40 must exceed 60.
        assertTrue(host.runUntil(compose, 30) { height() > before * 1.5f })
    }

    @Test
    fun resetBringsTheDefaultsBack() {
        openSettings()
        choose(R.string.radius_points_nearby_sett, R.string.radius_off)
        choose(R.string.language, R.string.language_english)
        // The state before flipping is the default, which the reset must restore.
        val shortNames = flip(R.string.short_name_setting)
        tap(R.string.set_default_settings)
        tap(R.string.confirm_button)
        waitFor(row(R.string.radius_points_nearby_sett, R.string.radius200))
        waitFor(row(R.string.language, R.string.language_rus))
        assertEquals(shortNames, state(R.string.short_name_setting))
    }
}
