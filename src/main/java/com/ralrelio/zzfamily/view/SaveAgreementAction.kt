/*
 * Records acceptance of the agreement under PhoneInputView.KEY_AGREEMENT whenever invoked.
 */
package com.ralrelio.zzfamily.view

import unnamed.KeyValueStore

object SaveAgreementAction : () -> Unit {
    override fun invoke() {
        KeyValueStore.put(PhoneInputView.KEY_AGREEMENT, true)
    }
}
