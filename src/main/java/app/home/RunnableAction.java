package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A deferred call handed on as a Function0 (e.g. to the PIN dialog, which runs it once unlocked).
 * Kind 2 runs the Runnable it holds. Always returns Unit.
 */
public final class RunnableAction implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public RunnableAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        if (this.kind == 2) {
            ((Runnable) this.target).run();
        }
        return Unit.INSTANCE;
    }
}
