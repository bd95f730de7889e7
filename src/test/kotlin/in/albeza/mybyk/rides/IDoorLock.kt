package `in`.albeza.mybyk.rides

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.server.Bike
import `in`.albeza.mybyk.util.UtilsClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The phone's Bluetooth: LE present and on, the nearby-devices permissions granted; returns the adapter. */
fun bluetoothOn() = RuntimeEnvironment.getApplication().let { app ->
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.also { shadowOf(it).setEnabled(true) }
}

/**
 * The iDoor lock of [bike], played as the device does: it advertises under the name the server keeps
 * as the bike's MAC, serves the lock's GATT service at its own [address], and answers every command
 * the app writes with a notification: lock status (byte 4 its battery, byte 5 the state: 1 open,
 * 2 locked), unlock (opens only for the bike's key), e-bike status (byte 5 battery %, byte 6 pedal
 * mode), pedal mode, light, and the battery pack's lock (its status, byte 4: 1 locked). [state] starts
 * locked, as the rider leaves it.
 */
class IDoorLock(bike: Bike, private val address: String = "E0:1D:00:00:00:01") {
    private val key = bike.lockKey
    var state = 2
    var bikeBattery = bike.bikeBattery
    var mode = 0
    var light = false
    var packLocked = true
    /** A lock whose status reply carries one data byte less than the app reads. */
    var shortStatus = false

    init {
        val adapter = bluetoothOn()
        BleManager.getInstance().destroy() // a new app process holds no connection of an earlier test
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(bike.mac)
        shadowOf(device).setGattConnectionInterceptor(::serve)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -60, 0))
    }

    private fun serve(gatt: BluetoothGatt) {
        val u = UtilsClass(RuntimeEnvironment.getApplication())
        val service = BluetoothGattService(UUID.fromString(u.serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(UUID.fromString(u.writeUuid), BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        val read = BluetoothGattCharacteristic(UUID.fromString(u.readUuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        read.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
        service.addCharacteristic(write)
        service.addCharacteristic(read)
        val g = shadowOf(gatt)
        g.addDiscoverableService(service)
        g.allowCharacteristicNotification(read)
        val app = g.gattCallback
        g.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(b: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(b, status, state)
            override fun onServicesDiscovered(b: BluetoothGatt, status: Int) = app.onServicesDiscovered(b, status)
            override fun onDescriptorWrite(b: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(b, d, status)
            override fun onCharacteristicWrite(b: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(b, c, status)
                app.onCharacteristicChanged(b, read, answer(c.value))
            }
        })
        g.notifyConnection(address)
    }

    /** The lock's reply frame to command [cmd]: 2a, the command, 00, the data's length, the data. */
    private fun answer(cmd: ByteArray): ByteArray {
        val data = when (cmd[1].toInt() and 0xff) {
            0x81 -> if (shortStatus) listOf(9, state, 0) else listOf(9, state, 0, 0)
            0x80 -> { if (ByteUtils.bytesToHexString(cmd).substring(8, 20).equals(key, true)) state = 1; listOf(0) }
            0x8a -> listOf(0, bikeBattery, mode, 0, 0)
            0x8e -> { mode = cmd[4].toInt(); listOf(0) }
            0x8f -> { light = cmd[4].toInt() == 1; listOf(0) }
            0x90 -> { packLocked = cmd[4].toInt() == 0; listOf(0) }
            0x8b -> listOf(if (packLocked) 1 else 0)
            else -> listOf(1)
        }
        return byteArrayOf(0x2a, cmd[1], 0, data.size.toByte()) + data.map { it.toByte() }
    }
}
