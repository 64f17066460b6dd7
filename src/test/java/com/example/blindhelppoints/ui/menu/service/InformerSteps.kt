package com.example.blindhelppoints.ui.menu.service

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.Assert.assertTrue
import stubs.blepoint.BluetoothPointStub

/** A point's card in the informers list: its name in the app's database, as the card shows it. */
fun JobTestBase.card(mac: String) = hasText(host.point(mac).name.uppercase())

/** Waits for [m] in a list, scrolling the list to it (items below the screen are not composed). */
fun JobTestBase.listed(m: SemanticsMatcher) = assertTrue("not listed: ${m.description}", host.runUntil(compose, 30) {
    exists(m) || runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m) }.isSuccess
})

/** Waits until no item of the list (scrolled through) is what [m] finds. */
fun JobTestBase.unlisted(m: SemanticsMatcher) = assertTrue("still listed: ${m.description}", host.runUntil(compose, 30) {
    !exists(m) && runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m) }.isFailure
})

/** After the start's sync, with [onAir] advertising: menu -> about -> service menu, log in -> informers. */
fun JobTestBase.openInformers(vararg onAir: BluetoothPointStub) {
    waitForSync()
    BluetoothPointStub.advertise(host.app, *onAir)
    tap(R.string.later)
    openServiceSection()
    logIn()
    tap(R.string.informators)
    waitFor(hasText(text(R.string.available_informants)))
}
