/*
 * Feeds a list with one row per route line from a Baidu map route search, and each row shows a
 * 1-based index plus two values whose meaning depends on the route Type given to the constructor.
 * getView inflates the item layout only when there is no row to reuse, caches its three TextViews
 * in a NodeViewHolder stored as the view tag, and then fills them from the RouteLine at that
 * position. The Type must match the real class of the list elements, because the driving and
 * mass-transit cases cast each element to that class and would throw ClassCastException otherwise.
 */
package com.solrofen.wenlingsmk.Mymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.solrofen.wenlingsmk.R;

import java.util.List;

/**
 * 此类是路线结果的adapter
 *
 */
public class RouteLineAdapter extends BaseAdapter {
    private List<? extends RouteLine> routeLines;
    private LayoutInflater layoutInflater;
    /**
     * Chooses the branch in getView; a null Type makes that switch throw NullPointerException.
     */
    private Type mtype;

    public static enum Type {
        MASS_TRANSIT_ROUTE,
        TRANSIT_ROUTE,
        DRIVING_ROUTE,
        WALKING_ROUTE,
        BIKING_ROUTE
    }

    public RouteLineAdapter(Context context, List<? extends RouteLine> routeLines, Type type) {
        super();
        this.routeLines = routeLines;
        this.layoutInflater = LayoutInflater.from(context);
        this.mtype = type;
    }

    public int getCount() {
        return routeLines.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the RouteLine, so callers that need the route must
        // index the list they passed in.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NodeViewHolder nodeViewHolder = null;
        // With no row to reuse, a new one is inflated and its three views are looked up once; a
        // reused row takes its holder back from the tag instead.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_transit_item,
                    null);
            nodeViewHolder = new NodeViewHolder();

            nodeViewHolder.name = ((TextView) convertView
                    .findViewById(R.id.transitName));
            nodeViewHolder.lightNum = ((TextView) convertView
                    .findViewById(R.id.lightNum));
            nodeViewHolder.dis = ((TextView) convertView.findViewById(R.id.dis));
            convertView.setTag(nodeViewHolder);
        } else {
            nodeViewHolder = (NodeViewHolder) convertView.getTag();
        }
        switch (mtype) {
            case DRIVING_ROUTE:
                DrivingRouteLine item = (DrivingRouteLine)routeLines.get(position);
                    // The first column is the 1-based row number, so position 0 shows 1.
                    nodeViewHolder.name.setText(""
                            + (position + 1));

                    // A driving row shows its traffic light count and its congestion distance.
                    nodeViewHolder.lightNum.setText(item.getLightNum()+"");
                    nodeViewHolder.dis
                            .setText(item.getCongestionDistance() + "");
                break;
            case MASS_TRANSIT_ROUTE:
                MassTransitRouteLine item1 = (MassTransitRouteLine)routeLines.get(position);
                nodeViewHolder.name.setText(""
                        + (position + 1));

                // A mass-transit row puts the arrival time and the price into the same two views.
                nodeViewHolder.lightNum.setText("" + item1.getArriveTime());
                nodeViewHolder.dis
                        .setText(item1.getPrice() + "");
                break;
            case TRANSIT_ROUTE:
            case WALKING_ROUTE:
            case BIKING_ROUTE:
                nodeViewHolder.name.setText(""
                        + (position + 1));
                // Duration is in seconds: 1800 gives h=0 and shows 30 minutes, while 5400 gives
                // h=1 and (5400%3600)/60=30, and those two numbers are written one after the
                // other.
                int time = routeLines.get(position).getDuration();
                int h = time/3600;
                if (h==0){
                    nodeViewHolder.lightNum.setText(""
                            +(time/60)+"");
                }else {
                    nodeViewHolder.lightNum.setText(""
                            +h+""+(time%3600)/60+"");
                }

                nodeViewHolder.dis
                        .setText(routeLines.get(position).getDistance()
                                + "");
                break;
        }
        return convertView;

    }

    private class NodeViewHolder {
        private TextView name;
        private TextView lightNum;
        private TextView dis;
    }

}
