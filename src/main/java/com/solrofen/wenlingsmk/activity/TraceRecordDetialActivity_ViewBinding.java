/*
 * Binds the views of the trace record detail screen to fields of TraceRecordDetialActivity, and
 * later clears them. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each id under the given root and casts it to the field's type. The
 * views fall into sections, each a LinearLayout followed by its TextViews: top, base, bus, bike
 * and e-bike. unbind sets every bound field to null and may run only once per binding.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class TraceRecordDetialActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; it is set to null by unbind, which is how a second
     * unbind is detected.
     */
    private TraceRecordDetialActivity target;

    public TraceRecordDetialActivity_ViewBinding(TraceRecordDetialActivity target) {
        // The decor view is the search root, so this must run after setContentView has installed
        // the layout, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public TraceRecordDetialActivity_ViewBinding(TraceRecordDetialActivity target, View source) {
        this.target = target;
        // Every lookup is required: Utils.findRequiredViewAsType throws if the id is absent under
        // source or the view is not of the given class, and the quoted text names the field in
        // that error.
        target.top_info = Utils.findRequiredViewAsType(source, R.id.top_info, "field 'top_info'", LinearLayout.class);
        target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
        target.top_trtype_name = Utils.findRequiredViewAsType(source, R.id.top_trtype_name, "field 'top_trtype_name'", TextView.class);
        target.top_trvalue = Utils.findRequiredViewAsType(source, R.id.top_trvalue, "field 'top_trvalue'", TextView.class);
        target.top_trstatus = Utils.findRequiredViewAsType(source, R.id.top_trstatus, "field 'top_trstatus'", TextView.class);
        // base_info and the TextViews after it up to tv_yh_amt form the base section; they are
        // bound whether or not the activity shows the section.
        target.base_info = Utils.findRequiredViewAsType(source, R.id.base_info, "field 'base_info'", LinearLayout.class);
        target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
        target.tv_bizname = Utils.findRequiredViewAsType(source, R.id.tv_bizname, "field 'tv_bizname'", TextView.class);
        target.tv_billno = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tv_billno'", TextView.class);
        target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
        target.tv_payway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tv_payway'", TextView.class);
        target.tv_yh_amt = Utils.findRequiredViewAsType(source, R.id.tv_yh_amt, "field 'tv_yh_amt'", TextView.class);
        // bus_info heads the bus section: line, the two times and the up and down stations.
        target.bus_info = Utils.findRequiredViewAsType(source, R.id.bus_info, "field 'bus_info'", LinearLayout.class);
        target.tv_bus_line = Utils.findRequiredViewAsType(source, R.id.tv_bus_line, "field 'tv_bus_line'", TextView.class);
        target.tv_bus_updatetime = Utils.findRequiredViewAsType(source, R.id.tv_bus_updatetime, "field 'tv_bus_updatetime'", TextView.class);
        target.tv_bus_downdatetime = Utils.findRequiredViewAsType(source, R.id.tv_bus_downdatetime, "field 'tv_bus_downdatetime'", TextView.class);
        target.tv_bus_up_station = Utils.findRequiredViewAsType(source, R.id.tv_bus_up_station, "field 'tv_bus_up_station'", TextView.class);
        target.tv_bus_down_station = Utils.findRequiredViewAsType(source, R.id.tv_bus_down_station, "field 'tv_bus_down_station'", TextView.class);
        // bike_info and ebike_info each group the bike and e-bike fields that follow them.
        target.bike_info = Utils.findRequiredViewAsType(source, R.id.bike_info, "field 'bike_info'", LinearLayout.class);
        target.tv_bike_no = Utils.findRequiredViewAsType(source, R.id.tv_bike_no, "field 'tv_bike_no'", TextView.class);
        target.tv_bike_time = Utils.findRequiredViewAsType(source, R.id.tv_bike_time, "field 'tv_bike_time'", TextView.class);
        target.ebike_info = Utils.findRequiredViewAsType(source, R.id.ebike_info, "field 'ebike_info'", LinearLayout.class);
        target.tv_ebike_no = Utils.findRequiredViewAsType(source, R.id.tv_ebike_no, "field 'tv_ebike_no'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared first, so even if clearing
        // the fields fails midway, a later call still sees the binding as released.
        TraceRecordDetialActivity target = this.target;
        if (target == null) {
            // A second call finds target null and throws, so callers must unbind at most once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Once these are null the activity must not touch any bound field, or it gets a
        // NullPointerException.
        target.top_info = null;
        target.top_image = null;
        target.top_trtype_name = null;
        target.top_trvalue = null;
        target.top_trstatus = null;
        target.base_info = null;
        target.tv_datetime = null;
        target.tv_bizname = null;
        target.tv_billno = null;
        target.tv_cardno = null;
        target.tv_payway = null;
        target.tv_yh_amt = null;
        target.bus_info = null;
        target.tv_bus_line = null;
        target.tv_bus_updatetime = null;
        target.tv_bus_downdatetime = null;
        target.tv_bus_up_station = null;
        target.tv_bus_down_station = null;
        target.bike_info = null;
        target.tv_bike_no = null;
        target.tv_bike_time = null;
        target.ebike_info = null;
        target.tv_ebike_no = null;
    }
}
