/*
 * Shows frequently asked questions that ship with the app. The raw resource is read as UTF-8 text,
 * parsed by Gson into a list of ProblemData and handed to an expandable list adapter with a pinned
 * group header. initView must run before initData, because initData writes to the adapter that
 * initView creates. A resource that is unreadable or unparsable, or that holds an empty array,
 * leads to the empty-page state instead of an error.
 */
package com.velvirex.android.user.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.widget.StickyExpandListview;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.ProblemAdapter;
import com.velvirex.android.user.data.ProblemData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 常见问题: 按分组列出问题, 点击分组展开其下的问题和解答, 当前分组的标题吸顶。
 * 问题随应用一起发布, 存放在 raw 资源 problem (ProblemData 数组的 JSON) 中。
 */
public class ProblemFragment extends BaseFragment {
    private StickyExpandListview problemList;
    private PlaceholderView placeholderView;
    private ProblemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_problem;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Null until initView has looked the view up.
        return placeholderView;
    }

    @Override
    protected void initView() {
        problemList = (StickyExpandListview) findViewById(R.id.problem_list);
        placeholderView = (PlaceholderView) findViewById(R.id.problem_placeholder);
        // The pinned header is a group row; the adapter fills it for the group at the top.
        problemList.setHeaderView(LayoutInflater.from(mContext).inflate(R.layout.eqy, problemList, false));
        adapter = new ProblemAdapter(problemList);
        problemList.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        List<ProblemData> problems = null;
        try {
            problems = new Gson().fromJson(readProblemJson(), new TypeToken<List<ProblemData>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setData(problems);
        if (problems == null || problems.isEmpty()) {
            showPageEmpty();
        } else {
            hidePage();
        }
    }

    private String readProblemJson() throws IOException {
        StringBuilder builder = new StringBuilder();
        try (InputStream raw = getResources().openRawResource(R.raw.problem);
             BufferedReader reader = new BufferedReader(new InputStreamReader(raw, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which JSON does not need, since raw line
                // breaks cannot occur inside its strings.
                builder.append(line);
            }
        }
        return builder.toString();
    }
}
