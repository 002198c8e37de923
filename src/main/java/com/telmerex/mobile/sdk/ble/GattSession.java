/*
 * Runs an Android GATT server as the peripheral side of a link. start opens the server,
 * enableService and removeService add and remove BleService wrappers on it, and the request
 * callbacks serve reads and writes of wrapped characteristics for the one peer kept in
 * deviceHolder. Connection-state and service-added events are re-posted to a private
 * HandlerThread, while read, write and execute-write requests run on the thread that delivers them
 * and share the per-transfer fields. A one-permit semaphore is taken by addGattService and given
 * back by onServiceAdded, so each add waits for the stack to confirm the previous one. Outcomes go
 * to the BitReader callback when one is set.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class GattSession extends BluetoothGattServerCallback {
    static {
        // Runs once, when the class is first loaded, before any session can be built.
        BleLibInitializer.initialize();
    }

    /**
     * Null until start succeeds and again after stop; enable, connect and disconnect check it, but
     * the request and response paths dereference it directly.
     */
    public BluetoothGattServer server = null;
    public BluetoothManager bluetoothManager = null;

    /** Application context. */
    public Context context = null;
    /**
     * Consulted only by enableService, to see whether the adapter is on.
     */
    public AdapterWrapper adapterWrapper;
    /**
     * Holds the single peer this session serves; requests from any other device are refused, and a
     * write that arrives while no peer is held adopts its sender as the peer.
     */
    public DeviceHolder deviceHolder;

    /**
     * serverLock guards opening and closing the server and adding or removing services, and
     * servicesLock guards walks over services. Where both are held, serverLock is always taken
     * first.
     */
    public final Object serverLock;
    public final Object servicesLock;

    /**
     * Every use copies this field to a local and null-checks it, so it can be swapped or cleared
     * while events are in flight.
     */
    public BitReader callback;

    /** List of services this GATT server will offer. Depending
     * on the state, services are typically not enabled or
     * disabled, but physically added or removed from the GATT
     * server. */
    public List<BleService> services;

    /**
     * Service of the last accepted request; findCachedService returns it without scanning the list
     * when the next request names the same UUID.
     */
    public BleService currentService;
    /**
     * Characteristic of the read in progress, reused by the next read request only if the UUID
     * matches and it still belongs to the looked-up service.
     */
    public GattCharacteristicWrapper readCharacteristic;
    public GattCharacteristicWrapper writeCharacteristic;
    /**
     * Both flags are set by the first prepared write. prepareActive decides whether a plain write
     * commits at once and whether onExecuteWrite commits anything.
     */
    public boolean writeStarted;
    public boolean prepareActive;
    /**
     * readActive is true from the first request of a long read until the request that ends it.
     * readOffset keeps that first request's offset, and readAccepted caches the callback's answer
     * so onReadRequest is asked once per sequence.
     */
    public boolean readActive;
    public int readOffset;
    public boolean readAccepted;
    /** ATT MTU of the current link, updated by onMtuChanged and reset when the link drops. */
    public volatile int mtu = 23;

    /** Control access to concurrently to the GATT server
     * resources. */
    public Semaphore lock;

    /** Mode this session is running on. */
    public BleLibConfig.LibMode mode;

    /** Keeps the current connection state of the GATT server.
     * The connection state is updated from the connection
     * state callbacks of the GATT server. */
    public BleStates.ConnectionState connectionState;

    /**
     * Posted runnables run one at a time in posting order on handlerThread, so connection events,
     * service-added events and service-removed notices never overlap each other.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    /**
     * Handling is deferred to the handler thread. The held peer and the MTU are cleared before the
     * status check, so a failed drop still resets them, while connectionState and the callback
     * change only on a successful status.
     */
    @Override public void onConnectionStateChange(final BluetoothDevice device, int status, final int newState) {
        this.handler.post(new Runnable() {
            @Override public void run() {
                try {
                    if (mode == BleLibConfig.LibMode.BleLibModeSlave) {
                        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            // In slave mode, a disconnect of the held peer releases it, so the
                            // next writer can be adopted as a new peer.
                            BleDeviceId dev = deviceHolder.getDevice();
                            if ((dev != null) && device.equals(dev.device)) {
                                DeviceHolder holder = deviceHolder;
                                BleDeviceId current = holder.device;
                                if (current != null) {
                                    // The peer's uuid is copied to the holder before the device
                                    // entry is emptied, so the id outlives the link. disconnect
                                    // does the same.
                                    holder.uuid = current.uuid;
                                    current.device = null;
                                    current.uuid = null;
                                    holder.device = null;
                                }
                            }
                        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                            // Drops a repeated connected event in slave mode, so the callback is
                            // not told twice.
                            if (connectionState == BleStates.ConnectionState.BleConnectionStateConnected) {
                                return;
                            }
                        }
                    }

                    BleDeviceId dev = deviceHolder.getDevice();
                    // Events from a device other than the held peer are ignored; with no peer
                    // held, any device passes.
                    if ((dev != null) && (dev.hasDevice()) && (!dev.device.equals(device))) {
                        return;
                    }

                    // A new link starts at the default MTU, whatever the status of the drop.
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mtu = 23;
                    }

                    // A failed status leaves connectionState as it was and skips the callback.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        return;
                    } else {
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            connectionState = BleStates.ConnectionState.BleConnectionStateConnected;
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            connectionState = BleStates.ConnectionState.BleConnectionStateDisconnected;
                        }
                    }

                    // Runs for any successful event. For a newState that is neither connected nor
                    // disconnected, the unchanged state is reported again.
                    BitReader cb = callback;
                    if (cb != null) {
                        cb.onConnectionStateChanged(connectionState);
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Releases the add permit before looking at status, so a failed add also frees the next
     * addGattService call.
     */
    @Override public void onServiceAdded(final int status, final BluetoothGattService service) {
        this.handler.post(new Runnable() {
            @Override public void run() {
                BleService wrapper = null;

                try {
                    try {
                        releaseLock();
                    } catch (BleConnectException e) {}

                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        return;
                    }

                    // If the UUID has left services by now, findService returns null, the
                    // dereference throws, the outer catch swallows it, and no callback is made.
                    synchronized (servicesLock) {
                        wrapper = findService(service.getUuid());
                        // Read and write requests are served only for Enabled, so a service still
                        // in Enabling answers them with an invalid-handle error.
                        wrapper.state = BleStates.ServiceState.ServiceStateEnabling;
                    }

                    BitReader cb = callback;
                    if (cb != null) {
                        cb.onServiceAdded(wrapper);
                    }
                } catch (Exception e) { }
            }
        });
    }

    /**
     * Starts in master mode and disconnected, with no server open; start must be called before
     * services can be enabled.
     */
    public GattSession(Context context, BluetoothManager bluetoothManager, AdapterWrapper adapterWrapper, DeviceHolder deviceHolder,
                BitReader bitreader) {
        this.server = null;
        this.bluetoothManager = null;
        this.context = context;
        this.bluetoothManager = bluetoothManager;
        this.adapterWrapper = adapterWrapper;
        this.deviceHolder = deviceHolder;

        this.serverLock = new Object();
        this.servicesLock = new Object();

        this.callback = bitreader;

        // A synchronized list still needs an outside lock for iteration, which is why every loop
        // over it holds servicesLock or serverLock.
        this.services = Collections.synchronizedList(new ArrayList<BleService>(50));
        this.currentService = null;
        this.readCharacteristic = null;
        this.writeCharacteristic = null;
        this.writeStarted = false;
        this.prepareActive = false;
        this.readActive = false;
        this.readOffset = 0;
        this.readAccepted = false;

        // One permit, so at most one addService is outstanding at a time.
        this.lock = new Semaphore(1);
        this.mode = BleLibConfig.LibMode.BleLibModeMaster;
        this.connectionState = BleStates.ConnectionState.BleConnectionStateDisconnected;

        // The thread is started here and the handler is bound to its looper, so posts made right
        // after construction already have a thread to run on.
        this.handlerThread = new HandlerThread("com.telmerex.mobile.sdk.plugin.telmerex_reader.ble.ble_lib");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * If a server is already open, start only resets connectionState. Otherwise openGattServer is
     * called up to five times. After the third and fourth calls the thread sleeps 100 ms, even
     * when the call just succeeded. An exception from any call ends the loop as a
     * BleConnectException.
     */
    public void start() throws BleConnectException {
        synchronized (this.serverLock) {
            this.connectionState = BleStates.ConnectionState.BleConnectionStateDisconnected;

            if (this.server != null) {
                return;
            }

            int count = 0;
            while ((this.server == null) && (count <= 4)) {
                try {
                    this.server = this.bluetoothManager.openGattServer(this.context, this);
                    count = count + 1;
                    if (count > 4) {
                        break;
                    }
                    if (count > 2) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) { }
                    }
                } catch (Exception e) {
                    throw new BleConnectException(e);
                }
            }

            if (this.server == null) {
                throw new BleConnectException("No Gatt Server found");
            }

            // Drops any services the stack still holds from an earlier server, while the services
            // list and its states are left untouched.
            this.server.clearServices();
        }
    }

    /**
     * Errors from close are ignored. Clearing server makes isServerOpen false, but the services
     * keep their states.
     */
    public void stop() {
        synchronized (this.serverLock) {
            if (this.server == null) {
                return;
            }

            try {
                this.server.close();
            } catch (Exception e) {}

            this.connectionState = BleStates.ConnectionState.BleConnectionStateDisconnected;
            this.server = null;
        }
    }

    /**
     * Linear scan returning the first characteristic with a matching UUID, or null when none
     * matches.
     */
    public final GattCharacteristicWrapper findCharacteristic(BleService service, UUID uuid) {
        GattCharacteristicWrapper found = null;
        List<GattCharacteristicWrapper> list = service.characteristics;
        for (GattCharacteristicWrapper characteristic : list) {
            if (characteristic.getUuid().equals(uuid)) {
                found = characteristic;
                break;
            }
        }
        return found;
    }

    /**
     * Scans only when currentService is unset or has another UUID; returns null for unknown UUIDs.
     */
    public final BleService findCachedService(UUID uuid) {
        BleService result = null;
        if ((this.currentService == null) || (!this.currentService.getUuid().equals(uuid))) {
            result = findService(uuid);
        } else {
            result = this.currentService;
        }
        return result;
    }

    /**
     * Clears all per-transfer state and zeroes each characteristic's buffers only up to
     * writtenLength and committedLength, not whole arrays. Only servicesLock is taken, not
     * serverLock.
     */
    public void reset() {
        this.currentService = null;
        this.readCharacteristic = null;
        this.writeCharacteristic = null;
        this.writeStarted = false;
        this.prepareActive = false;
        this.readActive = false;
        this.readOffset = 0;
        this.readAccepted = false;
        this.connectionState = BleStates.ConnectionState.BleConnectionStateDisconnected;

        synchronized (this.servicesLock) {
            for (BleService service : this.services) {
                for (GattCharacteristicWrapper characteristic : service.characteristics) {
                    Arrays.fill(characteristic.writeBuffer, 0, characteristic.writtenLength, (byte)0);
                    characteristic.writtenLength = 0;

                    Arrays.fill(characteristic.readBuffer, 0, characteristic.committedLength, (byte)0);
                    characteristic.committedLength = 0;
                }
            }
        }
    }

    public void markServicesNotReady() throws BleLibException {
        try {
            // Acquiring and releasing at once waits up to one second for an outstanding add to be
            // confirmed by onServiceAdded; on timeout the exception is ignored and work goes on.
            acquireLock();
            releaseLock();
        } catch (BleConnectException e) {}

        synchronized (this.serverLock) {
            synchronized (this.servicesLock) {
                for (BleService service : this.services) {
                    if (service.state == BleStates.ServiceState.ServiceStateEnabled) {
                        // Order matters here: disableService sets the state to Disabled, which is
                        // then overwritten. Enabled_BLE_not_ready is accepted by enableService, so
                        // the service can be added again later.
                        disableService(service.getUuid());
                        service.state = BleStates.ServiceState.ServiceStateEnabled_BLE_not_ready;
                    }
                }
            }
        }
    }

    /**
     * Needs an open server. The services to disable are gathered under servicesLock and disabled
     * after leaving it, because disableService takes serverLock, and taking it while holding
     * servicesLock would reverse the lock order.
     */
    public void disableEnabledServices() throws BleLibException {
        if (this.server == null) {
            throw new BleConnectException("No Valid GATT Server found");
        }

        ArrayList<BleService> disabled = new ArrayList<BleService>(10);
        synchronized (this.servicesLock) {
            for (BleService service : this.services) {
                if (service.state == BleStates.ServiceState.ServiceStateEnabled) {
                    disabled.add(service);
                }
            }
        }

        for (BleService service : disabled) {
            disableService(service.getUuid());
        }
        // Empties the whole list, including services that were not enabled, so findService returns
        // null for all of them afterwards.
        this.services.clear();
    }

    /**
     * Requires an open server and a held peer with a device. The peer is released right after
     * cancelConnection returns, without waiting for the disconnect event.
     */
    public void disconnect() throws BleConnectException {
        BleDeviceId peer = this.deviceHolder.getDevice();

        if (this.server == null) {
            throw new BleConnectException("No Valid GATT Server found");
        }

        if (peer == null) {
            throw new BleConnectException("No Valid device found");
        }

        if (!peer.hasDevice()) {
            throw new BleConnectException("No Valid device found");
        }

        try {
            this.server.cancelConnection(peer.device);
        } catch (Exception e) {
            throw new BleConnectException(e);
        }

        DeviceHolder holder = this.deviceHolder;
        BleDeviceId current = holder.device;
        if (current != null) {
            holder.uuid = current.uuid;
            current.device = null;
            current.uuid = null;
            holder.device = null;
        }
    }

    public boolean isServerOpen() {
        boolean result = this.server != null;
        return result;
    }

    /**
     * Serves long reads of readBuffer. Each request sends the whole tail from offset to
     * committedLength. The sequence stays open while the tail holds at least mtu - 1 bytes, and
     * onReadComplete fires on the request that ends it. Any refusal goes through
     * sendErrorAndReset, which also drops the link.
     */
    @Override public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        BleService wrapper = null;
        GattCharacteristicWrapper charac = null;
        BleStates.AttErrorCode attErrorCode = BleStates.AttErrorCode.AttErrorInvalidHandle;
        BleDeviceId peer = null;

        peer = this.deviceHolder.getDevice();
        // With no peer held, or a null device, no response is sent at all.
        if (peer == null) {
            return;
        }

        if (device == null) {
            return;
        }

        try {
            // A request from another device gets an insufficient-resources error, and that
            // device's link is cancelled.
            if (!peer.device.equals(device)) {
                throw new BleConnectException(BleStates.AttErrorCode.AttErrorInsufficientResources);
            }

            wrapper = findCachedService(characteristic.getService().getUuid());
            if (wrapper == null) {
                throw new BleConnectException(attErrorCode);
            }
            // Only Enabled services are served; Added, Enabling, Disabled and not-ready services
            // answer with an invalid handle.
            if ((wrapper != null) && (wrapper.state != BleStates.ServiceState.ServiceStateEnabled)) {
                throw new BleConnectException(attErrorCode);
            }

            UUID charUuid = characteristic.getUuid();
            if ((this.readCharacteristic == null) || (!this.readCharacteristic.getUuid().equals(charUuid)) || (!wrapper.characteristics.contains(this.readCharacteristic))) {
                charac = findCharacteristic(wrapper, charUuid);
            } else {
                charac = this.readCharacteristic;
            }

            if (charac == null) {
                throw new BleConnectException(attErrorCode);
            }

            this.currentService = wrapper;
            this.readCharacteristic = charac;

            // The offset checked here and the packet test below both use committedLength as it
            // stands before onReadRequest runs. An offset equal to committedLength is valid and
            // yields an empty response.
            boolean offsetIsValid = offset <= charac.committedLength;
            if (!offsetIsValid) {
                throw new BleConnectException(BleStates.AttErrorCode.AttErrorInvalidOffset);
            }

            // True while at least mtu - 1 bytes lie past offset. With mtu 23 and committedLength 50,
            // offsets 0 and 22 keep the read open (44 ≤ 50), and offset 44 ends it (66 > 50).
            boolean fitsOnePacket = offset + (this.mtu - 1) <= charac.committedLength;

            // The callback is asked only on the first request of a sequence; later requests reuse
            // readAccepted.
            if (!this.readActive) {
                this.readActive = true;
                this.readOffset = offset;
                BitReader cb = this.callback;
                if (cb != null) {
                    this.readAccepted = cb.onReadRequest(wrapper, charac, peer.uuid, offset);
                } else {
                    this.readAccepted = false;
                }
            }

            // A refused read is answered with success and no value, and the sequence state is
            // cleared.
            if (!this.readAccepted) {
                sendResponse(requestId, 0, null);
                this.readActive = false;
                this.readAccepted = false;
                this.readOffset = 0;
                return;
            }

            byte[] responseValue = null;
            int committedSize = charac.committedLength;
            if (offset > committedSize) {
                responseValue = new byte[0];
            } else {
                // Copies the tail, so later writes to readBuffer cannot change a response already
                // handed to the stack.
                responseValue = Arrays.copyOfRange(charac.readBuffer, offset, committedSize);
            }
            sendResponse(requestId, offset, responseValue);
            // The sequence ends when fewer than mtu - 1 bytes remained. onReadComplete then gets the
            // offset of the first request, not this one.
            if (!fitsOnePacket) {
                BitReader cb = this.callback;
                if (cb != null) {
                    cb.onReadComplete(wrapper, charac, peer.uuid, this.readOffset);
                }
                this.readActive = false;
                this.readAccepted = false;
                this.readOffset = 0;
            }
        } catch (BleConnectException e) {
            // Every throw in this try uses the ATT-code constructor, so getAttErrorCode is set
            // here.
            sendErrorAndReset(requestId, device, e.getAttErrorCode().getValue());
        }
    }

    /**
     * A plain write that comes while no prepared sequence is open is committed at once by
     * swapBuffers and reported with its offset. Prepared writes only fill the buffer until
     * onExecuteWrite. Length is checked against capacity, so with capacity 512, offset 500 and 20
     * bytes, 520 > 512 is refused with an invalid handle.
     */
    @Override public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] bytes) {
        BleService wrapper = null;
        GattCharacteristicWrapper charac = null;
        BleStates.AttErrorCode attErrorCode = BleStates.AttErrorCode.AttErrorInvalidHandle;
        BleDeviceId peer = null;

        if (device == null) {
            return;
        }

        peer = this.deviceHolder.getDevice();
        if (peer == null) {
            // No peer is held, so the first writer becomes the peer, with a null uuid.
            this.deviceHolder.device = new BleDeviceId(device);
            this.deviceHolder.uuid = null;
        }

        // Re-reads the holder after adoption; if it still has no peer, no response is sent.
        peer = this.deviceHolder.getDevice();
        if (peer == null) {
            return;
        }

        try {
            // A write from another device gets a write-not-permitted error, and that device's link
            // is cancelled.
            if (!peer.device.equals(device)) {
                throw new BleConnectException(BleStates.AttErrorCode.AttErrorWriteNotPermitted);
            }

            wrapper = findCachedService(characteristic.getService().getUuid());
            if (wrapper == null) {
                throw new BleConnectException(attErrorCode);
            }
            if ((wrapper != null) && (wrapper.state != BleStates.ServiceState.ServiceStateEnabled)) {
                throw new BleConnectException(attErrorCode);
            }

            UUID charUuid = characteristic.getUuid();
            if ((this.writeCharacteristic == null) || (!this.writeCharacteristic.getUuid().equals(charUuid)) || (!wrapper.characteristics.contains(this.writeCharacteristic))) {
                charac = findCharacteristic(wrapper, charUuid);
            } else {
                charac = this.writeCharacteristic;
            }
            if (charac == null) {
                throw new BleConnectException(attErrorCode);
            }

            this.currentService = wrapper;
            this.writeCharacteristic = charac;

            if (!preparedWrite) {
                // A plain write that arrives during a prepared sequence abandons it: the flags are
                // cleared and both buffers are zeroed. The write then goes on as a fresh plain
                // write and commits below.
                if (this.prepareActive) {
                    this.writeStarted = false;
                    this.prepareActive = false;
                    Arrays.fill(charac.writeBuffer, 0, charac.writtenLength, (byte)0);
                    charac.writtenLength = 0;

                    Arrays.fill(charac.readBuffer, 0, charac.committedLength, (byte)0);
                    charac.committedLength = 0;
                }
            }

            if (preparedWrite) {
                // Only the first prepared write of a sequence sets the flags; later ones just add
                // bytes.
                if (this.writeStarted == false) {
                    this.writeStarted = true;
                    this.prepareActive = true;
                }
            }

            if (bytes.length + offset > charac.capacity) {
                throw new BleConnectException(attErrorCode);
            }

            charac.writeAt(bytes, offset);
            // The response echoes the written bytes at the request's offset and is sent whether or
            // not responseNeeded is set.
            sendResponse(requestId, offset, bytes);

            if (!preparedWrite) {
                if (!this.prepareActive) {
                    charac.swapBuffers();
                    BitReader cb = this.callback;
                    if (cb != null) {
                        cb.onWriteComplete(wrapper, charac, peer.uuid, offset);
                    }
                }
            }
        } catch (BleConnectException e) {
            // charac is null when the failure came before the lookup succeeded. Only the write
            // side is zeroed, so committed read data stays.
            if (charac != null) {
                Arrays.fill(charac.writeBuffer, 0, charac.writtenLength, (byte)0);
                charac.writtenLength = 0;
            }
            // As in the read path, every throw in this try carries an ATT code.
            sendErrorAndReset(requestId, device, e.getAttErrorCode().getValue());
        }
    }

    @Override public void onNotificationSent(BluetoothDevice device, int status) { }

    @Override public void onMtuChanged(BluetoothDevice device, int mtu) {
        // Only the read path uses this value; onConnectionStateChange sets it back to 23 on a
        // disconnect.
        this.mtu = mtu;
    }

    /**
     * Cancelling (execute false) clears the flags, responds, and leaves buffers as they are. A commit
     * needs a pending prepared write and a known characteristic. It then swaps buffers, responds,
     * and reports offset 0. The flags are cleared in every case.
     */
    @Override public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        BleDeviceId peer;

        if (!execute) {
            this.prepareActive = false;
            this.writeStarted = false;
            // The three early exits answer the requesting device directly, not through
            // sendResponse and the held peer.
            this.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            return;
        }

        if (!this.prepareActive) {
            this.prepareActive = false;
            this.writeStarted = false;
            this.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            return;
        }

        if (this.writeCharacteristic == null) {
            this.prepareActive = false;
            this.writeStarted = false;
            this.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            return;
        }

        try {
            peer = this.deviceHolder.getDevice();
            // Commits through swapBuffers, the same step a plain write uses; an exception in this
            // block is swallowed, and the finally still clears the flags.
            this.writeCharacteristic.swapBuffers();
            sendResponse(requestId, 0, null);

            BitReader cb = this.callback;
            if (cb != null) {
                // The reported offset is always 0, whatever offsets the prepared writes used.
                cb.onWriteComplete(this.currentService, this.writeCharacteristic, peer.uuid,0);
            }
        } catch (Exception e) {
        } finally {
            this.prepareActive = false;
            this.writeStarted = false;
        }
    }

    @Override public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] bytes) { }
    @Override public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) { }

    /**
     * Waits up to 1000 ms for the single permit; a timeout and an interrupt both become the same
     * BleConnectException.
     */
    public final void acquireLock() throws BleConnectException {
        boolean acquired = false;
        try {
            acquired = this.lock.tryAcquire(1000, TimeUnit.MILLISECONDS);
            if (acquired == false) {
                throw new BleConnectException("Error while acquire the lock");
            }
        } catch (InterruptedException e) {
            throw new BleConnectException("Error while acquire the lock");
        }
    }

    public final void releaseLock() throws BleConnectException {
        try {
            // Semaphore permits are not tied to threads, so the release in onServiceAdded on the
            // handler thread can free a permit taken by addGattService on another thread.
            this.lock.release();
        } catch (Exception e) {
            throw new BleConnectException("Error while release the lock");
        }
    }

    /**
     * True as soon as any service is Enabled; Enabling and not-ready services do not count.
     */
    public boolean hasEnabledService() {
        boolean found = false;
        synchronized (this.servicesLock) {
            for (BleService service : this.services) {
                if (service.state == BleStates.ServiceState.ServiceStateEnabled) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Marks the indicated service as disabled and removes it from the GATT server.
     * @param uuid uuid to disable
     * @return indication of whether the service was removed from the GATT server
     * @throws BleLibException
     */
    public boolean disableService(UUID uuid) throws BleLibException {
        synchronized (this.serverLock) {
            BleService service = findService(uuid);
            if (service == null) {
                return false;
            }

            // The state becomes Disabled before the server check, so with the server closed the
            // service is marked but nothing is removed from the stack, and false is returned.
            service.state = BleStates.ServiceState.ServiceStateDisabled;
            boolean isOpen = isServerOpen();
            if (isOpen == false) {
                return false;
            }

            return removeGattService(service);
        }
    }

    public void removeService(UUID uuid) throws BleLibException {
        synchronized (this.serverLock) {
            synchronized (this.servicesLock) {
                // Unknown UUIDs throw. Only an Enabled service is removed from the stack first; a
                // service in any other state is just dropped from the list.
                BleService service = findService(uuid);

                if (service == null) {
                    throw new ServiceNotFoundException("Service not found");
                } else {
                    if (service.state == BleStates.ServiceState.ServiceStateEnabled) {
                        disableService(uuid);
                    }

                    this.services.remove(service);
                }
            }
        }
    }

    /**
     * Enables an exsisting GATT service at the BLE stack of the slave side.
     * To enable a service the following conditions must be met:
     * 1. Bluetooth should be switched on at the device,
     * 2. the GATT server should be open,
     * 3. requested service is added, disabled, enabled or enabled but not ready.
     * If 1. or 2. is not met, the service is marked as enabled but not ready.
     *
     * @throws ServiceNotFoundException - appear if service is not registered in services list.
     * @throws BleConnectException - appered in case of gatt error (add error)
     * @throws WrongServiceStateException - appear if service is in wrong state
     * @param uuid of target service.
     *
     * @return boolean value if true if operation ends with success.
     */
    public boolean enableService(UUID uuid) throws BleConnectException, ServiceNotFoundException, WrongServiceStateException {
        boolean bluetoothEnabled = false;
        boolean serverState = false;

        synchronized (this.serverLock) {
            BleService service = findService(uuid);

            if (service == null) {
                throw new ServiceNotFoundException("Service " + uuid + "not found");
            } else {
                BleStates.ServiceState state = service.state;
                BleStates.ServiceState notReady = BleStates.ServiceState.ServiceStateEnabled_BLE_not_ready;

                // Added, Disabled, Enabled and not-ready are accepted, so enabling an already
                // Enabled service calls addService again.
                if ((state != BleStates.ServiceState.ServiceStateAdded) && (state != BleStates.ServiceState.ServiceStateDisabled) && (state != BleStates.ServiceState.ServiceStateEnabled) && (state != notReady)) {
                    throw new WrongServiceStateException("Service in wrong state: " + state);
                } else {
                    bluetoothEnabled = this.adapterWrapper.getAdapterState() == BleStates.AdapterState.BleAdapterStateOn;
                    if (bluetoothEnabled == false) {
                        // The service is parked as not ready instead of failing, so a later call
                        // can enable it once the adapter and server are up.
                        service.state = notReady;
                        return false;
                    }
                    serverState = this.isServerOpen();
                    if (serverState == false) {
                        service.state = notReady;
                        return false;
                    }

                    // True means only that the stack accepted the request; the service reaches
                    // Enabling when onServiceAdded confirms it.
                    return addGattService(service);
                }
            }
        }
    }

    public final boolean addGattService(BleService service) throws BleConnectException {
        synchronized (this.serverLock) {
            // On success the permit stays held until onServiceAdded releases it, so a second add
            // before that confirmation waits up to one second and then fails. On failure it is
            // released here.
            acquireLock();

            boolean result = false;
            try {
                BluetoothGattService gatt = service.gattService;
                if (gatt == null) {
                    throw new BleConnectException("Gatt service is null");
                }
                result = this.server.addService(gatt);
                if (result == false) {
                    throw new BleConnectException("Error while add Gatt Service");
                }
            } catch (Exception e) {
                releaseLock();
                // Wraps every failure, including the two thrown above, so the message of the
                // result is built from its cause.
                throw new BleConnectException(e);
            }
            return result;
        }
    }

    /**
     * Unlike addGattService, this method releases its permit itself in the finally. The
     * onServiceRemoved notice is posted only when the stack accepted the removal, and it runs on
     * the handler thread after any events queued before it.
     */
    public final boolean removeGattService(final BleService service) throws BleConnectException {
        synchronized (this.serverLock) {
            boolean result = false;
            acquireLock();
            try {
                result = this.server.removeService(service.gattService);
                if (result == false) {
                    throw new BleConnectException("Error during Gatt Service removal");
                }

                /** Contact callback to indicate that the given service was disabled. */
                this.handler.post(new Runnable() {
                    @Override public void run() {
                        BitReader cb = callback;
                        if (cb != null) {
                            cb.onServiceRemoved(service);
                        }
                    }
                });
            } catch (Exception exception) {
                throw new BleConnectException(exception);
            } finally {
                releaseLock();
            }
            return result;
        }
    }

    /**
     * Linear scan returning the first service with a matching UUID, or null when none matches.
     */
    public final BleService findService(UUID uuid) {
        synchronized (this.servicesLock) {
            for (BleService service : this.services) {
                if (service.getUuid().equals(uuid)) {
                    return service;
                }
            }
            return null;
        }
    }

    /**
     * Asks the server to connect with autoConnect false. On success the device becomes the held
     * peer with a null uuid, replacing any earlier peer, without waiting for the connection event.
     */
    public boolean connect(BleDeviceId deviceId) throws BleConnectException {
        if (this.server == null) {
            throw new BleConnectException("No Valid GATT Server found");
        }

        if (!deviceId.hasDevice()) {
            throw new BleConnectException("No Valid device found");
        }

        boolean status = false;
        try {
            status = this.server.connect(deviceId.device, false);
        } catch (Exception e) {
            throw new BleConnectException(e);
        }

        if (status == false) {
            throw new BleConnectException("Error while connecting to device.");
        }

        this.deviceHolder.device = deviceId;
        this.deviceHolder.uuid = null;
        return status;
    }

    public final void sendResponse(int requestId, int offset, byte[] value) {
        // Always answers the held peer, not the requesting device, with success status; it needs a
        // peer to be held.
        this.server.sendResponse(this.deviceHolder.getDevice().device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
    }

    /**
     * Clears all per-transfer state, then sends the error status with an empty value to the
     * requesting device. After a 100 ms sleep on the calling thread, it cancels that device's
     * link, so each refused request also ends the connection.
     */
    public final void sendErrorAndReset(int requestId, BluetoothDevice device, int responseError) {
        this.writeCharacteristic = null;
        this.readCharacteristic = null;
        this.currentService = null;
        this.writeStarted = false;
        this.readActive = false;
        this.prepareActive = false;
        this.readAccepted = false;
        this.readOffset = 0;

        byte[] response = new byte[0];

        /** Inform peer about the ATT error. */
        this.server.sendResponse(device, requestId, responseError, 0, response);

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) { }

        /** Disable connection. */
        this.server.cancelConnection(device);
    }
}
