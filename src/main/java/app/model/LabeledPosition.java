/*
 * Immutable label with an x/y float pair that Android can pass between components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the fields in the same order (label, x, y),
 * and the framework rebuilds instances through CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabeledPosition implements Parcelable {

    private final String label;
    private final float x, y;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later value.
     */
    protected LabeledPosition(Parcel in) {
        label = in.readString();
        x = in.readFloat();
        y = in.readFloat();
    }

    public LabeledPosition(String label, float x, float y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    public static final Creator<LabeledPosition> CREATOR = new Creator<LabeledPosition>() {
        @Override
        public LabeledPosition createFromParcel(Parcel in) {
            return new LabeledPosition(in);
        }

        @Override
        public LabeledPosition[] newArray(int size) {
            return new LabeledPosition[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
