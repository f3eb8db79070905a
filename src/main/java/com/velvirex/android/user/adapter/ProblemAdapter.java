/*
 * Feeds a StickyExpandListview: groups are ProblemData titles, and children are title and
 * description pairs. As the list's HeaderAdapter it also redraws the pinned group header and
 * reports whether that header is hidden, visible or being pushed up. Descriptions that contain the
 * formatted app name get a colored clickable span that opens FollowerListActivity. Until setData
 * is called the list is null and both counts are 0.
 */
package com.velvirex.android.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.StickyExpandListview;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.ProblemData;
import com.velvirex.android.user.ui.account.activity.FollowerListActivity;

import java.util.ArrayList;
import java.util.List;

public class ProblemAdapter extends BaseExpandableListAdapter implements StickyExpandListview.HeaderAdapter {

    /**
     * Read for the expansion state in both getGroupView and configureHeader, so rows and pinned
     * header agree.
     */
    private StickyExpandListview stickyList;
    private List<ProblemData> problems;

    public ProblemAdapter(StickyExpandListview stickyList) {
        this.stickyList = stickyList;
    }

    /**
     * Null becomes an empty list, so later lookups only need bounds checks.
     */
    public void setData(List<ProblemData> data) {
        problems = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Out-of-range positions return null, and getChildView skips binding when it gets null.
        if (problems != null && problems.size() > groupPosition && groupPosition >= 0) {
            List<ProblemData.ItemData> itms = problems.get(groupPosition).getItemData();
            if (itms != null && itms.size() > childPosition) {
                return itms.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds reports true for them.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view is reused; otherwise the child layout is inflated without attaching it
        // to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eqd, parent, false);
        }
        TextView titleTv = convertView.findViewById(R.id.uz9);
        TextView contentTv = convertView.findViewById(R.id.uza);
        ProblemData.ItemData data = (ProblemData.ItemData) getChild(groupPosition, childPosition);
        if (data != null) {
            titleTv.setText(data.getTitle());
            // LinkMovementMethod lets the ClickableSpan in the text receive taps.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setText(highlightLink(contentTv.getContext(), data.getDesc()));
        }
        return convertView;
    }

    /**
     * Only the first occurrence is styled. For content "Use X now" with name "X", preStr is "Use
     * ", the cut index is 4 + 1 = 5, and afterStr is " now".
     */
    private SpannableStringBuilder highlightLink(Context context, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String appName = AppUtils.getFormattedString(R.string.pd, AppUtils.getAppName());
        if (content.contains(appName)) {
            String preStr = content.substring(0, content.indexOf(appName));
            int appNameStartIndex = preStr.length() + appName.length();
            String afterStr = content.substring(appNameStartIndex);
            builder.append(preStr);
            SpannableString appNameSp = new SpannableString(appName);
            appNameSp.setSpan(new ClickSpannable(), 0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color comes from skin resources, so the highlight follows the active theme.
            appNameSp.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.color_theme_color)), 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(appNameSp);
            builder.append(afterStr);
        } else {
            builder.append(content);
        }
        return builder;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Any out-of-range position, empty list or null group gives 0 children.
        if (groupPosition >= 0
                && problems != null
                && !problems.isEmpty()
                && problems.size() > groupPosition
                && problems.get(groupPosition) != null) {
            List<ProblemData.ItemData> data = problems.get(groupPosition).getItemData();
            count = data != null ? data.size() : 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (problems != null && problems.size() > groupPosition) {
            return problems.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return problems == null ? 0 : problems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eqy, parent, false);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.uzx);
        ImageView arrowIcon = (ImageView) convertView.findViewById(R.id.uz5);
        // The arrow turns 180 degrees when expanded and returns to 0 when collapsed.
        boolean expanded = stickyList.isGroupExpanded(groupPosition);
        if (expanded) {
            arrowIcon.setRotation(180);
        } else {
            arrowIcon.setRotation(0);
        }
        ProblemData group = (ProblemData) getGroup(groupPosition);
        if (group != null) {
            titleTv.setText(group.getProblemTitle());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // -1 means no group is at the top, so the header is left as it is.
        if (groupPosition > -1 && header != null) {
            TextView titleTv = header.findViewById(R.id.uzx);
            ImageView iv = header.findViewById(R.id.uz5);
            boolean expanded = stickyList.isGroupExpanded(groupPosition);
            if (expanded) {
                iv.setRotation(180);
            } else {
                iv.setRotation(0);
            }
            ProblemData data = (ProblemData) getGroup(groupPosition);
            if (data != null) {
                titleTv.setText(data.getProblemTitle());
            }
        }
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // With 3 children, childPosition 2 returns 2 so the next group's header pushes this one
        // up. -1 marks the group row itself, hidden while that group is collapsed. For a group
        // with no children, childCount - 1 equals -1, so its group row returns 2.
        final int childCount = getChildrenCount(groupPosition);
        // 0: header gone, 1: header visible, 2: header pushed up
        if (groupPosition == -1) {
            return 0;
        } else if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !stickyList.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Opens FollowerListActivity from the view that was tapped.
     */
    private class ClickSpannable extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            FollowerListActivity.start(widget.getContext());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is removed; the color comes from the separate ForegroundColorSpan.
            ds.setUnderlineText(false);
        }
    }
}
