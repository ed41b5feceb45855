package au.com.velrevia.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The one error type every ApiList call fails with (see SSRxErrorHandlingCallAdapterFactory).
 * Failures without an HTTP response keep their cause's message.
 */
public class SSRetrofitException extends RuntimeException {
    private final Response<?> response;
    private final Retrofit retrofit;

    private SSRetrofitException(String message, Throwable cause, Response<?> response, Retrofit retrofit) {
        super(message, cause);
        this.response = response;
        this.retrofit = retrofit;
    }

    static SSRetrofitException httpError(HttpException exception, Retrofit retrofit) {
        return new SSRetrofitException(exception.getMessage(), exception, exception.response(), retrofit);
    }

    static SSRetrofitException networkError(IOException exception) {
        return new SSRetrofitException(exception.getMessage(), exception, null, null);
    }

    static SSRetrofitException unexpectedError(Throwable exception) {
        return new SSRetrofitException(exception.getMessage(), exception, null, null);
    }

    /**
     * The server's answer, or null when none came (no connection, timeout, or a failure inside the
     * app's own chain).
     */
    public Response<?> getResponse() {
        return response;
    }

    /**
     * Parses the error body with the client's converter. An empty body throws EOFException; null
     * when there is no response.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
