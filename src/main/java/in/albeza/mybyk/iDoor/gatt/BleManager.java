package in.albeza.mybyk.iDoor.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import in.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback;
import in.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback;
import in.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback;
import in.albeza.mybyk.iDoor.gatt.exception.BleException;
import in.albeza.mybyk.iDoor.gatt.scan.BleScanCallback;
import in.albeza.mybyk.iDoor.gatt.utils.ByteUtils;

/**
 * One shared BLE central on android.bluetooth: scans for advertising devices, connects by address
 * (connect, then service discovery), subscribes to notifications and writes characteristics.
 * Every callback runs on the main thread, and the methods are meant to be called from it. One
 * write and one subscription request per device should be outstanding at a time (the GATT client
 * runs one request at a time); callers wait for the result before the next one.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public final class BleManager {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Failure codes for failures that carry no GATT status.
    private static final int FAIL_NO_BLUETOOTH = 2001;
    private static final int FAIL_INVALID_ADDRESS = 2002;
    private static final int FAIL_BUSY = 2003;
    private static final int FAIL_TIMEOUT = 2004;
    private static final int FAIL_NOT_CONNECTED = 2005;
    private static final int FAIL_NOT_FOUND = 2006;
    private static final int FAIL_REQUEST = 2007;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Context context;
    private ScanOptions scanOptions = ScanOptions.newInstance();
    private ConnectOptions connectOptions = ConnectOptions.newInstance();

    private BleScanCallback scanCallback;
    private BluetoothLeScanner scanner;
    private final Runnable scanPeriodEnd = this::stopScan;
    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(() -> report(result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            handler.post(() -> {
                for (ScanResult result : results) {
                    report(result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> {
                Logger.e("scan failed: " + errorCode);
                stopScan();
            });
        }
    };

    private BleManager() {
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * True when the device has Bluetooth LE and a Bluetooth adapter (on or off).
     */
    public static boolean supportBle(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && manager != null && manager.getAdapter() != null;
    }

    public BleManager setScanOptions(ScanOptions options) {
        scanOptions = options;
        return this;
    }

    public BleManager setConnectionOptions(ConnectOptions options) {
        connectOptions = options;
        return this;
    }

    public BleManager setLog(boolean enable, String tag) {
        Logger.setLog(enable, tag);
        return this;
    }

    /**
     * Keeps the application context; needed before connect. destroy() does not undo it.
     */
    public BleManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    private BluetoothAdapter adapter() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    // ---------------------------------------------------------------- scan

    /**
     * Scans for scanOptions' period, for every device or only those advertising scanOptions'
     * device name. One scan runs at a time.
     */
    public void startScan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            handler.post(() -> callback.onStart(false, "Bluetooth is not on"));
            return;
        }
        if (scanCallback != null) {
            handler.post(() -> callback.onStart(false, "a scan is already running"));
            return;
        }
        // No filter list (null) when every device is wanted.
        List<ScanFilter> filters = null;
        if (scanOptions.scanDeviceName != null) {
            filters = new ArrayList<>();
            filters.add(new ScanFilter.Builder().setDeviceName(scanOptions.scanDeviceName).build());
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanCallback = callback;
        scanner = leScanner;
        handler.post(() -> callback.onStart(true, "scan started"));
        leScanner.startScan(filters, settings, leScanCallback);
        Logger.d("scan started for " + scanOptions.scanPeriod + " ms");
        handler.postDelayed(scanPeriodEnd, scanOptions.scanPeriod);
    }

    private void report(ScanResult result) {
        if (scanCallback == null) {
            return;
        }
        byte[] scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        scanCallback.onLeScan(new BleDevice(result.getDevice()), result.getRssi(), scanRecord);
    }

    /**
     * Ends the running scan, if any, and reports onFinish to its callback.
     */
    public void stopScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        handler.removeCallbacks(scanPeriodEnd);
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.isEnabled()) {
            scanner.stopScan(leScanCallback);
        }
        scanner = null;
        Logger.d("scan finished");
        handler.post(callback::onFinish);
    }

    // ---------------------------------------------------------------- connect

    /**
     * Connects to the device at address and discovers its services, then reports onConnected. An
     * attempt that is not connected within connectOptions' timeout fails. A device that is
     * already connected is reported connected again to this callback, which then receives its
     * later events.
     */
    public void connect(String address, BleConnectCallback callback) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            String info = adapter == null ? "no Bluetooth adapter" : "invalid address: " + address;
            int code = adapter == null ? FAIL_NO_BLUETOOTH : FAIL_INVALID_ADDRESS;
            handler.post(() -> connectFailed(callback, null, code, info));
            return;
        }
        Connection old = connections.get(address);
        if (old != null && old.device.connected) {
            old.callback = callback;
            handler.post(() -> {
                callback.onConnected(old.device);
                callback.onConnectSuccess(old.device, old.gatt, BluetoothGatt.GATT_SUCCESS);
            });
            return;
        }
        BleDevice device = old != null ? old.device : new BleDevice(adapter.getRemoteDevice(address));
        if (old != null || !adapter.isEnabled()) {
            String info = old != null ? "already connecting" : "Bluetooth is not on";
            int code = old != null ? FAIL_BUSY : FAIL_NO_BLUETOOTH;
            handler.post(() -> {
                callback.onStart(false, info, device);
                callback.onConnectFail(device, new BleException(code, info));
            });
            return;
        }
        Connection connection = new Connection(device, callback);
        connections.put(address, connection);
        device.connecting = true;
        handler.post(() -> callback.onStart(true, "connecting", device));
        connection.gatt = device.getDevice().connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        if (connection.gatt == null) {
            connections.remove(address);
            device.connecting = false;
            handler.post(() -> connectFailed(callback, device, FAIL_REQUEST, "connectGatt failed"));
            return;
        }
        Logger.d("connecting to " + address);
        handler.postDelayed(connection.timeout, connectOptions.connectTimeout);
    }

    private static void connectFailed(BleConnectCallback callback, BleDevice device, int code, String info) {
        Logger.e("connect failed: " + info);
        callback.onFailure(code, info, device);
        if (device != null) {
            callback.onConnectFail(device, new BleException(code, info));
        } else {
            callback.onConnectFailure(new BleException(code, info));
        }
    }

    /**
     * Closes the connection to address. A connection that was up reports onDisconnected once the
     * link is down; an attempt still in progress is dropped without a report.
     */
    public void disconnect(String address) {
        Connection connection = connections.get(address);
        if (connection == null) {
            return;
        }
        connection.activeDisconnect = true;
        if (connection.device.connected) {
            connection.gatt.disconnect();
        } else {
            connection.close();
        }
    }

    public void disconnect(BleDevice device) {
        if (device != null) {
            disconnect(device.address);
        }
    }

    /**
     * Forgets the notify and write callbacks of device; its later values and results go nowhere.
     */
    public void clearCharacterCallback(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.address);
        if (connection != null) {
            connection.notifyCallbacks.clear();
            connection.writeCallback = null;
        }
    }

    /**
     * Stops the scan and closes every connection without reports. The manager stays usable.
     */
    public void destroy() {
        stopScan();
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.close();
        }
    }

    // ---------------------------------------------------------------- notify and write

    private Connection connectionOf(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.address);
        return connection != null && connection.device.connected ? connection : null;
    }

    /**
     * Turns on notifications (or indications) of the characteristic notifyUuid and writes its
     * client configuration descriptor; see BleNotifyCallback for what is reported.
     */
    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = connectionOf(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(serviceUuid, notifyUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        String failure = null;
        int code = FAIL_NOT_FOUND;
        if (connection == null) {
            failure = "device not connected";
            code = FAIL_NOT_CONNECTED;
        } else if (descriptor == null) {
            failure = characteristic == null ? "characteristic not found: " + notifyUuid : "characteristic cannot notify: " + notifyUuid;
        } else {
            connection.notifyCallbacks.put(characteristic.getUuid(), callback);
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!connection.gatt.setCharacteristicNotification(characteristic, true) || !connection.gatt.writeDescriptor(descriptor)) {
                connection.notifyCallbacks.remove(characteristic.getUuid());
                failure = "notify request not accepted";
                code = FAIL_REQUEST;
            }
        }
        if (failure != null && callback != null) {
            String info = failure;
            int failCode = code;
            Logger.e("notify failed: " + info);
            handler.post(() -> callback.onFailure(failCode, info, device));
        }
    }

    /**
     * Writes data to the characteristic writeUuid in one request and reports the result.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = connectionOf(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(serviceUuid, writeUuid);
        String failure = null;
        int code = FAIL_NOT_FOUND;
        if (connection == null) {
            failure = "device not connected";
            code = FAIL_NOT_CONNECTED;
        } else if (characteristic == null) {
            failure = "characteristic not found: " + writeUuid;
        } else if (data == null) {
            failure = "no data to write";
            code = FAIL_REQUEST;
        } else {
            // A value notified from here on is the answer to this write.
            connection.lastValues.clear();
            connection.writeCallback = callback;
            connection.writeData = data;
            characteristic.setValue(data);
            Logger.d("write " + ByteUtils.bytesToHexString(data));
            if (!connection.gatt.writeCharacteristic(characteristic)) {
                connection.writeCallback = null;
                failure = "write request not accepted";
                code = FAIL_REQUEST;
            }
        }
        if (failure != null && callback != null) {
            String info = failure;
            int failCode = code;
            Logger.e("write failed: " + info);
            handler.post(() -> callback.onFailure(failCode, info, device));
        }
    }

    // ---------------------------------------------------------------- one connection

    /**
     * The GATT client of one device. The framework calls it on a binder thread; each event is
     * handled on the main thread, and ignored once the connection is no longer the current one.
     */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        BleConnectCallback callback;
        BluetoothGatt gatt;
        boolean activeDisconnect;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        /** The latest value of each characteristic since the last write. */
        final Map<UUID, byte[]> lastValues = new HashMap<>();
        BleWriteCallback writeCallback;
        byte[] writeData;
        final Runnable timeout = this::onTimeout;

        Connection(BleDevice device, BleConnectCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        boolean current() {
            return connections.get(device.address) == this;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        /** Drops the connection at once, without reports. */
        void close() {
            handler.removeCallbacks(timeout);
            connections.remove(device.address);
            device.connected = false;
            device.connecting = false;
            gatt.disconnect();
            gatt.close();
        }

        private void onTimeout() {
            if (current() && !device.connected) {
                close();
                connectFailed(callback, device, FAIL_TIMEOUT, "connection timed out");
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (!current()) {
                    g.close();
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    Logger.d("connected to " + device.address + ", discovering services");
                    if (!g.discoverServices()) {
                        close();
                        connectFailed(callback, device, FAIL_REQUEST, "service discovery not started");
                    }
                    return;
                }
                boolean wasConnected = device.connected;
                handler.removeCallbacks(timeout);
                connections.remove(device.address);
                device.connected = false;
                device.connecting = false;
                g.close();
                if (wasConnected) {
                    Logger.d("disconnected from " + device.address + ", status " + status);
                    callback.onConnectionChanged(device);
                    callback.onDisconnected("disconnected, status " + status, status, device);
                    callback.onDisConnected(activeDisconnect, device, g, status);
                } else if (!activeDisconnect) {
                    connectFailed(callback, device, status, "connection failed, status " + status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (!current() || device.connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    close();
                    connectFailed(callback, device, status, "service discovery failed, status " + status);
                    return;
                }
                handler.removeCallbacks(timeout);
                device.connecting = false;
                device.connected = true;
                Logger.d("ready: " + device.address);
                callback.onConnectionChanged(device);
                callback.onConnected(device);
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                BleNotifyCallback notifyCallback = current() ? notifyCallbacks.get(uuid) : null;
                if (notifyCallback == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    notifyCallbacks.remove(uuid);
                    notifyCallback.onFailure(status, "notify failed, status " + status, device);
                    return;
                }
                byte[] last = lastValues.get(uuid);
                if (last != null) {
                    notifyCallback.onCharacteristicChanged(last, device);
                }
                notifyCallback.onNotifySuccess(uuid.toString(), device);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                if (!current()) {
                    return;
                }
                Logger.d("notified " + ByteUtils.bytesToHexString(value));
                lastValues.put(uuid, value);
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(value, device);
                }
            });
        }

        /** Before API 33 the value comes on the characteristic. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            onCharacteristicChanged(g, characteristic, value == null ? new byte[0] : value.clone());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                BleWriteCallback done = current() ? writeCallback : null;
                byte[] data = writeData;
                writeCallback = null;
                if (done == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    done.onWriteSuccess(data, device);
                } else {
                    done.onFailure(status, "write failed, status " + status, device);
                }
            });
        }
    }

    // ---------------------------------------------------------------- options

    public static final class ScanOptions {
        private int scanPeriod = 10000;
        private String scanDeviceName;

        private ScanOptions() {
        }

        public static ScanOptions newInstance() {
            return new ScanOptions();
        }

        /** Scan length in ms. */
        public ScanOptions scanPeriod(int scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        /** Only devices advertising this name are reported; null reports every device. */
        public ScanOptions scanDeviceName(String scanDeviceName) {
            this.scanDeviceName = scanDeviceName;
            return this;
        }
    }

    public static final class ConnectOptions {
        private int connectTimeout = 10000;

        private ConnectOptions() {
        }

        public static ConnectOptions newInstance() {
            return new ConnectOptions();
        }

        /** Time in ms from connect() to a usable connection (services discovered). */
        public ConnectOptions connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }
    }
}
