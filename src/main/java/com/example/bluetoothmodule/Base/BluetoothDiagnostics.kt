package com.example.bluetoothmodule.Base

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bluetooth Diagnostics and Fix Utility
 * 
 * This class provides diagnostic tools and fixes for common Bluetooth issues:
 * 1. Bluetooth scanning problems
 * 2. GATT connection issues
 * 3. Stack overflow prevention
 * 4. Resource cleanup
 */
object BluetoothDiagnostics {
    private const val TAG = "BluetoothDiagnostics"
    
    /**
     * Diagnose Bluetooth scanning issues
     */
    fun diagnoseBluetoothState(context: Context): String {
        return try {
            // Any exception here, such as the platform refusing to read the name or address,
            // replaces the whole report with one error line instead of a partial report.
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = bluetoothManager.adapter
            
            val diagnostics = StringBuilder()
            diagnostics.append("=== Bluetooth Diagnostics ===\n")
            diagnostics.append("Bluetooth enabled: ${adapter.isEnabled}\n")
            diagnostics.append("Bluetooth name: ${adapter.name}\n")
            diagnostics.append("Bluetooth address: ${adapter.address}\n")
            diagnostics.append("Bluetooth state: ${getBluetoothStateString(adapter.state)}\n")
            diagnostics.append("Location permission: ${hasLocationPermission(context)}\n")
            diagnostics.append("Bluetooth permission: ${hasBluetoothPermission(context)}\n")
            
            diagnostics.toString()
        } catch (e: Exception) {
            "Error during Bluetooth diagnostics: ${e.message}"
        }
    }
    
    /**
     * Fix Bluetooth scanning issues
     */
    fun fixBluetoothScanning(context: Context, scanCollback:ScanCallback,onComplete:()->Unit) {
        // This returns at once because the work runs on a new IO-dispatcher coroutine. onComplete
        // is invoked from a background thread on every path, including early exit and failure.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.d(TAG, "Starting Bluetooth scanning fix...")
                
                val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val adapter = bluetoothManager.adapter
                
                // With the adapter off, nothing is stopped or rewritten, but the caller still gets
                // onComplete.
                if (!adapter.isEnabled) {
                    Log.w(TAG, "Bluetooth is disabled, cannot fix scanning issues")
                    onComplete()
                    return@launch
                }
                
                // 1. Stop all active scans
                try {
                    // stopScan acts on the scan registered with this callback. A null LE scanner
                    // skips the call.
                    adapter.bluetoothLeScanner?.stopScan(scanCollback)
                    Log.d(TAG, "Stopped all active scans")
                } catch (e: Exception) {
                    Log.e(TAG, "Error stopping scans: ${e.message}")
                }
                
                // 2. Wait a moment for cleanup
                delay(1000)
                
                // 3. Re-apply the adapter name to refresh the Bluetooth cache
                try {
                    // This writes the current name back unchanged. A failure is only logged, and
                    // the 500 ms wait still follows, so the fix takes about 1.5 s in total.
                    adapter.name = adapter.name
                    Log.d(TAG, "Cleared Bluetooth cache")
                } catch (e: Exception) {
                    Log.e(TAG, "Error clearing Bluetooth cache: ${e.message}")
                }
                
                // 4. Wait for cache clearing
                delay(500)
                
                Log.d(TAG, "Bluetooth scanning fix completed")
                onComplete()
                
            } catch (e: Exception) {
                Log.e(TAG, "Error during Bluetooth fix: ${e.message}")
                onComplete()
            }
        }
    }
    
    /**
     * Fix GATT connection issues
     */
    fun fixGattConnections(gatt: BluetoothGatt?) {
        // This returns immediately, and the disconnect, wait and close happen later on an
        // IO-dispatcher coroutine. A null gatt does nothing and logs nothing.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (gatt == null) return@launch
                
                Log.d(TAG, "Fixing GATT connection for device: ${gatt.device.address}")
                
                // 1. Disconnect and close GATT
                try {
                    gatt.disconnect()
                    delay(500)
                    // close is reached only after disconnect returns and the 500 ms pause ends,
                    // giving the disconnect time to proceed before the handle is released.
                    gatt.close()
                    Log.d(TAG, "GATT connection closed successfully")
                } catch (e: Exception) {
                    Log.e(TAG, "Error closing GATT connection: ${e.message}")
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "Error in fixGattConnections: ${e.message}")
            }
        }
    }
    
    /**
     * Clean up all Bluetooth resources
     */
    fun cleanupBluetoothResources(context: Context, bluetoothUpdateManager: BluetoothUpdateManager? = null) {
        // Unlike the fix methods, this runs synchronously on the caller's thread. One try covers
        // every step, so a throw stops the remaining steps and is only logged.
        try {
            Log.d(TAG, "Cleaning up Bluetooth resources...")

            // 1. Clear BLE command queue
            BluetoothServiceManager.bleCommandQueue?.clearQueue()

            // 2. Reset Bluetooth update state
            bluetoothUpdateManager?.resetState("cleanup")

            // 3. Clear characteristic references
            BluetoothServiceManager.readChar = null
            BluetoothServiceManager.crc32Char = null
            BluetoothServiceManager.adminReadChar = null
            
            Log.d(TAG, "Bluetooth resources cleaned up")
            
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning up Bluetooth resources: ${e.message}")
        }
    }
    
    /**
     * Check if app has location permission
     */
    private fun hasLocationPermission(context: Context): Boolean {
        return try {
            // A throw from the permission check is reported as not granted.
            context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Check if app has Bluetooth permission
     */
    private fun hasBluetoothPermission(context: Context): Boolean {
        return try {
            // Both legacy permissions must be granted. The runtime BLUETOOTH_SCAN and
            // BLUETOOTH_CONNECT permissions are not checked here.
            context.checkSelfPermission(android.Manifest.permission.BLUETOOTH) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_ADMIN) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Get Bluetooth state as string
     */
    private fun getBluetoothStateString(state: Int): String {
        // Unrecognised values keep their number, so 99 gives "UNKNOWN(99)".
        return when (state) {
            BluetoothAdapter.STATE_OFF -> "OFF"
            BluetoothAdapter.STATE_ON -> "ON"
            BluetoothAdapter.STATE_TURNING_ON -> "TURNING_ON"
            BluetoothAdapter.STATE_TURNING_OFF -> "TURNING_OFF"
            else -> "UNKNOWN($state)"
        }
    }
    
    /**
     * Check for stack overflow issues
     */
    fun checkStackOverflow(): Boolean {
        return try {
            // The count includes the frames of this method and of the stack-trace call itself, so
            // the threshold of 100 is compared against a slightly inflated depth.
            val stackDepth = Thread.currentThread().stackTrace.size
            
            Log.d(TAG, "Current stack depth: $stackDepth")
            
            // If stack depth is very high, we might have recursion
            stackDepth > 100
        } catch (e: Exception) {
            Log.e(TAG, "Error checking stack overflow: ${e.message}")
            false
        }
    }
    
    /**
     * Emergency cleanup for stack overflow
     */
    fun emergencyCleanup(bluetoothUpdateManager: BluetoothUpdateManager? = null) {
        // forceStop runs before the queue is cleared, and the top-level isNosound, currentCrc and
        // crc1 are reset afterwards. A throw from any step skips the rest.
        try {
            Log.w(TAG, "Performing emergency cleanup...")
            
            // Force reset all state
            bluetoothUpdateManager?.forceStop()
            BluetoothServiceManager.bleCommandQueue?.clearQueue()
            
            // Clear all data flags
            isNosound = false
            // Clear CRC data
            currentCrc = null
            crc1 = null
            
            Log.w(TAG, "Emergency cleanup completed")
            
        } catch (e: Exception) {
            Log.e(TAG, "Error during emergency cleanup: ${e.message}")
        }
    }
}
