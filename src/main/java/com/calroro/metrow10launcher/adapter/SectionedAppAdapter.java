/*
 * Renders the alphabetical app list as rows, each row an inner list of ListEntry: index 0 may be a
 * section letter, and indexes 1 and 2 are the apps shown in the row's two slots. getView recycles
 * rows through a view holder, fills the letter header and each slot's name, hidden marker and
 * icon, and wires click and long-click listeners that call back into the MainActivity held in
 * context. Icons load through a Picasso instance that includes an AppIconRequestHandler built over
 * the same list.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.handler.AppIconRequestHandler;
import com.calroro.metrow10launcher.listitem.ListEntry;
import com.calroro.metrow10launcher.model.AppInfo;
import com.calroro.metrow10launcher.model.SectionItem;
import com.squareup.picasso.Picasso;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

//Custom List view adapter to show alpha betical order app which start with same alphabet in row
public class SectionedAppAdapter extends BaseAdapter {

    /**
     * One inner list per row; entries at index 1 and 2 are cast to AppInfo without checking.
     */
    private ArrayList<ArrayList<ListEntry>>
            items;

    /**
     * Read by the slot and section listeners in this package, which cast it to MainActivity.
     */
    Activity context;

    private Picasso mPicasso;
    private LayoutInflater inflater;
    private Picasso.Builder builder;

    public SectionedAppAdapter(final Activity activity, ArrayList<ArrayList<ListEntry>> list) {
        this.items = list;
        context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The builder is an instance field and is still null here, so each adapter builds its own
        // Picasso with its own request handler.
        if (builder == null) {
            builder = new Picasso.Builder(activity);
        }
        builder.addRequestHandler(new AppIconRequestHandler(activity, list));
        mPicasso = builder.build();
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    private static class SectionedViewHolder {
        TextView tv_app_name_one;
        TextView tv_app_name_two;
        TextView tv_Section;
        ImageView iv_icon_one;
        ImageView iv_hidden_icon_one;
        ImageView iv_icon_two;
        ImageView iv_hidden_icon_two;
        RelativeLayout rl_one;
        RelativeLayout rl_two;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View view = convertView;
        SectionedViewHolder holder = null;
        // A fresh row inflates the layout and caches its child views in a holder stored as the
        // tag; a recycled row reuses that holder.
        if (view == null) {
            // Inflate View
            view = inflater.inflate(R.layout.sectioned_list_items, parent, false);
            holder = new SectionedViewHolder();
            holder.tv_Section = (TextView) view.findViewById(R.id.tv_Section);
            holder.iv_icon_one = (ImageView) view.findViewById(R.id.iv_icon_one);
            holder.iv_hidden_icon_one = (ImageView) view.findViewById(R.id.iv_hidden_icon_one);
            holder.tv_app_name_one = (TextView) view.findViewById(R.id.tv_app_name_one);
            holder.tv_app_name_two = (TextView) view.findViewById(R.id.tv_app_name_two);
            holder.iv_icon_two = (ImageView) view.findViewById(R.id.iv_icon_two);
            holder.iv_hidden_icon_two = (ImageView) view.findViewById(R.id.iv_hidden_icon_two);
            holder.rl_one = (RelativeLayout) view.findViewById(R.id.rl_one);
            holder.rl_two = (RelativeLayout) view.findViewById(R.id.rl_two);
            view.setTag(holder);
        } else {
            holder = (SectionedViewHolder) view.getTag();
        }
        // A position past the end of items gets the view back without being rebound.
        if (position < items.size()) {
            ArrayList<ListEntry> entries = items.get(position);
            if (entries != null) {
                // Fewer than three entries means there is no second app, so the second slot is
                // hidden. With three entries it is shown again, because a recycled row may have
                // hidden it.
                if (entries.size() < 3) {
                    holder.rl_two.setVisibility(View.GONE);
                } else {
                    holder.rl_two.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < entries.size(); i++) {
                    if (i == 0) {
                        // A section entry shows its letter, disables long press and calls
                        // loadStartMenuGridView on tap. Otherwise the header is blanked but left
                        // INVISIBLE, so it still takes its space in the row.
                        if (entries.get(i).isSection()) {
                            holder.tv_Section.setVisibility(View.VISIBLE);
                            SectionItem si = (SectionItem) entries.get(i);
                            holder.tv_Section.setText(si.getAlphabet() + "");
                            holder.tv_Section.setOnLongClickListener(null);
                            holder.tv_Section.setLongClickable(false);
                            holder.tv_Section.setOnClickListener(new StartMenuClickListener(this));
                        } else {
                            holder.tv_Section.setText("");
                            holder.tv_Section.setVisibility(View.INVISIBLE);
                        }
                    } else if (i == 1) {
                        // A slot is shown only when its app has a non-empty label; otherwise it is
                        // set GONE.
                        if (((AppInfo) entries.get(i)).label != null && !((AppInfo) entries.get(i)).label.isEmpty()) {
                            final AppInfo appInfo = (AppInfo) entries.get(i);
                            holder.rl_one.setVisibility(View.VISIBLE);
                            if (appInfo.isHidden) {
                                holder.iv_hidden_icon_one.setVisibility(View.VISIBLE);
                            } else {
                                holder.iv_hidden_icon_one.setVisibility(View.GONE);
                            }
                            holder.tv_app_name_one.setText(appInfo.label);

                            // The icon key is label followed by pkg; for example, label "Mail"
                            // with pkg "org.mail" gives "Mailorg.mail", which getUri turns into
                            // the URI mPicasso loads.
                            mPicasso.load(AppIconRequestHandler.getUri(appInfo.label + appInfo.pkg)).into(holder.iv_icon_one);
                            holder.tv_app_name_one.setVisibility(View.VISIBLE);
                            // The click listeners carry the row position and pass slot number 1 or
                            // 2 to MainActivity.listClickListener, then raise and save adCount.
                            // The long-click ones also carry the AppInfo for the popup.
                            holder.rl_one.setOnClickListener(new FirstSlotClickListener(this, position));
                            holder.rl_one.setOnLongClickListener(new FirstSlotLongClickListener(this, appInfo, position));
                        } else {
                            holder.rl_one.setVisibility(View.GONE);
                        }
                    } else if (i == 2) {
                        // Unlike slot one, this branch does not set the slot VISIBLE itself; it
                        // relies on the size check above.
                        if (((AppInfo) entries.get(i)).label != null && !((AppInfo) entries.get(i)).label.isEmpty()) {
                            final AppInfo appInfo = (AppInfo) entries.get(i);
                            if (appInfo.isHidden) {
                                holder.iv_hidden_icon_two.setVisibility(View.VISIBLE);
                            } else {
                                holder.iv_hidden_icon_two.setVisibility(View.GONE);
                            }
                            holder.tv_app_name_two.setText(appInfo.label);
                            mPicasso.load(AppIconRequestHandler.getUri(appInfo.label + appInfo.pkg)).into(holder.iv_icon_two);
                            holder.tv_app_name_two.setVisibility(View.VISIBLE);
                            holder.rl_two.setOnClickListener(new SecondSlotClickListener(this, position));
                            holder.rl_two.setOnLongClickListener(new SecondSlotLongClickListener(this, appInfo, position));
                        } else {
                            holder.rl_two.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        return view;
    }
}
