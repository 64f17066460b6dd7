/*
 * Logs every connection event and reads point answers from the device. An answer of "200" plus NUL
 * sets wasCode200Received, which ConnectionEventHandler reads when judging a disconnect. Answers
 * starting with a slot file name from 0.mp3 to 3.mp3 store the text after the first comma, minus
 * trailing NULs, into the matching handledList slot. checkAllAndDisconnect is then called after
 * each store.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.util.Log

import com.bignerdranch.android.domain.ConnectionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class PointAnswerCollector(
    private val viewModel: ServiceAudioViewModel
) : FlowCollector<ConnectionEvent> {
    override suspend fun emit(value: ConnectionEvent) {
                Log.d("ServiceAudioViewModel", "Получено событие: $value")
                if (value is ConnectionEvent.PointAnswer) {
                    Log.d("ServiceAudioViewModel", "Получен ответ от устройства: ${value.code}")

                    // Проверяем на код 200
                    if (value.code == "200\u0000") {
                        Log.d("ServiceAudioViewModel", "Получен код 200, устанавливаем флаг")
                        viewModel.wasCode200Received = true
                    }

                    // Проверяем на .mp3 для отдельных файлов
                    if (value.code.startsWith("0.mp3")) {
                        Log.d("ServiceAudioViewModel", "Обрабатываем 0.mp3: ${value.code}")
                        viewModel.handledList[0] = value.code.substringAfter(",").trimEnd('\u0000')
                        viewModel.checkAllAndDisconnect()
                    } else if (value.code.startsWith("1.mp3")) {
                        Log.d("ServiceAudioViewModel", "Обрабатываем 1.mp3: ${value.code}")
                        viewModel.handledList[1] = value.code.substringAfter(",").trimEnd('\u0000')
                        viewModel.checkAllAndDisconnect()
                    } else if (value.code.startsWith("2.mp3")) {
                        Log.d("ServiceAudioViewModel", "Обрабатываем 2.mp3: ${value.code}")
                        viewModel.handledList[2] = value.code.substringAfter(",").trimEnd('\u0000')
                        viewModel.checkAllAndDisconnect()
                    } else if (value.code.startsWith("3.mp3")) {
                        Log.d("ServiceAudioViewModel", "Обрабатываем 3.mp3: ${value.code}")
                        viewModel.handledList[3] = value.code.substringAfter(",").trimEnd('\u0000')
                        viewModel.checkAllAndDisconnect()
                    }
                }
            }
}
