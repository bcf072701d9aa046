package com.syralor.handset.model.response.gson;

/** Ids shown outside the app in place of the real ones: the id in hexadecimal. */
final class Encryption {

    private Encryption() {
    }

    static String obscureId(int id) {
        return Integer.toHexString(id);
    }
}
