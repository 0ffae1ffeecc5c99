/*
 * Feeds an expandable list whose groups are the ListGroupHeader entries in list order and whose
 * children come from a map keyed by each header's name string. Every group and child lookup goes
 * through that name, so each header's name must be a map key; a missing key makes the map return
 * null and the following size or get call throw NullPointerException. Each bind rewrites label and
 * icon, so a recycled view never keeps the earlier item's content.
 */
package com.calroro.metrow10launcher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.CategoryChild;
import com.calroro.metrow10launcher.model.ListGroupHeader;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableItemsAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private ArrayList<ListGroupHeader> listDataHeader; // header titles
	// child items keyed by header title
	private HashMap<String, ArrayList<CategoryChild>> listDataChild;

	public ExpandableItemsAdapter(Context context,
			ArrayList<ListGroupHeader> listDataHeader,
			HashMap<String, ArrayList<CategoryChild>> listDataChild) {
		this._context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	/**
	 * Returns only the child's name, which getChildView casts to String for the label; the icon is
	 * fetched separately from the same map entry.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition).name.toString())
				.get(childPosititon).name;
	}

	/**
	 * Ids are plain positions and hasStableIds reports false, so ids do not identify items across
	 * data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the layout params on the root of list_item are not
			// applied.
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.item_app_label);
		ImageView iconImageview = convertView.findViewById(R.id.item_app_icon);


		iconImageview.setImageDrawable(
				listDataChild.get(listDataHeader.get(groupPosition).name.toString())
						.get(childPosition).icon
				);

		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition).name.toString())
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition).name.toString();
	}

	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		ImageView iconImageview = convertView.findViewById(R.id.group_icon);
		iconImageview.setImageDrawable(listDataHeader.get(groupPosition).icon);

		// Resets the style to normal on every bind so a recycled header view carries no earlier
		// typeface style.
		lblListHeader.setTypeface(null, Typeface.NORMAL);
		lblListHeader.setText(headerTitle);

		return convertView;
	}
 
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
