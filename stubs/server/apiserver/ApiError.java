// Stand-in for the app's API server: the error an endpoint throws; it becomes the envelope {"code":code,"msg":msg,"data":null}.
package apiserver;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    ApiError(int code, String msg) {
        super(msg, null, false, false);
        this.code = code;
    }

    /** The usual business error: envelope code 500 with a Chinese message. */
    ApiError(String msg) {
        this(500, msg);
    }
}
