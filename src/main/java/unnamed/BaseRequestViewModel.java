/*
 * Base for view models that show a local result and then refresh it from a server, publishing each
 * step to results as a ResultWrapper. loadAndObserve posts loading, then, through runInvoker,
 * attaches the LiveData from createSource to the mediator; the first value that source delivers
 * decides the path. A value that isValid accepts is posted as cached and followed by fetchRemote:
 * success flows through handleServerResult into postSuccess, and failure into postEmpty. A value
 * isValid rejects is posted as success directly.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRequestViewModel<ServerResult, ClientResult> extends ViewModelBase {
    public final ThreadManager threadManager;

    /**
     * MediatorLiveData observes its sources only while it has active observers, so the load
     * started by loadAndObserve proceeds once something observes getResults.
     */
    public final MediatorLiveData<ResultWrapper<ClientResult>> results = new MediatorLiveData<>();

    public BaseRequestViewModel() {
        ThreadManager manager = ThreadManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "ThreadManager.getInstance()");
        threadManager = manager;
    }

    public final LiveData<ResultWrapper<ClientResult>> getResults() {
        return results;
    }

    public abstract boolean isValid(ClientResult localResult);

    public abstract void fetchRemote(Function1<? super ServerResult, Unit> successInvoker, Function0<Unit> failedInvoker);

    public abstract void handleServerResult(ServerResult sRes, Function1<? super ClientResult, Unit> resInvoker);

    /**
     * The default source holds null, so isValid(null) decides whether a remote fetch happens.
     */
    public LiveData<ClientResult> createSource() {
        return new MutableLiveData<>(null);
    }

    /**
     * Runs the invoker on the calling thread; subclasses may override this to change where the
     * source is attached.
     */
    public void runInvoker(Function0<Unit> invoker) {
        Intrinsics.checkParameterIsNotNull(invoker, "invoker");
        invoker.invoke();
    }

    public final void postSuccess(ClientResult resultObject) {
        // setValue is allowed only on the main thread; from other threads postValue queues the
        // update to it.
        if (threadManager.isMainThread()) {
            results.setValue(ResultWrapper.Companion.success(resultObject));
        } else {
            results.postValue(ResultWrapper.Companion.success(resultObject));
        }
    }

    public final void postEmpty() {
        if (threadManager.isMainThread()) {
            results.setValue(ResultWrapper.Companion.empty());
        } else {
            results.postValue(ResultWrapper.Companion.empty());
        }
    }

    public final void loadAndObserve() {
        // Using setValue here requires loadAndObserve to be called on the main thread.
        results.setValue(ResultWrapper.Companion.loading(null));


        runInvoker(new _Invoker());
    }

    private class _Invoker implements Function0<Unit> {
        @Override
        public Unit invoke() {
            LiveData<ClientResult> source = createSource();
            results.addSource(source, new Observer<ClientResult>() {
                public void onChanged(final ClientResult localResult) {
                    // Removing the source at once makes this a one-shot read: later changes to the
                    // source are ignored.
                    results.removeSource(source);
                    if (isValid(localResult)) {
                        results.setValue(ResultWrapper.Companion.cached(localResult));
                        // The cached value is shown first and is replaced when the remote result
                        // or an empty result arrives.
                        fetchRemote(new _RemoteFetch(), new _ErrorAction());
                    } else {
                        // When the value is not valid, the local value itself is posted as success
                        // and no server request is made.
                        postResultOf(BaseRequestViewModel.this, localResult);
                    }
                }

                /**
                 * Fetch remote content.
                 */
                class _RemoteFetch implements Function1<ServerResult, Unit> {
                    @Override
                    public Unit invoke(ServerResult sRes) {
                        fetch(sRes);
                        return Unit.INSTANCE;
                    }

                    void fetch(final ServerResult sRes) {

                        // The subclass converts the server result and calls back with the client
                        // result to post.
                        handleServerResult(sRes, new _PostResult());
                    }
                }

                /**
                 * Invoked when response data has been processed.
                 */
                class _PostResult implements Function1<ClientResult, Unit> {
                    @Override
                    public Unit invoke(ClientResult result) {
                        post(result);
                        return Unit.INSTANCE;
                    }

                    void post(ClientResult resultObject) {
                        postResultOf(BaseRequestViewModel.this, resultObject);
                    }
                }

                /**
                 * Invoked when request failed.
                 */
                class _ErrorAction implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        invokeAndFail();
                        return Unit.INSTANCE;
                    }

                    void invokeAndFail() {
                        // A failed request posts an empty result, replacing the cached one.
                        postEmptyOf(BaseRequestViewModel.this);
                    }
                }
            });
            return Unit.INSTANCE;
        }
    }

    /**
     * These static accessors let the nested callback classes reach the view model's members.
     */
    public static final MediatorLiveData resultsOf(BaseRequestViewModel viewModel) {
        return viewModel.results;
    }

    public static final void postResultOf(BaseRequestViewModel viewModel, Object resultObject) {
        viewModel.postSuccess(resultObject);
    }

    public static final void postEmptyOf(BaseRequestViewModel viewModel) {
        viewModel.postEmpty();
    }
}
