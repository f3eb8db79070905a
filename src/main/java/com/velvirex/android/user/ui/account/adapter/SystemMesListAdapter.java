/*
 * Binds system message items to rows: it picks an icon by message type, sets the content text, and
 * shows a group header only where the group text changes. The header check reads the previous item
 * in the adapter's own data list, so the header depends on list order and on the neighbouring row.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MesTypeListBeen;

import java.util.List;

public class SystemMesListAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {
    public SystemMesListAdapter(@Nullable List<MesTypeListBeen> data) {
        super(R.layout.ess, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MesTypeListBeen item, int position) {
        // Types 9, 10 and 11 share one icon; types 1 and 12 use the same icon as any unmatched
        // type.
        switch (item.getType()) {
            case 1:
                helper.setImageResource(R.id.rm8,R.drawable.es3);
                break;
            case 2:
                helper.setImageResource(R.id.rm8,R.drawable.esl);
                break;
            case 3:
                helper.setImageResource(R.id.rm8,R.drawable.esm);
                break;
            case 4:
                helper.setImageResource(R.id.rm8,R.drawable.esx);
                break;
            case 5:
                helper.setImageResource(R.id.rm8,R.drawable.esg);
                break;
            case 6:
                helper.setImageResource(R.id.rm8,R.drawable.es4);
                break;
            case 12:
                helper.setImageResource(R.id.rm8,R.drawable.es3);
                break;
            case 9:
                helper.setImageResource(R.id.rm8,R.drawable.ewp);
                break;
            case 10:
                helper.setImageResource(R.id.rm8,R.drawable.ewp);
                break;
            case 11:
                helper.setImageResource(R.id.rm8,R.drawable.ewp);
                break;
            default:
                helper.setImageResource(R.id.rm8,R.drawable.es3);
                break;
        }
        //分组处理
        TextView textView = helper.getView(R.id.tfh);
        // Position 0 is tested first so the previous item is never read at index -1, and an empty
        // group text always shows its header. For group texts A, A, B the headers are shown,
        // hidden, shown.
        if (position == 0 || TextUtils.isEmpty(item.getDifferText()) ||
                !item.getDifferText().equals(mData.get(position - 1).getDifferText())) {
            textView.setText(item.getDifferText());
            ViewUtils.setVisibility(textView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(textView, View.GONE);
        }
        helper.setText(R.id.tfi, item.getContent());
    }
}
