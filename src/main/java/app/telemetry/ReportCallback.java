/*
 * Callback contract for flushing, supplying the current configuration and taking a batch of report
 * strings.
 */
package app.telemetry;

import java.util.List;

public interface ReportCallback {
    void flush();

    ConfigManager.Config getConfig();

    void handleReports(List<String> reports);
}
