/*
 * Package-private single-method contract for objects that receive a string through report.
 */
package app.telemetry;

interface Reportable {
    void report(String str);
}
