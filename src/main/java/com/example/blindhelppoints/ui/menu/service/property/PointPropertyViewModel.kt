/*
 * Backs an edit screen for one point identified by the MAC address passed through saved state. The
 * point is loaded from the local repository into a mutable state flow the first time the UI
 * collects `state`. The UI's change methods then edit that in-memory copy. The create, update,
 * patch and delete calls send the current copy to the informators repository. On success they
 * resync local points, reporting each outcome as a one-shot `ChangesEvent` on `eventFlow`.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceInformatorsRepositoryInterface
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.model.toServicePoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt builds this from the navigation saved state and the three repository bindings.
 */
@HiltViewModel
class PointPropertyViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val pointRepository: PointLocalRepositoryInterface,
    private val informatorsRepository: ServiceInformatorsRepositoryInterface,
    private val pointSyncRepositoryImpl: PointSyncRepositoryInterface, // Для обновления после отправки
) : ViewModel() {

    /**
     * The "point_mac" argument is mandatory, so construction fails with IllegalStateException when
     * the screen is opened without it.
     */
    private val itemMac: String = savedStateHandle.get<String>("point_mac")
        ?: throw IllegalStateException("Required value was null.")

    // Состояние, которое напрямую меняется в UI
    private val _state = MutableStateFlow<ServicePoint?>(null)
    /**
     * `_state` starts at null and stays null until this flow is first collected, so every change
     * and send method below needs a collector to have started first.
     */
    val state: StateFlow<ServicePoint?> = _state
        .asStateFlow()
        .onStart {
            // `onStart` runs again each time collection restarts, including after the 4000 ms
            // WhileSubscribed grace period ends with no subscribers. Each run reloads the point
            // and replaces whatever edits `_state` held.
            _state.update {
                // Берем объект из базы; если его нет, создаем пустой с MAC-адресом
                val domainPoint = pointRepository.getPointFlow(itemMac).first()

                // Only the first emission of the repository flow is used, so later database
                // changes do not reach `_state` until the next restart of collection.
                if (domainPoint != null) {
                    domainPoint.toServicePoint()
                } else {
                    // With no stored point, both serialNumber and macAddress are seeded from the
                    // same MAC. For example, "point_mac" = "AA:BB" yields serialNumber "AA:BB" and
                    // macAddress "AA:BB".
                    ServicePoint().copy(serialNumber = itemMac, macAddress = itemMac)
                }
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(4000),
            _state.value
        )

    /**
     * Has no replay and no buffer, so `emit` suspends until every current collector takes the
     * event. An event sent while nobody collects is dropped, not queued.
     */
    private val _eventFlow = MutableSharedFlow<ChangesEvent>()
    val eventFlow: SharedFlow<ChangesEvent> = _eventFlow.asSharedFlow()

    /**
     * Emits in its own coroutine so callers are not held up by slow collectors. Events from
     * separate calls are therefore not guaranteed to arrive in call order.
     */
    private fun throwEvent(event: ChangesEvent) {
        viewModelScope.launch { _eventFlow.emit(event) }
    }

    // --- МЕТОДЫ ИЗМЕНЕНИЯ ПОЛЕЙ ---

    fun changeDescription(
        name: String, nameBel: String?, nameEng: String?,
        fullName: String, fullNameBel: String?, fullNameEng: String?,
        description: String, descriptionBel: String?, descriptionEng: String?,
        floor: Int
    ) {
        // All the `it!!` edits throw NullPointerException if called before `onStart` has filled
        // `_state`.
        _state.update {
            it!!.copy(
                name = name, nameBel = nameBel, nameEng = nameEng,
                fullName = fullName, fullNameBel = fullNameBel, fullNameEng = fullNameEng,
                description = description, descriptionBel = descriptionBel, descriptionEng = descriptionEng,
                floor = floor
            )
        }
    }

    fun changeType(type: String) {
        // При смене типа привязки к компании, филиалу, рабочему месту, остановке и транспорту сбрасываются
        _state.update {
            // The reset writes empty strings, while the single-field setters below accept and
            // store null, so a cleared binding may be either "" or null.
            it!!.copy(
                type = type,
                companyId = "", branchId = "", queueOperatorWorkplaceId = "",
                busStopId = "", busId = ""
            )
        }
    }

    /**
     * Only changes the in-memory copy; nothing is sent until one of the send methods runs.
     */
    fun changeLocation(
        latitude: Double, longitude: Double,
        city: String?, cityBel: String?, cityEng: String?,
        region: String?, regionBel: String?, regionEng: String?,
        fullAddress: String?, fullAddressBel: String?, fullAddressEng: String?
    ) {
        _state.update {
            it!!.copy(
                latitude = latitude, longitude = longitude,
                // Локализованные поля сохраняем в модель
                city = city, cityBel = cityBel, cityEng = cityEng,
                region = region, regionBel = regionBel, regionEng = regionEng,
                fullAddress = fullAddress, fullAddressBel = fullAddressBel, fullAddressEng = fullAddressEng
            )
        }
    }

    /**
     * Unlike `changeType`, the setters from here on change one binding and leave the type and the
     * other bindings as they are.
     */
    fun changeBusStop(busStopId: String?) {
        _state.update { it!!.copy(busStopId = busStopId) }
    }

    fun changeTransport(transportId: String?) {
        _state.update { it!!.copy(busId = transportId) }
    }

    fun changeCompany(companyId: String?) {
        _state.update { it!!.copy(companyId = companyId) }
    }

    fun changeBranch(branchId: String?) {
        _state.update { it!!.copy(branchId = branchId) }
    }

    fun changeWorkspaceId(newWorkspaceId: String?) {
        _state.update { it!!.copy(queueOperatorWorkplaceId = newWorkspaceId) }
    }

    // --- МЕТОДЫ ОТПРАВКИ (API) ---

    /**
     * Создание нового информатора (отправка всего состояния)
     */
    fun createInformator() {
        // The snapshot is taken before launching, so edits made while the request is in flight are
        // not part of it.
        val s = _state.value!!
        viewModelScope.launch {
            // Every field of the snapshot is sent, including empty or null bindings left by
            // `changeType`.
            val res = informatorsRepository.createInformator(
                serialNumber = s.serialNumber,
                macAddress = s.macAddress,
                longitude = s.longitude,
                latitude = s.latitude,
                floor = s.floor,
                type = s.type,
                name = s.name,
                fullName = s.fullName,
                description = s.description,
                companyId = s.companyId,
                branchId = s.branchId,
                queueOperatorWorkplaceId = s.queueOperatorWorkplaceId,
                busStopId = s.busStopId,
                busId = s.busId,
                city = s.city,
                region = s.region,
                fullAddress = s.fullAddress,
                nameEng = s.nameEng,
                nameBel = s.nameBel,
                fullNameEng = s.fullNameEng,
                fullNameBel = s.fullNameBel,
                descriptionEng = s.descriptionEng,
                descriptionBel = s.descriptionBel,
                cityEng = s.cityEng,
                cityBel = s.cityBel,
                regionEng = s.regionEng,
                regionBel = s.regionBel,
                fullAddressEng = s.fullAddressEng,
                fullAddressBel = s.fullAddressBel
                )
            // InformerCreated fires as soon as the server call succeeds. BaseUpdated follows only
            // if the resync also succeeds; a failed resync emits no event.
            res.onSuccess {
                throwEvent(ChangesEvent.InformerCreated)
                // Обновляем локальную базу
                pointSyncRepositoryImpl.fetchAndSyncPoints().onSuccess {
                    throwEvent(ChangesEvent.BaseUpdated)
                }
            }
            // A failure with a null message is reported as ErrorSending with an empty string.
            res.onFailure {
                throwEvent(ChangesEvent.ErrorSending(it.message ?: ""))
            }
        }
    }

    /**
     * Удаление информатора с сервера
     */
    fun deleteInformator() {
        viewModelScope.launch {
            // The state is read inside the coroutine, not before launch, so the MAC used is
            // whatever `_state` holds when the coroutine runs.
            val res = informatorsRepository.deleteInformator(_state.value!!.macAddress)
            res.onSuccess {
                throwEvent(ChangesEvent.InformerDeleted)
                pointSyncRepositoryImpl.fetchAndSyncPoints().onSuccess {
                    throwEvent(ChangesEvent.BaseUpdated)
                }
            }
            res.onFailure {
                throwEvent(ChangesEvent.ErrorSending(it.message ?: ""))
            }
        }
    }

    /**
     * Основное сохранение (обновление) на сервере
     */
    fun updateInformator() {
        // As in `createInformator`, the snapshot is taken before launch so the request matches the
        // state at call time.
        val s = _state.value!!
        viewModelScope.launch {
            // The snapshot's own MAC selects the server record to overwrite. This call does not
            // change that record's MAC; `replaceMacAddress` handles that.
            val targetMac = s.macAddress

            val res = informatorsRepository.updateInformator(
                currentMacAddress = targetMac,
                serialNumber = s.serialNumber,
                longitude = s.longitude,
                latitude = s.latitude,
                floor = s.floor,
                type = s.type,
                name = s.name,
                fullName = s.fullName,
                description = s.description,
                companyId = s.companyId,
                branchId = s.branchId,
                queueOperatorWorkplaceId = s.queueOperatorWorkplaceId,
                busStopId = s.busStopId,
                busId = s.busId,
                city = s.city,
                region = s.region,
                fullAddress = s.fullAddress,
                nameEng = s.nameEng,
                nameBel = s.nameBel,
                fullNameEng = s.fullNameEng,
                fullNameBel = s.fullNameBel,
                descriptionEng = s.descriptionEng,
                descriptionBel = s.descriptionBel,
                cityEng = s.cityEng,
                cityBel = s.cityBel,
                regionEng = s.regionEng,
                regionBel = s.regionBel,
                fullAddressEng = s.fullAddressEng,
                fullAddressBel = s.fullAddressBel
            )

            // Same outcome handling as creation, but a success is reported as SaveSuccessful
            // rather than InformerCreated.
            res.onSuccess {
                throwEvent(ChangesEvent.SaveSuccessful)
                pointSyncRepositoryImpl.fetchAndSyncPoints().onSuccess {
                    throwEvent(ChangesEvent.BaseUpdated)
                }
            }
            res.onFailure {
                throwEvent(ChangesEvent.ErrorSending(it.message ?: ""))
            }
        }
    }

    /**
     * Частичное обновление (PATCH).
     */
    private fun patchInformator(
        serialNumber: String? = null,
        longitude: Double? = null,
        latitude: Double? = null,
        floor: Int? = null,
        type: String? = null,
        name: String? = null,
        fullName: String? = null,
        description: String? = null,
        companyId: String? = null,
        branchId: String? = null,
        queueOperatorWorkplaceId: String? = null,
        busStopId: String? = null,
        busId: String? = null,
        city: String? = null,
        region: String? = null,
        fullAddress: String? = null,
        nameEng: String? = null,
        nameBel: String? = null,
        fullNameEng: String? = null,
        fullNameBel: String? = null,
        descriptionEng: String? = null,
        descriptionBel: String? = null,
        cityEng: String? = null,
        cityBel: String? = null,
        regionEng: String? = null,
        regionBel: String? = null,
        fullAddressEng: String? = null,
        fullAddressBel: String? = null
    ) {
        // Every field defaults to null, so a caller names only the fields it wants to send and the
        // rest go to the repository as null.
        viewModelScope.launch {
            // The target MAC is read from `_state` when the coroutine runs, not taken from the
            // arguments, so the record patched is the one currently in state.
            val targetMac = _state.value!!.macAddress
            val res = informatorsRepository.patchInformator(
                macAddress = targetMac,
                serialNumber = serialNumber,
                longitude = longitude,
                latitude = latitude,
                floor = floor,
                type = type,
                name = name,
                fullName = fullName,
                description = description,
                companyId = companyId,
                branchId = branchId,
                queueOperatorWorkplaceId = queueOperatorWorkplaceId,
                busStopId = busStopId,
                busId = busId,
                city = city,
                region = region,
                fullAddress = fullAddress,
                nameEng = nameEng,
                nameBel = nameBel,
                fullNameEng = fullNameEng,
                fullNameBel = fullNameBel,
                descriptionEng = descriptionEng,
                descriptionBel = descriptionBel,
                cityEng = cityEng,
                cityBel = cityBel,
                regionEng = regionEng,
                regionBel = regionBel,
                fullAddressEng = fullAddressEng,
                fullAddressBel = fullAddressBel
            )
            // A successful patch emits the same SaveSuccessful event as a full update, so
            // collectors cannot tell the two apart.
            res.onSuccess {
                throwEvent(ChangesEvent.SaveSuccessful)
                pointSyncRepositoryImpl.fetchAndSyncPoints().onSuccess {
                    throwEvent(ChangesEvent.BaseUpdated)
                }
            }
            res.onFailure {
                throwEvent(ChangesEvent.ErrorSending(it.message ?: ""))
            }
        }
    }

    /**
     * The result of the call is discarded: no event is emitted, no resync runs, and `_state` keeps
     * its old MAC and serial number.
     */
    fun replaceMacAddress(currentMacAddress: String, newMacAddress: String, newSerialNumber: String) {
        viewModelScope.launch {
            informatorsRepository.replaceInformatorMac(currentMacAddress, newMacAddress, newSerialNumber)
        }
    }

}
