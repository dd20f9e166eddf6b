/*
 * Lists regions through a plain ArrayAdapter, so each row shows Region.toString, which includes
 * the live count and status.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calmelix.R;
import com.calmelix.model.Region;

import java.util.List;

public class RegionAdapter extends ArrayAdapter<Region> {

	public RegionAdapter(Context context, List<Region> regions) {
		super(context, R.layout.item, regions);
	}
}
