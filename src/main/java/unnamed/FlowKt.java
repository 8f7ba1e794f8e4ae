/*
 * Static entry points that forward each flow operation to the class that implements it: building a
 * flow from an Iterable, collecting everything, switching the context, running an action per
 * element and emitting all items from a channel. The suspending ones take a Continuation and
 * return that call's result object.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlowKt {
   public static final <T> Flow<T> asFlow(Iterable<? extends T> iterable) {
      return FlowFromIterable.fromIterable(iterable);
   }

   public static final Object consumeAll(Flow<?> flow, Continuation<? super Unit> continuation) {
      return SendChannelFlow.collectAll(flow, continuation);
   }

   public static final <T> Flow<T> flowOn(Flow<? extends T> flow, CoroutineContext context) {
      return FlowCatch.flowOn(flow, context);
   }

   public static final <T> Flow<T> onEach(Flow<? extends T> flow, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> action) {
      return FlowOperatorsKt.onEach(flow, action);
   }

   public static final <T> Object emitAll(FlowCollector<? super T> collector, ChannelReceiver<? extends T> channel, Continuation<? super Unit> continuation) {
      return ChannelFlowCollect.emitAll(collector, channel, continuation);
   }
}
