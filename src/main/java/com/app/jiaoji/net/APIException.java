package com.app.jiaoji.net;

/**
 * A failed answer turned into an error: the server's stateCode and description.
 */
public class APIException extends RuntimeException {
    private final String code;

    public APIException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
