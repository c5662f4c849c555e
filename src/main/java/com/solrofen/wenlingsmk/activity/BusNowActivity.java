package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

/**
 * One bus line picked in the line search ("route"): AllBusRouteActivity's 7007 list for that line,
 * titled with it.
 */
public class BusNowActivity extends AllBusRouteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String route = getIntent().getStringExtra("route");
        getIntent().putExtra("fullword", route);
        getIntent().putExtra("title", route);
        super.onCreate(savedInstanceState);
    }
}
