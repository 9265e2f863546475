/*
 * Builds a chain in which each module is constructed on top of the previous one: source, filter,
 * batch, policy, then root. Callers reach only the root module, which enqueues or submits events
 * and flushes; batch status is read directly from the batch module.
 */
package app.telemetry;

public final class PolicyPipeline {
    protected SourceModule sourceModule = new SourceModule();
    protected FilterModule filterModule;
    protected BatchModule batchModule;
    protected PolicyModule policyModule;
    protected RootModule rootModule;

    public PolicyPipeline() {
        this.filterModule = new FilterModule(this.sourceModule);
        this.batchModule = new BatchModule(this.filterModule);
        this.policyModule = new PolicyModule(this.batchModule);
        this.rootModule = new RootModule(this.policyModule);
    }

    public final void flush() {
        this.rootModule.flush(null);
    }

    public final void handle(Event event) {
        if (this.rootModule != null) {
            this.rootModule.enqueue(event);
        }
    }

    public final void submit(Event event) {
        if (this.rootModule != null) {
            this.rootModule.submit(event);
        }
    }

    public final BatchModule.Status getBatchStatus() {
        return this.batchModule.getStatus();
    }
}
