/*
 * Shows a list of pump-test measurements in a RecyclerView. Row 0 is a fixed column header, and
 * each later row shows element position − 1 of the backing list. The header's discharge label and
 * each row's discharge figure depend on the same flow unit, so the two always match. Row taps and
 * delete taps go to the results fragment with an index into the backing list and an action code.
 * The expand button flips an expanded flag stored on the item, so a recycled row restores that
 * state the next time it is bound.
 */
package nl.talvara.buckettest.fragments.pumptest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.components.utils.Tools;
import com.ixlevia.components.utils.ViewAnimation;

import java.util.List;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.shared_prefs.PumpTestSettings;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

public class PtDataRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Action codes sent to the listener: open for a tap on the row, delete for a tap on the delete
     * area.
     */
    public static final int ACTION_OPEN = 0;
    public static final int ACTION_DELETE = 1;

    /**
     * Backing list shared with the caller. The adapter reads it and writes each item's expanded
     * flag, and getItemCount follows its current size.
     */
    private final List<PtDataItem> mValues;
    private final PT_MeasureFragment_2_Results mListener;
    private final String itemType;

    private String lUnit;
    private String fUnit;

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    /**
     * flowUnit picks the discharge label in the header and decides whether values are converted.
     * It is compared with PumpTestSettings.SI.
     */
    public PtDataRecyclerViewAdapter(String iType, List<PtDataItem> items, PT_MeasureFragment_2_Results listener, String lengthUnit, String flowUnit) {
        itemType = iType;
        mValues = items;
        mListener = listener;
        lUnit = lengthUnit;
        fUnit = flowUnit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Picks the layout from the type returned by getItemViewType; any other type fails at once
        // with a RuntimeException.
        if(viewType == TYPE_HEADER){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pt_list_pump_data_header, parent, false);
            return new HeaderViewHolder(view);
        }
        else if(viewType == TYPE_ITEM){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pt_list_pump_data_item, parent, false);
            return new ItemViewHolder(view);
        }
        throw new RuntimeException("No match for: " + viewType + ".");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Header rows get fixed labels. Item rows are filled from the backing list at position −
        // 1, so adapter position 1 shows list element 0.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.mContent1View.setText("Date");
            headerHolder.mContent2View.setText("Time");
            // Any flow unit other than SI gets the gallon label.
            if(fUnit.equals(PumpTestSettings.SI)) {
                headerHolder.mContent3View.setText("Discharge\n(l/min)");
            } else {
                headerHolder.mContent3View.setText("Discharge\n(g/min)");
            }
        }

        else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // position - 1 because of the header
            final PtDataItem item = mValues.get(position - 1);
            itemViewHolder.mItem = mValues.get(position - 1);
            // Keeps the adapter position so the click handlers can subtract one again and report
            // the same list index this row was filled from.
            itemViewHolder.position = position;
            long tsMeasure = mValues.get(position - 1).getTsMeasure();
            // Date and time come from the same timestamp, formatted in the device's default time
            // zone.
            itemViewHolder.mContent1View.setText(TimeUtils.formatDateAbsolute(tsMeasure));
            itemViewHolder.mContent2View.setText(TimeUtils.formatTimeAbsolute(mValues.get(position - 1).getTsMeasure()));
            String dischargeValue = getDischargeValue(mValues.get(position - 1));
            itemViewHolder.mContent3View.setText(dischargeValue);
            String comment = getComment(mValues.get(position - 1));
            // A non-empty comment shows only a single marker letter in the fourth column; the
            // comment text itself is not displayed in the list.
            if(comment != null && !comment.isEmpty()) {
                itemViewHolder.mContent4View.setText("c");
            } else {
                itemViewHolder.mContent4View.setText("");
            }

            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        mListener.onPumpingDataItemClicked(itemViewHolder.position - 1, itemViewHolder.mItem, ACTION_OPEN);
                    }
                }
            });

            itemViewHolder.bt_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the negation of the flag as read at bind time, animates the panel
                    // open or closed, then stores the result so the next bind of this position
                    // restores it.
                    boolean show = toggleLayoutExpand(!item.expanded, v, itemViewHolder.lyt_expand);
                    mValues.get(position - 1).expanded = show;
                }
            });

            itemViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notify the active callbacks interface that an item should be deleted.
                    mListener.onPumpingDataItemClicked(itemViewHolder.position - 1, itemViewHolder.mItem, ACTION_DELETE);
                }
            });

            // restore the expanded state on a recycled view
            if (item.expanded) {
                itemViewHolder.lyt_expand.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.lyt_expand.setVisibility(View.GONE);
            }
            // Sets the arrow to match the restored flag, so arrow and panel agree after recycling.
            Tools.toggleArrow(item.expanded, itemViewHolder.bt_expand, false);
        }
    }

    /**
     * Returns the item's state, or an empty string when it is null.
     */
    private String getItemState(PtDataItem ptDataItem){
        String ptDataItemState = "";
        if(ptDataItem.state == null) return ptDataItemState;
        else ptDataItemState = ptDataItem.state;
        return ptDataItemState;
    }

    /**
     * Reads only the first key/value pair and expects a non-empty key list. When the first key is
     * the discharge type, the first value is returned as text, converted to gallons unless the
     * flow unit equals SI. For example, 10 with a non-SI unit becomes 10 × 0.219969 ≈ 2.19969. Any
     * other first key, or a null key or value list, gives an empty string.
     */
    private String getDischargeValue(PtDataItem ptDataItem){
        String discharge = "";
        if(ptDataItem.getKeys() == null) return discharge;
        if(ptDataItem.getValues() == null) return discharge;

        if(ptDataItem.getKeys().get(0).equals(PtDataItem.DISCHARGE_TYPE)) {
            if(fUnit.equals(PumpTestSettings.SI)) {
                discharge = String.valueOf(ptDataItem.getValues().get(0));
            } else {
                discharge = "" + ptDataItem.getValues().get(0) * PumpTestSettings.LITER_TO_GALLON;
            }
        }
        return discharge;
    }

    /**
     * Looks only at the last key. When it is the comment type, the text at that same index of the
     * units list is returned; otherwise an empty string. Keys and units are read in parallel, so
     * the units list must be at least as long as the key list.
     */
    private String getComment(PtDataItem ptDataItem){
        String comment = "";
        if(ptDataItem.getKeys() == null) return comment;
        if(ptDataItem.getValues() == null) return comment;

        int keySize = ptDataItem.getKeys().size();
        if(ptDataItem.getKeys().get(keySize - 1).equals(PtDataItem.COMMENT_TYPE)) {
            comment = ptDataItem.getUnits().get(keySize - 1);
        }
        return comment;
    }

    /**
     * Turns the arrow and animates the panel in one step, then returns the new state so the caller
     * can store it on the item.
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
        // One extra slot for the header row, so an empty list still shows the header.
        return this.mValues.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header, which is why every item lookup subtracts one.
        if (position == 0)
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    /**
     * Holds the four header cells; onBindViewHolder sets the first three, and the fourth keeps its
     * layout text.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContent1View;
        public final TextView mContent2View;
        public final TextView mContent3View;
        public final TextView mContent4View;

        public HeaderViewHolder(View view) {
            super(view);
            mView = itemView;
            mContent1View = itemView.findViewById(R.id.content1);
            mContent2View = itemView.findViewById(R.id.content2);
            mContent3View = itemView.findViewById(R.id.content3);
            mContent4View = itemView.findViewById(R.id.content4);
        }
    }

    /**
     * Keeps the bound item and adapter position, so the click listeners attached at bind time
     * report the values of the latest bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public PtDataItem mItem;
        public int position;

        public final TextView mContent1View;
        public final TextView mContent2View;
        public final TextView mContent3View;
        public final TextView mContent4View;

        public View lyt_expand;
        public View lyt_parent;
        public ImageButton bt_expand;
        public LinearLayout deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            position = 0;
            mContent1View = itemView.findViewById(R.id.content1);
            mContent2View = itemView.findViewById(R.id.content2);
            mContent3View = itemView.findViewById(R.id.content3);
            mContent4View = itemView.findViewById(R.id.content4);
            bt_expand = itemView.findViewById(R.id.bt_expand);
            lyt_expand = itemView.findViewById(R.id.lyt_expand);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            deleteButton = itemView.findViewById(R.id.lyt_delete);
        }

        @Override
        public String toString() {
            // Appends the first column's text, the date on item rows, to the default holder
            // description.
            return super.toString() + " '" + mContent1View.getText() + "'";
        }
    }


}
