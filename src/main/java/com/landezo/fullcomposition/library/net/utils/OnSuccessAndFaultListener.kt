// The app's network callback: the answer text on success, a message on failure.
package com.landezo.fullcomposition.library.net.utils

interface OnSuccessAndFaultListener {
    fun onSuccess(result: String)
    fun onFault(errorMsg: String)
}
