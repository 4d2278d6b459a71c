/*
 * Wraps a callback-based JSON-RPC call in an RxJava Observable that emits at most one typed
 * response. On each subscription, a new client is built from the configured auth token and servlet
 * URL and sends the request's method and parameters. The success callback parses the raw payload
 * with Gson into gsonConvertClass and treats the result as a Ws_Base. A non-empty error field, a
 * parse failure or a transport error becomes onError; otherwise the parsed object is emitted and
 * the stream completes. Each emission is guarded by isDisposed, so callbacks that arrive after the
 * subscriber has gone are dropped.
 */
package com.sellarel.jlimomapprototype.utils.network

import com.google.api.client.json.rpc2.JsonRpcRequest
import com.sellarel.jlimomapprototype.Config
import com.sellarel.jlimomapprototype.utils.GsonUtils
import com.sellarel.jlimomapprototype.utils.jsonrpc.JsonRpcException
import com.sellarel.jlimomapprototype.utils.jsonrpc.JsonRpcJavaClient
import com.sellarel.ws.obj.Ws_Base
import io.reactivex.Observable

class JsonRpcClientImpl : JsonRpcClient {
    override fun <T, R> call(request: JsonRpcRequest, gsonConvertClass: Class<T>): Observable<R> =
        Observable.create<R> { emitter ->
            JsonRpcJavaClient(
                Config.getAuthToken(),
                Config.getServletUrl()
            ).apply { setSerialExecution(true) }
                .call(request.method,
                    request.parameters,
                    object : com.sellarel.jlimomapprototype.utils.jsonrpc.JsonRpcClient.Callback {
                        // A null payload completes the Observable without a response.
                        override fun onSuccess(data: Any?) {
                            data?.let {
                                try {
                                    // The cast requires gsonConvertClass to produce a Ws_Base;
                                    // otherwise the ClassCastException lands in the catch below
                                    // and becomes an error.
                                    val result: Ws_Base =
                                        GsonUtils.fromJson(data.toString(), gsonConvertClass) as Ws_Base
                                    if (result.error?.isNotEmpty() == true) {
                                        if (!emitter.isDisposed) emitter.onError(Exception(result.error))
                                        return
                                    } else {
                                        if (!emitter.isDisposed) {
                                            // R is unchecked here, so a mismatch between the
                                            // parsed type and the caller's R surfaces only where
                                            // the subscriber uses the value.
                                            @Suppress("UNCHECKED_CAST") emitter.onNext(result as R)
                                            emitter.onComplete()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    if (!emitter.isDisposed) {
                                        emitter.onError(Exception(e.localizedMessage))
                                        emitter.onComplete()
                                    }
                                }
                            } ?: run { if (!emitter.isDisposed) emitter.onComplete() }
                        }

                        override fun onError(caught: JsonRpcException?) {
                            if (!emitter.isDisposed) {
                                emitter.onError(Exception(caught?.message))
                                emitter.onComplete()
                            }
                        }
                    })
        }
}
