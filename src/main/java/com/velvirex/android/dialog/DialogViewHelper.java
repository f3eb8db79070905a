/*
 * Holds a dialog's root view, either inflated from a layout id or handed in, and finds child views
 * by id through a weak-reference cache. setText and setOnClickListener look the view up first and
 * do nothing when the id is absent.
 */
package com.velvirex.android.dialog;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *     ## DialogViewHelper
 *     - 对View进行管理
 *     - 可以对显示的文字进行修改
 *     - 可以为View添加点击事件
 *     - 在外部调用的时候，可以设置成一些参数
 */
class DialogViewHelper {

    private final SparseArray<WeakReference<View>> viewCache;  //使用SparseArray 存储提高效率，使用一个弱引用保存View，防止内存泄漏
    private View rootView = null;   //布局View

    public DialogViewHelper(Context context, int layoutId) {
        this.viewCache = new SparseArray<>();
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public DialogViewHelper() {
        this.viewCache = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        WeakReference<View> viewWeakReference = viewCache.get(viewId);
        View view = null;
        if (viewWeakReference != null) {//缓存存在View那么久取缓存里面的view
            view = viewWeakReference.get();
        }
        if (view == null) {
            view = rootView.findViewById(viewId);//在布局中找为viewId的对象
            if (view != null) {
                viewCache.put(viewId, new WeakReference<>(view));
            }
        }
        return (T) view;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int id, CharSequence text) {
        View view = getView(id);
        if (view != null) {
            try {
                // Reflection lets any view with a public setText(CharSequence) work, such as a
                // TextView or Button; for any other view the error is only logged.
                final Method setText = view.getClass().getMethod("setText", CharSequence.class);
                setText.invoke(view, text);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                Log.e("DialogViewHelper", "setText:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
