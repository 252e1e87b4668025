/*
 * Binds each ColorButtonModel to a holder's disc, progress wheel and checker, and passes clicks on
 * enabled items to a single OnItemClickListener by adapter position. The four switches are read
 * when an item is bound or clicked, so a change reaches only items bound after it unless the
 * adapter is refreshed. The model list is shared with the caller, and edits to it appear after the
 * usual RecyclerView notify calls.
 */
package com.braveren.coloringlib.ui.palette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braveren.coloringlib.R;
import com.braveren.coloringlib.ui.progress.ProgressView;

import java.util.ArrayList;

/**
 * The palette's default adapter: one coloring_palette_item per ColorButtonModel, numbered from 1.
 * A click on an enabled item is handed to the palette. What an item shows is set with the four
 * switches; a custom adapter extends this one to change them.
 */
public class PaletteRVAdapter extends RecyclerView.Adapter<PaletteRVAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's own list, stored without copying, so the adapter and its owner see the same
     * models.
     */
    protected final ArrayList<ColorButtonModel> models;
    /**
     * Holds a single listener; setting another replaces the first, and with null a click still
     * animates but reports nothing.
     */
    private OnItemClickListener onItemClickListener;
    // scale the item on a click
    private boolean animationClick = false;
    // mark the chosen colour with the checker
    private boolean coloringChecker = false;
    // show each colour's progress wheel
    private boolean progressWheel = false;
    // mark finished colours with the checker
    private boolean checkerVisible = true;

    public PaletteRVAdapter(ArrayList<ColorButtonModel> models) {
        this.models = models;
    }

    public void setAnimationClick(boolean animationClick) {
        this.animationClick = animationClick;
    }

    public void setColoringChecker(boolean coloringChecker) {
        this.coloringChecker = coloringChecker;
    }

    public void setProgressWheel(boolean progressWheel) {
        this.progressWheel = progressWheel;
    }

    public void setCheckerVisible(boolean checkerVisible) {
        this.checkerVisible = checkerVisible;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coloring_palette_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ColorButtonModel model = models.get(position);
        holder.image.setColor(model.getColor());
        holder.image.setTxtColor(model.getTxtColor());
        // Labels are 1-based list positions, so the number follows list order, not zone or group
        // ids; e.g. position 0 shows "1".
        holder.image.setNumber(String.valueOf(position + 1));
        holder.image.setEnabled(model.isEnabled());
        holder.image.setSelected(model.isSelected());

        // The wheel shows only when the switch is on and the colour can still be chosen, so a
        // finished, disabled colour hides it even with the switch on. The max and progress are
        // still set, so a later rebind shows correct values.
        holder.progress.setVisibility(progressWheel && model.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        holder.progress.setMaxValue(model.getMaxProgress());
        holder.progress.setProgress(model.getProgress());
        holder.progress.setProgressColor(model.getColor());

        // With the default switches, a disabled model shows the checker and a selected enabled one
        // does not; turning coloringChecker on marks the selected one too.
        boolean checked = (checkerVisible && !model.isEnabled()) || (coloringChecker && model.isSelected());
        holder.checker.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView checker;
        final PaletteItemView image;
        final ProgressView progress;

        public ViewHolder(View itemView) {
            super(itemView);
            checker = itemView.findViewById(R.id.colorPaletteChecker);
            image = itemView.findViewById(R.id.colorPaletteImage);
            progress = itemView.findViewById(R.id.progressWheel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time. It
                    // is NO_POSITION while the item is being removed or before layout, and such
                    // clicks, like clicks on disabled models, get neither the animation nor the
                    // callback.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || !models.get(position).isEnabled()) return;
                    if (animationClick) {
                        // Shrinks the item to 85% around its center over 100 ms, and the single
                        // reversed repeat grows it back, about 200 ms in all.
                        Animation scale = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scale.setDuration(100);
                        scale.setRepeatCount(1);
                        scale.setRepeatMode(Animation.REVERSE);
                        v.startAnimation(scale);
                    }
                    // The listener is called right after the animation starts, not when it ends.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                }
            });
        }
    }
}
