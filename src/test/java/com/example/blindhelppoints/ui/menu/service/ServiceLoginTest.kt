package com.example.blindhelppoints.ui.menu.service

import androidx.compose.ui.test.hasSetTextAction
import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import com.example.blindhelppoints.ui.JobTestBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The technician's side: the login by a code mailed to the technician (the backend stand-in's outbox), the silent
 * re-login with the saved token, and the service menu it opens. All start at menu -> about the app -> service menu.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceLoginTest : JobTestBase() {
    @Before
    fun laterOnboarding() = tap(R.string.later)

    /**
     * A code for the staff's e-mail is "mailed"; an e-mail the server doesn't know gets its validation text;
     * without a network the screen says so.
     */
    @Test
    fun requestALoginCode() {
        openServiceSection()
        waitBelow(says(text(R.string.token_ended))) // no token saved yet: the check at the entry is refused
        host.online(false)
        type("E-mail", TECHNICIAN)
        tap(R.string.send_code_button)
        waitBelow(says(text(R.string.no_internet_connection)))
        host.online(true)
        type("E-mail", "nobody@example.org")
        tap(R.string.send_code_button)
        waitBelow(says(host.app.getString(R.string.validation_error_mes, "no technician with this email")))
        requestCode()
        assertFalse(host.backend.lastCodeSentTo(TECHNICIAN).isNullOrEmpty())
    }

    /** A wrong code is refused with invalid_code; the mailed one opens the service menu. */
    @Test
    fun logInWithTheMailedCode() {
        openServiceSection()
        requestCode()
        val code = host.backend.lastCodeSentTo(TECHNICIAN)!!
        type("Code", if (code == "000000") "111111" else "000000")
        tap(R.string.check_code_button)
        waitBelow(says(text(R.string.invalid_code)))
        type("Code", code)
        tap(R.string.check_code_button)
        waitFor(says(text(R.string.active_complaints_service)))
    }

    /** Once logged in, the next entry (and the next start of the app) goes straight to the service menu. */
    @Test
    fun theSavedTokenSkipsTheLogin() {
        openServiceSection()
        logIn()
        tap(R.string.close_button_text)
        tap(R.string.service_menu)
        waitFor(says(text(R.string.active_complaints_service)))
        assertFalse("the login form is still shown", exists(hasSetTextAction()))
        relaunch()
        openServiceSection()
        waitFor(says(text(R.string.active_complaints_service)))
    }

    /** A saved token the server no longer takes: the login screen says the session ended; a new login works. */
    @Test
    fun anExpiredTokenAsksToLogInAgain() {
        runBlocking { NetworkPropertyManager(host.app).saveToken("expired-token").join() }
        openServiceSection()
        waitBelow(says(text(R.string.token_ended)))
        logIn()
    }

    /**
     * The menu's three buttons open the active and resolved complaints and the informers; close, and back,
     * leave the whole section (not back to its login screen).
     */
    @Test
    fun theServiceMenuOpensItsListsAndCloses() {
        openServiceSection()
        logIn()
        listOf(
            R.string.active_complaints_service to text(R.string.active_complaints_service) + " " + text(R.string.transport),
            R.string.resolved_complaints_service to text(R.string.resolved_complaints_service) + " " + text(R.string.transport),
            R.string.informators to text(R.string.available_informants),
        ).forEach { (button, title) ->
            tap(button)
            waitFor(says(title, substring = true))
            tap(R.string.close_button_text)
            waitFor(says(text(R.string.informators)))
        }
        tap(R.string.close_button_text)
        waitFor(says(text(R.string.version), substring = true)) // about the app
        tap(R.string.service_menu)
        waitFor(says(text(R.string.informators)))
        back()
        waitFor(says(text(R.string.version), substring = true))
    }
}
