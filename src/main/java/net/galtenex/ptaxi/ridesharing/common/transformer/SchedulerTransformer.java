package net.galtenex.ptaxi.ridesharing.common.transformer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler and delivers its results on the Android main thread.
 */
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {

    private final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(mainThread);
    }
}
