/*
 * Two callbacks: success gets a typed result, failed gets the error.
 */
package au.com.velrevia.api;

public interface SSApiHandler<T> {
    void success(T response);

    void failed(Throwable error);
}
