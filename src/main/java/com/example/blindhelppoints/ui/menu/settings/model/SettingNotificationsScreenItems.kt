/*
 * Names the rows of the notification settings screen, each by a title resource only. The rows are
 * three repetition counts, the vibration switch and four per-kind vibration patterns.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class SettingNotificationsScreenItems (val titleRes: Int) {
    RepetitionCountTransport(R.string.repetition_count_transport),
    RepetitionCountObject(R.string.repetition_count_object),
    RepetitionCountLight(R.string.repetition_count_light),
    VibroEnable(R.string.vibro),
    VibroObject(R.string.sett_when_appear_obj),
    VibroTransport(R.string.sett_when_appear_transp),
    VibroFavoriteObject(R.string.sett_when_appear_favor_obj),
    VibroFavoriteTransport(R.string.sett_when_appear_favor_transp);
}
