package com.solrofen.wenlingsmk.Mymap;

import android.os.Bundle;

import com.solrofen.wenlingsmk.activity.BusLineSerchActivity;

/**
 * Place search of the bike map: BusLineSerchActivity's place suggestions only (flag "1"). A picked
 * place returns result code 1 with Baidu "lat"/"lng".
 */
public class MapSerchActivity extends BusLineSerchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any flag but "0" skips the bus line search.
		getIntent().putExtra("flag", "1");
		super.onCreate(savedInstanceState);
	}
}
