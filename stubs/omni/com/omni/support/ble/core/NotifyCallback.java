/*
 * Stand-in for the Omni lock SDK's event callback (com.omni.support.ble.core.NotifyCallback).
 */
package com.omni.support.ble.core;

public abstract class NotifyCallback<T> {
    public abstract void onSuccess(ISessionCall<T> call, IResp<T> data);
}
