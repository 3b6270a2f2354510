package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.StringDecoder;

/**
 * Answer of the login of {@link AccountLoginPage} with a saved password: a code-200 answer goes to the login handler.
 */
class StoredPasswordLoginCallback extends AccountPasswordLoginCallback {
    StoredPasswordLoginCallback(AccountLoginPage page) {
        super(page, StringDecoder.decode(""));
    }
}
