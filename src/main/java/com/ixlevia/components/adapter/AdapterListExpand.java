/*
 * Shows a list of DataEntry records as expandable rows, each with a reference label, a fixed image
 * and submit, share and delete buttons. Taps on a row or its buttons go to one OnItemClickListener
 * together with an action code. Whether a row is expanded is stored in its entry's expanded field:
 * the expand button animates the change and writes it back, and binding restores it without
 * animation.
 */
package com.ixlevia.components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.components.utils.Tools;
import com.ixlevia.components.utils.ViewAnimation;

import java.util.List;

import nl.talvara.buckettest.R;
import nl.talvara.data_cache.room.DataEntry;

public class AdapterListExpand extends RecyclerView.Adapter<AdapterListExpand.OriginalViewHolder> {

    /**
     * Action codes passed as actionId, so one callback can tell which part of a row was tapped.
     */
    public static final int ACTION_OPEN = 0;
    public static final int ACTION_SUBMIT = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_SHARE = 3;

    /**
     * Kept by reference: item count and binding read this list, and the expand button writes each
     * entry's expanded flag into it.
     */
    private final List<DataEntry> items;


    public interface OnItemClickListener {

        void onItemClick(View view, DataEntry obj, int position, int actionId);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    /**
     * Holds the row's views, looked up once from item_expand when the holder is created, so
     * binding does not search the layout again.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView reference;
        public ImageView image;
        public ImageButton bt_expand;
        public LinearLayout submitButton;
        public LinearLayout shareButton;
        public LinearLayout deleteButton;
        public View lyt_parent;
        public View lyt_expand;

        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            reference = v.findViewById(R.id.name);
            bt_expand = v.findViewById(R.id.bt_expand);
            lyt_expand = v.findViewById(R.id.lyt_expand);
            lyt_parent = v.findViewById(R.id.lyt_parent);

            submitButton = v.findViewById(R.id.lyt_submit);
            shareButton = v.findViewById(R.id.lyt_share);
            deleteButton = v.findViewById(R.id.lyt_delete);

        }
    }

    public AdapterListExpand(Context context, List<DataEntry> items) {
        this.items = items;
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OriginalViewHolder holder, final int position) {
        final DataEntry p = items.get(position);
        holder.reference.setText(p.reference);
        holder.image.setImageResource(R.drawable.img_pump_test);

        // Captured at bind time; every click lambda below uses this position to fetch its entry
        // and report it to the listener.
        final int pos = holder.getAdapterPosition();
        holder.lyt_parent.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, items.get(pos), pos, ACTION_OPEN);
        });

        // Flips the stored state: if p.expanded is false, toggleLayoutExpand(true, ...) animates
        // the row open and returns true, and that value is saved so a later rebind shows the row
        // expanded.
        holder.bt_expand.setOnClickListener(v -> items.get(pos).expanded = toggleLayoutExpand(!p.expanded, v, holder.lyt_expand));

        holder.submitButton.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(v, items.get(pos), pos, ACTION_SUBMIT);
        });

        holder.shareButton.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(v, items.get(pos), pos, ACTION_SHARE);
        });

        holder.deleteButton.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(v, items.get(pos), pos, ACTION_DELETE);
        });

        // Recycled holders may still show another row's state, so visibility is set straight from
        // the stored flag rather than through ViewAnimation.
        boolean show = p.expanded;
        if (show) {
            holder.lyt_expand.setVisibility(View.VISIBLE);
        } else {
            holder.lyt_expand.setVisibility(View.GONE);
        }
        Tools.toggleArrow(show, holder.bt_expand, false);
    }

    /**
     * Turns the arrow, animates the panel and returns show, so the caller can store the new state
     * in one expression.
     */
    private boolean toggleLayoutExpand(boolean show, View view, View lyt_expand) {
        Tools.toggleArrow(show, view);
        if (show) {
            ViewAnimation.expand(lyt_expand);
        } else {
            ViewAnimation.collapse(lyt_expand);
        }
        return show;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
