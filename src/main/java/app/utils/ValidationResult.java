/*
 * Immutable pair of a validity flag and an optional error message, with value-based equals,
 * hashCode and toString. Two results are equal when both the flag and the message match, and two
 * null messages count as a match.
 */
package app.utils;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationResult {
    private final String errorText;
    private final boolean valid;

    /**
     * Passes mask 3, which has bits 1 and 2 set, so this yields valid = true and errorText = null.
     */
    public ValidationResult() {
        this(false, null, 3, null);
    }

    public ValidationResult(boolean valid, @Nullable String errorText) {
        this.valid = valid;
        this.errorText = errorText;
    }

    // Each bit set in mask replaces an argument with its default: valid = true, errorText = null
    public ValidationResult(boolean valid, String errorText, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : valid, (mask & 2) != 0 ? null : errorText);
    }

    @Nullable
    public final String getErrorText() {
        return this.errorText;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof  ValidationResult) {
                ValidationResult other = (ValidationResult)o;
                // Intrinsics.areEqual treats two null messages as equal and compares non-null ones
                // with equals.
                if (this.valid == other.valid && Intrinsics.areEqual(this.errorText, other.errorText)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode(){
        int validHash = this.valid?1:0;
        // The flag adds 31 when true and 0 when false, so a valid result with no message hashes to
        // 31 and an invalid one with no message to 0.
        int result = (validHash != 0 ? 1 : validHash) * 31;
        String errorText = this.errorText;
        return result + (errorText != null ? errorText.hashCode() : 0);
    }

    public String toString(){
        StringBuilder builder=new StringBuilder();
        builder.append("ValidationResult(valid=");
        builder.append(this.valid);
        builder.append(", errorText=");
        builder.append(this.errorText);
        builder.append(")");
        return builder.toString();
    }
}
