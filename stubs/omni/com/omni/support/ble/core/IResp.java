/*
 * Stand-in for the Omni lock SDK's response type (com.omni.support.ble.core.IResp): the lock's
 * answer to one command.
 */
package com.omni.support.ble.core;

public interface IResp<T> {
    T getResult();
}
