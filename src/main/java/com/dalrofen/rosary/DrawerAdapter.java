package com.dalrofen.rosary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class DrawerAdapter extends ArrayAdapter<DrawerItem>
{
	// The Activity context
	private final Context context;
	// Resource ID for the layout file containing the TextView to use
	// when instantiating views.
	private final int layoutRes;
	// The drawer items to display
	private DrawerItem items[] = null;

	// The context and resource IDs are passed to the ArrayAdapter base-class (super),
	// then we store them for later use.
	public DrawerAdapter(final Context context, final DrawerItem items[])
	{
		// items must be the same array given to super, since getView indexes it by position.
		super(context, R.layout.drawer_list_item, items);
		this.context = context;
		this.layoutRes = R.layout.drawer_list_item;
		this.items = items;
	}

	/**
	 * A fresh row is inflated on every call, which the lint suppression covers.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// This method gets called once for every row in the list.
		View row;
		// A new view object is created each time; convertView is not reused.

		row = (((Activity) context).getLayoutInflater()).inflate(layoutRes, parent, false);
		final ImageView imageView = row.findViewById(R.id.navDrawerImageView);
		final TextView textView = row.findViewById(R.id.navDrawerTextView);
		// Text color is set in code on every row, whatever the layout declares.
		textView.setTextColor(Color.WHITE);
		final DrawerItem item = items[position];
		imageView.setImageResource(item.iconRes);
		textView.setText(item.title);

		// Return the view for the current row in the list.
		return row;
	}
}
