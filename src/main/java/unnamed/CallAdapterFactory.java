/*
 * Turns an ApiCall into a reactive object in fixed stages chosen by the constructor flags: a sync
 * or async source stream, an optional backpressure or simple-flowable wrapper, an optional
 * scheduler, then one final conversion. getResponseType just reports the type passed in.
 */
package unnamed;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

public final class CallAdapterFactory<R> implements ResponseAdapter<R, Object> {
  public final Type responseType;
  public final @Nullable WorkScheduler scheduler;
  public final boolean isSync;
  public final boolean isBackpressure;
  public final boolean isSimpleFlowable;
  public final boolean isLatest;
  public final boolean isBody;
  public final boolean isResult;
  public final boolean isCompletable;

  public CallAdapterFactory(
      Type responseType,
      @Nullable WorkScheduler scheduler,
      boolean isSync,
      boolean isBackpressure,
      boolean isSimpleFlowable,
      boolean isLatest,
      boolean isBody,
      boolean isResult,
      boolean isCompletable) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.isSync = isSync;
    this.isBackpressure = isBackpressure;
    this.isSimpleFlowable = isSimpleFlowable;
    this.isLatest = isLatest;
    this.isBody = isBody;
    this.isResult = isResult;
    this.isCompletable = isCompletable;
  }

  @Override
  public Type getResponseType() {
    return responseType;
  }

  @Override
  public Object adapt(ApiCall<R> call) {
    ReactiveStream observable;
    if (isSync) {
      observable = new SyncCallStream<>(call);
    } else {
      observable = new AsyncCallStream<>(call);
    }

    // isBackpressure wins over isSimpleFlowable; when both are set, only BackpressureStream wraps
    // the source.
    if (isBackpressure) {
      observable = new BackpressureStream<>(observable);
    } else if (isSimpleFlowable) {
      observable = new SimpleFlowableStream<>(observable);
    }

    // A null scheduler leaves the stream as it is.
    WorkScheduler scheduler = this.scheduler;
    if (scheduler != null) {
      observable = observable.withScheduler(scheduler);
    }

    // Only the first set flag among isLatest, isBody, isResult and isCompletable applies, checked
    // in that order; if none is set, the stream goes to ErrorReporter2.wrap.
    if (isLatest) {
      return observable.withStrategy(OverflowStrategy.LATEST);
    }
    if (isBody) {
      return observable.asBody();
    }
    if (isResult) {
      return observable.asResult();
    }
    if (isCompletable) {
      return observable.asCompletable();
    }
    return ErrorReporter2.wrap(observable);
  }
}
