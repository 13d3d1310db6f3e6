package nl.talvara.buckettest.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nl.talvara.buckettest.R;

/**
 *It provides methods for creating a grid-list from a collection of data,
 *set data for the grid.
 */

public class IconGrid extends BaseAdapter {
    /**
     * Adapter for a grid of icon-and-label cells.
     */
    private Context mContext;
    private final List<String> menuItems;
    private final List<String> menuIcons;

    //get the context and data for the menu.
    public IconGrid(Context c, List<String> menuItems, List<String> menuIcons) {
        mContext = c;
        this.menuItems = menuItems;
        this.menuIcons = menuIcons;
    }

    @Override
    public int getCount() {
        // The count follows menuIcons, so menuItems must be at least as long.
        return menuIcons.size();
    }

    @Override
    public Object getItem(int position) {

        // getItem and getItemId return null and 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of icon_single are not
            // resolved against the grid.
            convertView = inflater.inflate(R.layout.icon_single, null);
        }
        // A recycled view gets this position's icon and label too.
        TextView textView = convertView.findViewById(R.id.menu_icon_text);
        IconTextView imageView = convertView.findViewById(R.id.menu_icon);
        imageView.setText(menuIcons.get(position));
        textView.setText(menuItems.get(position));


        return convertView;
    }
}
