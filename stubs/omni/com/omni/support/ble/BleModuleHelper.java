/*
 * Stand-in for the Omni lock SDK (com.omni.support.ble), which is not served: its module entry
 * point. The stand-in is one simulated lock, not a radio client.
 *
 * Setting up the lock: a run or test calls BleModuleHelper.setUpLock(mac, unlocked, voltage) with
 * the lock's MAC as the app stores it (upper-case "AA:BB:CC:DD:EE:FF"), its state and its battery
 * voltage in mV; it returns the Lock, whose state can be read or changed later (lockByHand() is
 * the rider closing the latch). A Bike3In1Session whose address is that MAC connects to it; any
 * other address, or no lock set up (the default, or after removeLock()), reports onDeviceNoFound
 * once the session's scan timeout has passed.
 */
package com.omni.support.ble;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class BleModuleHelper {
    private static Lock lock;

    private BleModuleHelper() {
    }

    /** The stand-in needs no set-up from the application. */
    public static void init(Application application) {
    }

    public static Lock setUpLock(String mac, boolean unlocked, int voltage) {
        lock = new Lock(mac, unlocked, voltage);
        return lock;
    }

    public static void removeLock() {
        lock = null;
    }

    /** The lock at address, or null when none is set up there. */
    public static Lock find(String address) {
        Lock current = lock;
        return current != null && current.mac.equalsIgnoreCase(address) ? current : null;
    }

    /** The simulated lock: open or closed, and its battery voltage in mV. */
    public static final class Lock {
        private final String mac;
        private boolean unlocked;
        private int voltage;
        private final List<Runnable> listeners = new ArrayList<>();

        Lock(String mac, boolean unlocked, int voltage) {
            this.mac = mac;
            this.unlocked = unlocked;
            this.voltage = voltage;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public int getVoltage() {
            return voltage;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

        /** Opens the latch; false when it was already open. Connected sessions hear of it. */
        public boolean unlock() {
            if (unlocked) {
                return false;
            }
            unlocked = true;
            changed();
            return true;
        }

        /** The rider pushes the latch closed. Connected sessions hear of it. */
        public void lockByHand() {
            if (unlocked) {
                unlocked = false;
                changed();
            }
        }

        /** listener runs after every change of state, until removed. */
        public void addListener(Runnable listener) {
            listeners.add(listener);
        }

        public void removeListener(Runnable listener) {
            listeners.remove(listener);
        }

        private void changed() {
            for (Runnable listener : new ArrayList<>(listeners)) {
                listener.run();
            }
        }
    }
}
