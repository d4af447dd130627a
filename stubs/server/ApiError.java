// Part of the backend stand-in (see JiaojiServer): thrown by a handler to answer with a stateCode other than success.
package server;

public class ApiError extends RuntimeException {
    final String code;
    final Object data;

    public ApiError(String code, String description, Object data) {
        super(description);
        this.code = code;
        this.data = data;
    }

    public ApiError(String description) {
        this(Res.ERROR, description, null);
    }
}
