/*
 * Debounces edits of an AppCompatEditText: every change restarts a 300 ms countdown, and the text
 * reaches the callback only when that countdown ends without another edit. The watcher is returned
 * so the caller can later pass it to removeTextChangedListener.
 */
package app.utils;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;

public final class DebouncedTextWatcher {
    private static final long CALLBACK_DELAY = 300;

    /** Adds a text watcher that passes the text to the callback once typing pauses */
    public static final TextWatcher addDebouncedTextWatcher(@NonNull final AppCompatEditText editText, @Nullable final Function1<? super String, Unit> callback) {
        // Throws if editText is null; callback may be null, in which case edits are still timed
        // but nothing is called.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editText, "$this$addTextWatcher");
        // The pending countdown lives in timer.element so that each edit can cancel and replace the one
        // before it.
        final Ref.ObjectRef<CountDownTimer> timer = new Ref.ObjectRef<>();
        timer.element = null;

        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(@Nullable final Editable text) {
                CountDownTimer cd = timer.element;

                // Cancelling the earlier countdown is what makes this a debounce: with edits at 0
                // ms and 200 ms, the first timer is dropped and the callback runs once, near 500
                // ms.
                if (cd != null) {
                    cd.cancel();
                }

                timer.element = (new CountDownTimer(DebouncedTextWatcher.CALLBACK_DELAY, 100L) {
                    public void onFinish() {
                        if (callback != null) {
                            callback.invoke(String.valueOf(text));
                        }

                    }

                    public void onTick(long millisUntilFinished) {
                    }
                }).start();
            }

            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {}

            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {}
        };
        editText.addTextChangedListener(watcher);
        return watcher;
    }
}
