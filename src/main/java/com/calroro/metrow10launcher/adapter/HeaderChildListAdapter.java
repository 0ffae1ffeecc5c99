/*
 * Drives an expandable list with AppCategoryHeader groups in list order and CategoryChild rows
 * drawn from a map keyed by each header's name string. getGroup, getChild, getChildrenCount and
 * getChildView all resolve a group through that string, so the map must hold a key equal to every
 * header's name. Otherwise get yields null and the next call on it throws NullPointerException.
 * Each bind sets label and icon afresh, which lets recycled views be reused.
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

import com.calroro.metrow10launcher.model.AppCategoryHeader;
import com.calroro.metrow10launcher.model.CategoryChild;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HeaderChildListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private ArrayList<AppCategoryHeader> _listDataHeader; // header titles
	// child items keyed by header title
	private HashMap<String, ArrayList<CategoryChild>> _listDataChild;

	public HeaderChildListAdapter(Context context,
								  ArrayList<AppCategoryHeader> listDataHeader,
								  HashMap<String, ArrayList<CategoryChild>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	/**
	 * Gives back just the child's name; getChildView casts it to String and reads the icon from
	 * the same CategoryChild in a second lookup.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).name.toString())
				.get(childPosititon).name;
	}

	/**
	 * Child ids equal their position within the group and repeat across groups; hasStableIds
	 * returns false to match.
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
			// Passing null as parent means the root layout params of list_item are dropped at
			// inflation.
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.item_app_label);
		ImageView iconImageview = convertView.findViewById(R.id.item_app_icon);


		iconImageview.setImageDrawable(
				_listDataChild.get(_listDataHeader.get(groupPosition).name.toString())
						.get(childPosition).icon
		);

		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).name.toString())
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition).name.toString();
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		// The header text comes from getGroup, which returns the same name string used as the
		// child-map key.
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		ImageView iconImageview = convertView.findViewById(R.id.group_icon);
		iconImageview.setImageDrawable(_listDataHeader.get(groupPosition).icon);

		// Forces normal style on each bind so no earlier style sticks to a reused header.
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
