package com.sellarel.jlimomapprototype.utils.network

import com.google.api.client.json.rpc2.JsonRpcRequest
import io.reactivex.Observable

/**
 * Sends one JSON-RPC request and emits its answer converted by Gson to gsonConvertClass.
 */
interface JsonRpcClient {
    fun <T, R> call(request: JsonRpcRequest, gsonConvertClass: Class<T>): Observable<R>
}
