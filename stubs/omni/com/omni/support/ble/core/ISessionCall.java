/*
 * Stand-in for the Omni lock SDK's call type (com.omni.support.ble.core.ISessionCall): one
 * command bound to a session.
 */
package com.omni.support.ble.core;

public interface ISessionCall<T> {
    /** Sends the command; the answer or the failure comes on the main thread. */
    void enqueue(SessionCallback<T> callback);

    /** Sends the command now; the result is null when the session is not connected. */
    IResp<T> execute();

    /** Reports each change of the lock's state that this command answers, while connected. */
    void subscribe(NotifyCallback<T> callback);
}
