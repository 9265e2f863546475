package app.telemetry;

/**
 * Stand-in for the analytics SDK's default policy (an outside service, not rebuilt); it does nothing.
 */
public class BasicPolicy implements Policy {
    public BasicPolicy(ModuleCallback callback) {
    }

    @Override
    public void process(Event event) {
    }
}
