package com.calmelix.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.calmelix.R;
import com.calmelix.model.Region;

import java.util.List;

public class RegionAdapter extends ArrayAdapter<Region> {
	public RegionAdapter(Context context, List<Region> regions) {
		super(context, 0, regions);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
		}
		Region region = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(region.name);
		((TextView) view.findViewById(R.id.count)).setText(region.count < 0 ? "" : region.count + "人");
		((TextView) view.findViewById(R.id.status)).setText(region.status);
		return view;
	}
}
