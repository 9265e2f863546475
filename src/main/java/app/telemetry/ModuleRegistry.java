/*
 * Lazily created process-wide singleton that owns one instance of each tracker plus the
 * notification listener, all built as field initializers when the registry is first requested.
 */
package app.telemetry;

public final class ModuleRegistry {
    protected static ModuleRegistry instance = null;
    public ActivityTracker activityTracker = new ActivityTracker();
    public AppInfoTracker appInfoTracker = new AppInfoTracker();
    public CrashTracker crashTracker = new CrashTracker();
    public DeviceTracker deviceTracker = new DeviceTracker();
    public ErrorTracker errorTracker = new ErrorTracker();
    public FileTracker fileTracker = new FileTracker();
    public HttpTracker httpTracker = new HttpTracker();
    public LogTracker logTracker = new LogTracker();
    public LogNotificationListener logNotificationListener = new LogNotificationListener();
    public NetworkTracker networkTracker = new NetworkTracker();
    public SessionTracker sessionTracker = new SessionTracker();
    public LocationTracker locationTracker = new LocationTracker();
    public SensorTracker sensorTracker = new SensorTracker();
    public UsageTracker usageTracker = new UsageTracker();
    public StorageTracker storageTracker = new StorageTracker();

    private ModuleRegistry() { }

    /**
     * Synchronized so that concurrent first calls cannot create two registries and two sets of
     * trackers; every later call returns the same instance.
     */
    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }
}
