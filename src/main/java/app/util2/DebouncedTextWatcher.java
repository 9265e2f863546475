package app.util2;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import hc.x_2;

import rc.l_2;

import sc.t_2;

public final class DebouncedTextWatcher {
    private static final long CALLBACK_DELAY = 300;

    /** Adds a text watcher that passes the text to the callback once typing pauses */
    public static final TextWatcher addDebouncedTextWatcher(@NonNull final AppCompatEditText editText, @Nullable final l_2<? super String, x_2> callback) {
        sc.l_2.f(editText, "$this$addTextWatcher");
        // The pending countdown lives in timer.p so that each edit can cancel and replace the one
        // before it.
        final t_2<CountDownTimer> timer = new t_2<>();
        timer.p = null;

        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(@Nullable final Editable text) {
                CountDownTimer cd = timer.p;

                // Cancelling the earlier countdown means only the last edit in a 300 ms pause
                // reaches the callback.
                if (cd != null) {
                    cd.cancel();
                }

                // The 100 ms tick is ignored; only onFinish, 300 ms after the latest edit,
                // matters.
                timer.p = (new CountDownTimer(DebouncedTextWatcher.CALLBACK_DELAY, 100L) {
                    public void onFinish() {
                        if (callback != null) {
                            // String.valueOf turns a null Editable into the text "null".
                            x_2 ignored = (x_2)callback.a(String.valueOf(text));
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
