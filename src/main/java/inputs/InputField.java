/*
 * Stores a field's settings until createView builds its EditText, and from then on reads and
 * writes text through that view. Set hint, label, line limit and input type before createView,
 * since the view takes them only there. Before the view exists, getText returns the stored text
 * and setError does nothing.
 */
package inputs;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One input of a DialogBuilder dialog: its name (the Bundle key of its value), label, hint, text,
 * line limit, input type and whether it may be left empty. onChange runs after every edit.
 */
public class InputField {
    private final String name;
    private final Function1<InputField, Unit> onChange;
    private boolean required;
    private String hint = "", label = "", text = "";
    private int maxLines = 1;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Null until createView; getText, setText and setError each check it.
     */
    private EditText editText;

    public InputField(String name, Function1<InputField, Unit> onChange) {
        this.name = name;
        this.onChange = onChange;
    }

    public String getName() {
        return name;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setText(String text) {
        this.text = text;
        // With the view attached this also fires the text watcher, so onChange runs for text set
        // from code as well.
        if (editText != null) editText.setText(text);
    }

    public String getText() {
        // Typing changes only the EditText, not the stored text, so after createView the view is
        // the source of the value.
        return editText != null ? editText.getText().toString() : text;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /** Builds the field's EditText; the dialog shows it under the label. */
    public EditText createView(Context context) {
        editText = new EditText(context);
        // More than one line adds the multi-line flag; for example maxLines 3 with TYPE_CLASS_TEXT
        // gives TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_MULTI_LINE.
        editText.setInputType(maxLines > 1 ? inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE : inputType);
        editText.setHint(hint);
        editText.setMaxLines(maxLines);
        if (maxLines == 1) editText.setSingleLine(true);
        // Set before the watcher is added, so the initial text does not call onChange.
        editText.setText(text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the field itself, so the callback can read its current text through
                // getText.
                onChange.invoke(InputField.this);
            }
        });
        return editText;
    }

    public void setError(String error) {
        if (editText != null) editText.setError(error);
    }
}
