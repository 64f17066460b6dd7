package com.example.blindhelppoints.ui.menu.service

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.JobTestBase

/** The seed's technician (stubs/backend/seed.json "staff"). */
const val TECHNICIAN = "technician@example.org"

/** Menu -> about the app -> service menu: the section starts at its login screen. */
fun JobTestBase.openServiceSection() {
    tap(R.string.menu)
    tap(R.string.about_app)
    tap(R.string.service_menu)
}

/**
 * Lets the app run until [m] shows, scrolling the screen's list to it (the login screen's answer sits below its
 * form, out of a small screen).
 */
fun JobTestBase.waitBelow(m: SemanticsMatcher) {
    host.runUntil(compose, 30) {
        if (!exists(m)) runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m) }
        exists(m)
    }
    waitFor(m, 1)
}

/** Types into the field labelled [label] (the login screen's labels are the app's own, not resources). */
fun JobTestBase.type(label: String, s: String) {
    val field = hasSetTextAction() and hasText(label)
    scrollTo(field)
    compose.onNode(field).performTextReplacement(s)
    compose.waitForIdle()
}

/** On the login screen: asks for a code for [email]; waits for the screen to say it was sent. */
fun JobTestBase.requestCode(email: String = TECHNICIAN) {
    type("E-mail", email)
    tap(R.string.send_code_button)
    waitBelow(says(text(R.string.hint_code_sended)))
}

/** On the login screen: the code the stand-in "mailed", then the check; lands in the service menu. */
fun JobTestBase.logIn() {
    requestCode()
    type("Code", host.backend.lastCodeSentTo(TECHNICIAN)!!)
    tap(R.string.check_code_button)
    waitFor(says(text(R.string.active_complaints_service)))
}
