/*
 * Feeds a table adapter for one author mission. It shows a header row with precomputed styled text
 * and one row per content entry of a MissionAuthorBean. Tapping the header opens one of two
 * screens, resolved by class name at run time and chosen by the author flag. Callers set the
 * author flag and header text before setBean, because setBean triggers the redraw that reads them.
 */
package com.velvirex.android.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.data.bean.MissionAuthorBean;
import com.velvirex.android.common.widget.BaseTableAdapter;

public class MissionAuthorAdapter extends BaseTableAdapter {

    /**
     * Null whenever the last bean given had null or empty content, which makes getCount return 0.
     */
    private MissionAuthorBean bean;
    private SpannableStringBuilder headText;
    private boolean author;

    private Activity activity;

    public MissionAuthorAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The target is resolved by name through reflection, so only the run-time class path decides
     * whether it exists; if it is missing, the exception is printed and nothing opens.
     */
    private void openPsSettingsActivity() {
        try {
            Class<?> cls = Class.forName("com.velvirex.android.ltty1.ui.home.view.STenBSetPsActivity");
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openMeActivity() {
        try {
            Class<?> cls = Class.forName("com.velvirex.android.ltty1.ui.auth.MeActivity");
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setHeadText(SpannableStringBuilder headText) {
        this.headText = headText;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public int getCount() {
        // Zero when no bean is held or its content is null.
        return bean != null && bean.getContent() != null ? bean.getContent().size() : 0;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(R.layout.rj, parent, false);
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        // The click listener is attached only when a header view is inflated. A recycled header
        // keeps its listener, which reads the current author flag at click time.
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.hf, parent, false);
            convertView.findViewById(R.id.a1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (author) {
                        openPsSettingsActivity();
                    } else {
                        openMeActivity();
                    }
                }
            });
        }
        TextView tvHead = convertView.findViewById(R.id.ar);
        // Header text is reapplied on every call, whether the view was recycled or newly inflated.
        tvHead.setText(headText);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return bean.getContent().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.hd, parent, false);
        }
        TextView tvKey = convertView.findViewById(R.id.av);
        // Each content entry is cast to CharSequence and shown as it is.
        tvKey.setText((CharSequence) bean.getContent().get(position));
        return convertView;
    }

    public void setBean(MissionAuthorBean bean) {
        // Clearing first means a bean with null or empty content replaces any earlier data with
        // nothing, leaving getCount at 0. The bean itself must not be null, since getContent is
        // called on it.
        this.bean = null;
        if (bean.getContent() != null && !bean.getContent().isEmpty()) {
            this.bean = bean;
        }
        this.notifyDataSetChanged();
    }
}
