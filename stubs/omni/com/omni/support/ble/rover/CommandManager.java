/*
 * Stand-in for the Omni lock SDK's command set (com.omni.support.ble.rover.CommandManager): the
 * commands the app sends, each answered from the simulated lock's state.
 */
package com.omni.support.ble.rover;

import com.omni.support.ble.core.ICommand;
import com.omni.support.ble.protocol.bike.model.BLInfoResult;
import com.omni.support.ble.protocol.bike.model.BLLockResult;
import com.omni.support.ble.protocol.bike.model.BLUnlockResult;

public final class CommandManager {
    public static final BlCommand blCommand = new BlCommand();

    private CommandManager() {
    }

    public static BlCommand getBlCommand() {
        return blCommand;
    }

    public static final class BlCommand {
        private BlCommand() {
        }

        /** Open or closed, battery voltage and the lock's time. */
        public ICommand<BLInfoResult> getLockInfo() {
            return lock -> new BLInfoResult(lock.isUnlocked(), lock.getVoltage(), System.currentTimeMillis() / 1000);
        }

        /** Opens the lock; true when it opened, false when it was open already. */
        public ICommand<Boolean> unlock(int uid, long timestamp, int type) {
            return lock -> lock.unlock();
        }

        /** Acknowledges an unlock; the lock answers nothing. */
        public ICommand<Void> unlockReply() {
            return lock -> null;
        }

        /** Answers once the lock is closed. */
        public ICommand<BLLockResult> lock() {
            return lock -> lock.isUnlocked() ? null : new BLLockResult();
        }

        /** Answers once the lock is open. */
        public ICommand<BLUnlockResult> unlockMonitor(int uid, long timestamp, int type) {
            return lock -> lock.isUnlocked() ? new BLUnlockResult() : null;
        }
    }
}
