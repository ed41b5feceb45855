/*
 * Builds Retrofit call adapters for methods that return Observable by asking
 * RxJava2CallAdapterFactory for its adapter and wrapping it. The wrapper leaves the response type
 * and the emitted values to the wrapped adapter and rewrites only failures. Each error from the
 * adapted Observable is sorted by class into an SSRetrofitException, and an HttpException keeps
 * the Retrofit instance so its error body can be parsed later.
 */
package au.com.velrevia.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 Observables whose every error is an SSRetrofitException. Only Observable return types
 * are served. A Void call's null body, refused downstream by observeOn with "Null is not a valid
 * element", arrives unchanged in message; SSObserver reads that as completion.
 */
public class SSRxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Built with create(), so the adapted Observable makes the call on whatever thread subscribes.
     */
    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

    private SSRxErrorHandlingCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return new SSRxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null return makes Retrofit try its next factory, for example for a Single or a plain
        // Call.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        if (wrapped == null) {
            return null;
        }
        return new ErrorMappingCallAdapter<>(wrapped, retrofit);
    }

    private static class ErrorMappingCallAdapter<R> implements CallAdapter<R, Observable<?>> {
        private final CallAdapter<R, ?> wrapped;
        private final Retrofit retrofit;

        ErrorMappingCallAdapter(CallAdapter<R, ?> wrapped, Retrofit retrofit) {
            this.wrapped = wrapped;
            this.retrofit = retrofit;
        }

        @Override
        public Type responseType() {
            // Passing the wrapped type on makes Retrofit convert bodies exactly as it would
            // without the wrapper, for example Job for Observable<Job>.
            return wrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Observable<?> adapt(Call<R> call) {
            Observable<Object> observable = (Observable<Object>) wrapped.adapt(call);
            // Values and completion pass through untouched; only the error signal is replaced.
            return observable.onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                @Override
                public ObservableSource<Object> apply(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private SSRetrofitException asRetrofitException(Throwable throwable) {
            // HTTP failures are checked first so the response and Retrofit travel with the
            // exception; any other Throwable that is not an IOException falls to unexpectedError.
            if (throwable instanceof HttpException) {
                return SSRetrofitException.httpError((HttpException) throwable, retrofit);
            }
            if (throwable instanceof IOException) {
                return SSRetrofitException.networkError((IOException) throwable);
            }
            return SSRetrofitException.unexpectedError(throwable);
        }
    }
}
