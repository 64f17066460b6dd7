package com.example.blindhelppoints.ui.menu.service

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.LIGHT
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.SeedPoints.WINDOW
import com.example.blindhelppoints.ui.JobTestBase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.blepoint.BluetoothPointStub

/**
 * The technician's work on a point picked in the informers list (a point stand-in on air): its edit menu, the
 * registration of a point the server doesn't know, and each edit, which the server (the backend stand-in) then
 * holds and the app's database gets by its sync.
 */
@RunWith(RobolectricTestRunner::class)
class PointEditTest : JobTestBase() {
    @After
    fun offAir() = BluetoothPointStub.stopAdvertising()

    /** The edit menu of the point [mac], through its card ([listedAs]) in the informers list. */
    private fun edit(mac: String, listedAs: SemanticsMatcher? = null) {
        openInformers(BluetoothPointStub(mac))
        listed(listedAs ?: card(mac))
        tap(listedAs ?: card(mac))
        waitFor(hasText(host.point(mac).name))
    }

    /** The point as the server holds it (null: none). */
    private fun onServer(mac: String): JsonObject? = JsonParser.parseString(host.technician("POST",
        "admin/informators/get-all", """{"pagination":{"limit":100,"offset":0}}""")).asJsonArray
        .map { it.asJsonObject }.find { it["mac_address"].asString == mac }

    private fun serverHolds(mac: String, key: String, value: String?) = assertTrue("$mac $key != $value",
        host.runUntil(compose, 30) { onServer(mac)?.get(key)?.takeUnless { it.isJsonNull }?.asString == value })

    private fun toast(s: String) = assertTrue("no toast: $s", host.runUntil(compose, 30) { ShadowToast.showedToast(s) })

    /** A saved edit: the server's answer, then the app's database after its sync. */
    private fun saved(mac: String, key: String, value: String?, inDatabase: () -> Boolean) {
        toast(text(R.string.changes_saved_successfully))
        serverHolds(mac, key, value)
        assertTrue("not synced", host.runUntil(compose, 30) { inDatabase() })
    }

    /** The menu, titled with the point's name, offers every edit; close returns to the list. */
    @Test
    fun editMenu() {
        edit(PHARMACY)
        listOf(R.string.change_description, R.string.change_type_object, R.string.change_location, R.string.change_audio,
            R.string.bus_stop, R.string.transport, R.string.organization, R.string.workspace_num, R.string.delete_informer,
            R.string.volume).forEach { listed(says(text(it))) }
        tap(R.string.close_button_text)
        waitFor(hasText(text(R.string.available_informants)))
    }

    /** A point the server doesn't know: description -> type -> location -> object kind -> created. */
    @Test
    fun registerANewInformer() {
        openInformers(BluetoothPointStub(NEW))
        listed(hasText(NEW))
        tap(hasText(NEW))
        waitFor(hasText(text(R.string.change_description)))
        tap(R.string.next)
        toast(text(R.string.error_fill_name))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Кафе")
        compose.onAllNodes(hasSetTextAction())[3].performTextReplacement("Кафе у площади")
        compose.onAllNodes(hasSetTextAction())[6].performTextReplacement("Вход со двора")
        tap(R.string.next)
        tap(says(text(R.string.objects)))
        tap(R.string.next)
        waitFor(hasText(text(R.string.change_location)))
        tap(R.string.next)
        tap(says(text(R.string.plain_object)))
        toast(text(R.string.successful_created_informer))
        waitFor(hasText("Кафе"))
        serverHolds(NEW, "full_name", "Кафе у площади")
        serverHolds(NEW, "type", "object")
        assertTrue("not synced", host.runUntil(compose, 30) { runCatching { host.point(NEW) }.isSuccess })
        back() // from the new point's menu, back to the list: the steps are not kept under it
        waitFor(hasText(text(R.string.available_informants)))
    }

    /** Names and floor (picked from the floor menu); a floor the screen refuses is told. */
    @Test
    fun editNamesAndFloor() {
        edit(PHARMACY)
        tap(R.string.change_description)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Аптека у входа")
        // the floor menu (it and its items scrolled into view first): typed by hand, then picked
        fun pick(m: SemanticsMatcher) = compose.onNode(m).performScrollTo().performClick()
        pick(hasText(text(R.string.floor)))
        pick(hasText(text(R.string.enter_field)))
        compose.onAllNodes(hasSetTextAction())[6].performTextReplacement("0") // no floor 0
        tap(R.string.save_button)
        toast(text(R.string.error_fill_floor))
        pick(hasText(text(R.string.floor)))
        pick(hasText("3"))
        tap(R.string.save_button)
        saved(PHARMACY, "name", "Аптека у входа") { host.point(PHARMACY).name == "Аптека у входа" }
        serverHolds(PHARMACY, "floor", "3")
    }

    /** A new type drops the point's bindings; a traffic light needs only its location after it. */
    @Test
    fun changeType() {
        edit(BANK)
        tap(R.string.change_type_object)
        tap(says(text(R.string.traffic_lights)))
        tap(R.string.save_button)
        waitFor(hasText(text(R.string.change_location)))
        tap(R.string.save_button)
        saved(BANK, "type", "light") { host.point(BANK).type == "light" }
        serverHolds(BANK, "queue_company_id", "")
    }

    /** Coordinates and address; coordinates that are no numbers are refused. */
    @Test
    fun changeLocation() {
        edit(PHARMACY)
        tap(R.string.change_location)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("north")
        tap(R.string.save_button)
        toast(text(R.string.error_filling_coordinates))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("53.9031")
        compose.onAllNodes(hasSetTextAction())[8].performTextReplacement("пр. Независимости, 18")
        tap(R.string.save_button)
        saved(PHARMACY, "full_address", "пр. Независимости, 18") { host.point(PHARMACY).latitude == 53.9031 }
    }

    /** A traffic light becomes an object: after its location, the kind of object (a plain one). */
    @Test
    fun chooseTheObjectKind() {
        edit(LIGHT)
        tap(R.string.change_type_object)
        tap(says(text(R.string.objects)))
        tap(R.string.save_button)
        tap(R.string.save_button) // its location
        waitFor(says(text(R.string.plain_object)))
        tap(says(text(R.string.plain_object)))
        saved(LIGHT, "type", "object") { host.point(LIGHT).type == "object" }
    }

    /** The server's stops, searched by name; the picked one is bound. */
    @Test
    fun bindABusStop() {
        edit(PHARMACY)
        tap(R.string.bus_stop)
        listed(says("Площадь Независимости"))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Победы")
        unlisted(says("Площадь Независимости"))
        tap(says("Площадь Победы"))
        tap(R.string.save_button)
        saved(PHARMACY, "bus_stop_id", "1003") { host.point(PHARMACY).busStopId == "1003" }
    }

    /** The server's vehicles, searched by plate; the picked one is bound. */
    @Test
    fun bindAVehicle() {
        edit(BUS, hasText(text(R.string.bus).uppercase() + " № 100")) // a bus is listed by its route
        tap(R.string.transport)
        listed(hasText("Гос. номер: AB 1234-7"))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("5678")
        unlisted(hasText("Гос. номер: AB 1234-7"))
        tap(hasText("Гос. номер: AB 5678-7"))
        tap(R.string.save_button)
        saved(BUS, "bus_id", "502") { host.point(BUS).busId == "502" }
    }

    /** A company of the queue service, then one of its branches. */
    @Test
    fun bindACompanyAndBranch() {
        edit(PHARMACY)
        tap(R.string.organization)
        waitFor(says("Банк «Пример»"))
        tap(says("Банк «Пример»"))
        tap(R.string.next)
        waitFor(says("Отделение №1"))
        tap(says("Отделение №1"))
        tap(R.string.save_button)
        saved(PHARMACY, "queue_branch_id", "branch-1") { host.point(PHARMACY).branchId == "branch-1" }
        serverHolds(PHARMACY, "queue_company_id", "company-1")
        back() // from the point's menu, back to the list: the companies' form is not kept under it
        waitFor(hasText(text(R.string.available_informants)))
    }

    /** The operator's workplace of a window. */
    @Test
    fun setTheWorkplace() {
        edit(WINDOW)
        tap(R.string.workspace_num)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("wp-2")
        tap(R.string.save_button)
        saved(WINDOW, "queue_operator_workplace_id", "wp-2") { host.point(WINDOW).queueOperatorWorkplaceId == "wp-2" }
    }

    /** A save the server refuses (the point was deleted there meanwhile) is told with its reason. */
    @Test
    fun aSaveTheServerRefusesIsTold() {
        edit(WINDOW)
        host.technician("DELETE", "admin/informators/delete", """{"mac_address":"$WINDOW"}""")
        tap(R.string.workspace_num)
        tap(R.string.save_button)
        toast(host.app.getString(R.string.error_sending_changes,
            host.app.getString(R.string.server_error, "informator not found")))
    }

    /** Deleted on the server, then gone from the app's database. */
    @Test
    fun deleteAnInformer() {
        edit(PHARMACY)
        tap(R.string.delete_informer)
        tap(R.string.confirm_button)
        toast(text(R.string.successful_delete_informer))
        assertTrue(host.runUntil(compose, 30) { onServer(PHARMACY) == null })
        assertTrue("not synced", host.runUntil(compose, 30) { runCatching { host.point(PHARMACY) }.isFailure })
    }

    private companion object {
        const val NEW = "BYEL\$0099"
    }
}
