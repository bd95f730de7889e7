/*
 * Stand-in for the Omni lock SDK's result callback (com.omni.support.ble.core.SessionCallback).
 */
package com.omni.support.ble.core;

public abstract class SessionCallback<T> {
    public abstract void onSuccess(ISessionCall<T> call, IResp<T> data);

    public abstract void onFailure(ISessionCall<T> call, Throwable e);
}
