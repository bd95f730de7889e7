/*
 * Stand-in for the Omni lock SDK's bike lock session (com.omni.support.ble.session.sub.
 * Bike3In1Session): a connection to the simulated lock of BleModuleHelper (see there for how a run
 * or test sets the lock up). connect() finds the lock at the session's address and reports
 * onConnecting, onConnected and onReady; with no lock there it reports onDeviceNoFound after the
 * scan timeout. Commands are answered from the lock's state. All listener and callback calls come
 * on the main thread. The device key, type, update key, retry count and connect timeout are
 * accepted and not used: the simulated lock checks no key and cannot time out.
 */
package com.omni.support.ble.session.sub;

import android.os.Handler;
import android.os.Looper;

import com.omni.support.ble.BleModuleHelper;
import com.omni.support.ble.core.ICommand;
import com.omni.support.ble.core.IResp;
import com.omni.support.ble.core.ISessionCall;
import com.omni.support.ble.core.NotifyCallback;
import com.omni.support.ble.core.SessionCallback;
import com.omni.support.ble.session.ISessionListener;

import java.util.ArrayList;
import java.util.List;

public class Bike3In1Session {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String address;
    private final long scanTimeout;
    private ISessionListener listener;
    private BleModuleHelper.Lock lock;
    private boolean connecting;
    private Runnable pending;
    private final List<Subscription<?>> subscriptions = new ArrayList<>();
    private final Runnable lockChanged = () -> handler.post(this::deliverEvents);

    private Bike3In1Session(Builder builder) {
        this.address = builder.address;
        this.scanTimeout = builder.scanTimeout;
    }

    public void setListener(ISessionListener listener) {
        this.listener = listener;
    }

    public boolean isConnect() {
        return lock != null;
    }

    /** Does nothing while connected or connecting. */
    public void connect() {
        if (lock != null || connecting) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onConnecting();
            }
        });
        BleModuleHelper.Lock found = BleModuleHelper.find(address);
        if (found == null) {
            pending = () -> {
                connecting = false;
                if (listener != null) {
                    listener.onDeviceNoFound();
                }
            };
            handler.postDelayed(pending, scanTimeout);
        } else {
            pending = () -> {
                connecting = false;
                lock = found;
                found.addListener(lockChanged);
                if (listener != null) {
                    listener.onConnected();
                    listener.onReady();
                }
            };
            handler.post(pending);
        }
    }

    /** Ends the connection or the attempt; subscriptions end with it. */
    public void disConnect() {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        connecting = false;
        if (lock == null) {
            return;
        }
        lock.removeListener(lockChanged);
        lock = null;
        subscriptions.clear();
        handler.post(() -> {
            if (listener != null) {
                listener.onDisconnected();
            }
        });
    }

    public <T> ISessionCall<T> call(ICommand<T> command) {
        return new Call<>(command);
    }

    private void deliverEvents() {
        for (Subscription<?> subscription : new ArrayList<>(subscriptions)) {
            if (lock == null) {
                return;
            }
            subscription.deliver(lock);
        }
    }

    private final class Call<T> implements ISessionCall<T> {
        final ICommand<T> command;

        Call(ICommand<T> command) {
            this.command = command;
        }

        @Override
        public void enqueue(SessionCallback<T> callback) {
            handler.post(() -> {
                if (lock == null) {
                    callback.onFailure(this, new IllegalStateException("not connected"));
                } else {
                    callback.onSuccess(this, new Resp<>(command.send(lock)));
                }
            });
        }

        @Override
        public IResp<T> execute() {
            return new Resp<>(lock == null ? null : command.send(lock));
        }

        @Override
        public void subscribe(NotifyCallback<T> callback) {
            if (lock != null) {
                subscriptions.add(new Subscription<>(this, callback));
            }
        }
    }

    private static final class Subscription<T> {
        final Call<T> call;
        final NotifyCallback<T> callback;

        Subscription(Call<T> call, NotifyCallback<T> callback) {
            this.call = call;
            this.callback = callback;
        }

        void deliver(BleModuleHelper.Lock lock) {
            T result = call.command.send(lock);
            if (result != null) {
                callback.onSuccess(call, new Resp<>(result));
            }
        }
    }

    private static final class Resp<T> implements IResp<T> {
        private final T result;

        Resp(T result) {
            this.result = result;
        }

        @Override
        public T getResult() {
            return result;
        }
    }

    public static class Builder {
        private String address;
        private long scanTimeout = 10000;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder deviceKey(String deviceKey) {
            return this;
        }

        public Builder deviceType(String deviceType) {
            return this;
        }

        public Builder updateKey(String updateKey) {
            return this;
        }

        public Builder retryConnectCount(int retryConnectCount) {
            return this;
        }

        /** ms to look for the lock before onDeviceNoFound. */
        public Builder scanTimeout(long scanTimeout) {
            this.scanTimeout = scanTimeout;
            return this;
        }

        public Builder connectTimeout(long connectTimeout) {
            return this;
        }

        public Bike3In1Session build() {
            return new Bike3In1Session(this);
        }
    }
}
