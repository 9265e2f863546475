package app.sheets;

/**
 * How an OptionSheet lays out its options.
 */
public enum SheetLayout {
    LIST
}
