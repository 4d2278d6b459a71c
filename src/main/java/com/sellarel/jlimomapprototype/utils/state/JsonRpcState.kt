/*
 * Result wrapper holding either the returned data or the failure throwable.
 */
package com.sellarel.jlimomapprototype.utils.state

sealed class JsonRpcState<out T> {
    class Success<out T>(val data: T) : JsonRpcState<T>()
    class Error<out T>(val throwable: Throwable) : JsonRpcState<T>()
}
