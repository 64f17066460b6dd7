package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Запрос на получение списка информаторов для админа с пагинацией
 * @param pagination объект пагинации
 * @param type опциональный фильтр по типу информатора
 */
data class AdminInformatorsRequest(
    @SerializedName("pagination")
    val pagination: Pagination,
    @SerializedName("type")
    val type: String? = null
)
