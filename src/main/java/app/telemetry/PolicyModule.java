/*
 * Pipeline stage that runs events through its policy list on the module's async runner. Its
 * callback lets each policy schedule work, enqueue new events or forward events through this
 * module; the constructor installs a single BasicPolicy. handle forwards an event only after every
 * policy has processed it, while submit passes the event on to the parent submit at once and lets
 * the policies run later.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.List;

final class PolicyModule extends PipelineModule {
    protected List<Policy> policies;
    protected ModuleCallback listener = new ModuleCallback() {
        @Override
        public final void runAsync(Runnable runnable) {
            PolicyModule.this.runAsync(runnable);
        }

        @Override
        public final void enqueue(Event event) {
            PolicyModule.this.enqueue(event);
        }

        @Override
        public final void forward(Event event) {
            PolicyModule.this.forward(event);
        }
    };

    PolicyModule(EventDispatcher eventDispatcher) {
        super("PolicyModule", eventDispatcher);
        this.policies = new ArrayList();
        this.policies.add(new BasicPolicy(this.listener));
    }

    @Override
    public final void handle(final Event event) {
        runAsync(new Task() {
            @Override
            public final void execute() {
                for (Policy policy : PolicyModule.this.policies) {
                    policy.process(event);
                }
                PolicyModule.this.forward(event);
            }
        });
    }

    @Override
    public final EventDispatcher.SendStatus submit(final Event event) {
        runAsync(new Task() {
            @Override
            public final void execute() {
                for (Policy policy : PolicyModule.this.policies) {
                    policy.process(event);
                }
            }
        });
        // The returned status comes from the parent's submit, so the policy work started above may
        // still be pending.
        return super.submit(event);
    }
}
