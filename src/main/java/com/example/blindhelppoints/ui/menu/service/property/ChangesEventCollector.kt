/*
 * Turns each change event from a flow into a localized message passed to snackbar, so one
 * collector instance can be handed to a flow's collect call.
 */
package com.example.blindhelppoints.ui.menu.service.property

import android.content.Context
import com.example.blindhelppoints.R
import kotlinx.coroutines.flow.FlowCollector

class ChangesEventCollector(private val context: Context) : FlowCollector<ChangesEvent> {
    override suspend fun emit(event: ChangesEvent) {
        // Only ErrorSending carries data, and its message fills the format argument of the error
        // string; the other cases map to fixed strings.
        when (event) {
            is ChangesEvent.ErrorSending ->
                snackbar(
                    context,
                    context.getString(R.string.error_sending_changes, event.message)
                )

            ChangesEvent.SaveSuccessful ->
                snackbar(context, context.getString(R.string.changes_saved_successfully))

            ChangesEvent.BaseUpdated ->
                snackbar(context, context.getString(R.string.successful_updated))

            ChangesEvent.InformerCreated ->
                snackbar(context, context.getString(R.string.successful_created_informer))

            ChangesEvent.InformerDeleted ->
                snackbar(context, context.getString(R.string.successful_delete_informer))
        }
    }
}
