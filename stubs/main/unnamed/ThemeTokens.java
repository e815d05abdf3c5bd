// Stand-in for Compose's rememberCoroutineScope, LaunchedEffect, verticalScroll/rememberScrollState, and kotlinx launch (not served here under these names).
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.Objects;

/** Static helpers; other files add their own members here. */
public final class ThemeTokens {
    /** A coroutine scope on the main dispatcher that is cancelled when its slot leaves the composition. */
    static final class CompositionScope implements CoroutineScope, RememberObserver {
        final CoroutineContext context = Dispatchers.getMain().plus(JobKt.Job((Job) null));

        @Override
        public CoroutineContext getCoroutineContext() {
            return context;
        }

        @Override
        public void onRemembered() {
        }

        @Override
        public void onForgotten() {
            CoroutineScopeKt.cancel(this, null);
        }
    }

    /** A LaunchedEffect: launches block when remembered, cancels it when forgotten. */
    static final class LaunchedEffectImpl implements RememberObserver {
        final Object key;
        final Function2 block;
        final CompositionScope scope = new CompositionScope();

        LaunchedEffectImpl(Object key, Function2 block) {
            this.key = key;
            this.block = block;
        }

        @Override
        public void onRemembered() {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        }

        @Override
        public void onForgotten() {
            scope.onForgotten();
        }
    }

    /** The body of collectAsState: collects flow into state. */
    static final class Collect implements Function2<Object, Object, Object>, FlowCollector<Object> {
        final Flow flow;
        final StateBox state;

        Collect(Flow flow, StateBox state) {
            this.flow = flow;
            this.state = state;
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            return flow.collect(this, (Continuation) continuation);
        }

        @Override
        public Object emit(Object value, Continuation continuation) {
            state.setValue(value);
            return Unit.INSTANCE;
        }
    }

    public static CoroutineScope rememberScope(Composer composer) {
        return new CompositionScope();
    }

    /** LaunchedEffect(key) { block }: block is a suspend CoroutineScope.() -> Unit. */
    public static void launchedEffect(Object block, Composer composer, Object key) {
        Object slot = composer.rememberedValue();
        if (!(slot instanceof LaunchedEffectImpl) || !Objects.equals(((LaunchedEffectImpl) slot).key, key)) {
            composer.updateRememberedValue(new LaunchedEffectImpl(key, (Function2) block));
        }
    }

    /** kotlinx launch(context, start, block) with Kotlin's defaults mask (bit 0 context, bit 1 start). */
    public static Job launch(CoroutineScope scope, Object context, Object block, int mask) {
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : (CoroutineContext) context,
                CoroutineStart.DEFAULT, (Function2) block);
    }

    public static ModifierChain verticalScroll(ModifierChain modifier, Object scrollState) {
        return modifier;
    }

    public static Object rememberScrollState(Composer composer) {
        return null;
    }
}
