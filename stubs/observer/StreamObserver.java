package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stand-in for RxJava's LambdaObserver as subscribe(consumer) builds it (that class is final and
 * has no one-consumer constructor): each value goes to the consumer; an error goes to RxJava's
 * error handler.
 */
public final class StreamObserver implements Observer<Boolean> {
    private final Consumer<? super Boolean> onNext;

    public StreamObserver(Consumer<? super Boolean> onNext) {
        this.onNext = onNext;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean value) {
        try {
            this.onNext.accept(value);
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        RxJavaPlugins.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
