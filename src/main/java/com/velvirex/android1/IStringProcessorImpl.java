/*
 * Base64-decodes both the payload and the key, then returns the string from the shared Jm
 * instance's decrypt call.
 */
package com.velvirex.android1;

import com.text.processor.Base64;
import com.text.processor.impl.Jm;

public final class IStringProcessorImpl {

    private static final Jm processor = new Jm();

    public static String process(String result, String skey) {
        return processor.decrypt(Base64.decode(result, 0), Base64.decode(skey, 0));
    }

}
