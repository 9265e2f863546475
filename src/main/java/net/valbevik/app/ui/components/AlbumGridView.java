/*
 * Clicks are wired per row. Each child that attaches gets click and long-click listeners that map
 * it back to its adapter position, and setting a listener rewires the rows already on screen.
 * dispatchTouchEvent keeps the last touch-down point so an extended click can report where in the
 * row it landed. A data observer, moved from adapter to adapter in setAdapter, rechecks emptiness
 * on each change, insert and remove, and checkIfEmpty hides or restores the view through
 * hiddenByEmpty.
 */
package net.valbevik.app.ui.components;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose item views report taps and long presses to item listeners, with the adapter
 * position of the tapped row. It can also hide itself while its adapter is empty.
 */
public class AlbumGridView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerExtended {
        void onItemClick(View view, int position, float x, float y);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    /** Adapter base for grids and lists shown in an AlbumGridView. */
    public abstract static class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    public static class GridHolder extends RecyclerView.ViewHolder {
        public GridHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemClickListenerExtended onItemClickListenerExtended;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean hideIfEmpty;
    /**
     * True only while the view is GONE because checkIfEmpty hid it.
     */
    private boolean hiddenByEmpty;
    /**
     * Down point in this view's coordinates, set before the children see the event.
     */
    private float touchX;
    private float touchY;

    /**
     * Item updates and moves are not observed, since neither alters the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public AlbumGridView(@NonNull Context context) {
        super(context);
        // Binding on attach covers rows created or reattached after a listener was set;
        // rebindChildren covers rows already attached at that moment.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                bindItemListeners(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        rebindChildren();
    }

    public void setOnItemClickListener(OnItemClickListenerExtended listener) {
        onItemClickListenerExtended = listener;
        rebindChildren();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        rebindChildren();
    }

    public void setHideIfEmpty(boolean hideIfEmpty) {
        this.hideIfEmpty = hideIfEmpty;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter first, so that adapter's later changes no longer
        // hide or show this view.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Also runs for a null adapter, which counts as empty.
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // Example: with hideIfEmpty set and an adapter going from 3 items to 0, the view turns
        // GONE. Inserting one item makes it VISIBLE again.
        if (hideIfEmpty && empty) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                hiddenByEmpty = true;
            }
        } else if (hiddenByEmpty) {
            // Only a hide made here is undone; a visibility the caller set stays.
            hiddenByEmpty = false;
            setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is kept, so the point is where the tap began, not where it lifted.
            touchX = ev.getX();
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void rebindChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            bindItemListeners(getChildAt(i));
        }
    }

    private void bindItemListeners(View child) {
        // Listeners are only added here. The dispatch methods check each listener for null when a
        // tap arrives.
        if (onItemClickListener != null || onItemClickListenerExtended != null) {
            child.setOnClickListener(this::dispatchItemClick);
        }
        if (onItemLongClickListener != null) {
            child.setOnLongClickListener(this::dispatchItemLongClick);
        }
    }

    private void dispatchItemClick(View child) {
        int position = getChildAdapterPosition(child);
        // A row being removed, or not yet laid out, has no adapter position, and the tap is
        // dropped.
        if (position == NO_POSITION) {
            return;
        }
        // When both click listeners are set, both run, the extended one first.
        if (onItemClickListenerExtended != null) {
            // The touch point is given relative to the tapped row.
            onItemClickListenerExtended.onItemClick(child, position, touchX - child.getLeft(), touchY - child.getTop());
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(child, position);
        }
    }

    private boolean dispatchItemLongClick(View child) {
        int position = getChildAdapterPosition(child);
        // Returning false leaves the long press unconsumed.
        if (position == NO_POSITION || onItemLongClickListener == null) {
            return false;
        }
        return onItemLongClickListener.onItemClick(child, position);
    }
}
