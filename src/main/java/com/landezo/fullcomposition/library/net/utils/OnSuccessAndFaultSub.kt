// Hands DataSubscribe's answer to an OnSuccessAndFaultListener.
package com.landezo.fullcomposition.library.net.utils

import java.util.concurrent.Flow

class OnSuccessAndFaultSub(private val listener: OnSuccessAndFaultListener) : Flow.Subscriber<String> {
    /**
     * requstTwo never calls onSubscribe, so the subscription is not kept.
     */
    override fun onSubscribe(subscription: Flow.Subscription) {}

    override fun onNext(item: String) = listener.onSuccess(item)

    /**
     * A throwable without a message passes its toString, so onFault never receives null.
     */
    override fun onError(throwable: Throwable) = listener.onFault(throwable.message ?: throwable.toString())

    override fun onComplete() {}
}
