/*
 * Base for dialog fragments that inflate a subclass layout, size and place their window from a set
 * of flags, and run a fixed chain of subclass hooks. onCreate removes the title and onCreateView
 * inflates getLayoutId into rootView. onViewCreated then calls initVM, initView, setupWindow,
 * initData, observeEvent, initExtra and initBehavior in that order. onActivityCreated afterwards
 * applies width, height, gravity and dimming to the window. Flags such as cancelable and
 * bottomGravity are read during these callbacks, so they must be set before showDialog adds the
 * fragment under a class tag.
 */
package com.velvirex.android.ltty3.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velvirex.android.common.utils.ClassUtil;

/**
 * Implementing View.OnClickListener lets subclasses pass this fragment to views they get from
 * findView; the default onClick does nothing.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    // 当前Activity
    private AppCompatActivity activity;

    // 根视图
    private View rootView;

    // 背景是否变暗
    private boolean dimEnabled = true;

    // 是否宽度匹配父容器
    private boolean matchWidth = true;

    // 是否高度匹配父容器
    private boolean matchHeight = false;

    // 是否全屏
    private boolean fullHeight = false;

    // 是否靠近底部
    private boolean bottomGravity = false;

    // 是否可取消
    private boolean cancelable = true;

    // 关闭监听器
    private OnBaseDialogDismissListener dismissListener;

    /**
     * 获取布局 ID
     *
     * @return 布局资源 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图组件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化行为逻辑
     */
    protected abstract void initBehavior();

    @Override
    public void onClick(View v) {
        // 默认空实现，子类可重写
    }

    /**
     * 初始化 ViewModel，默认为空方法
     */
    protected void initVM() {
    }

    /**
     * 注册事件观察者，默认为空方法
     */
    protected void observeEvent() {
    }

    /**
     * 初始化额外逻辑，默认为空方法
     */
    protected void initExtra() {
    }

    /**
     * 设置弹窗样式、背景透明及是否可取消
     */
    private void setupWindow() {
        // When getDialog returns null there is no dialog to configure, so the cancel flags, the
        // background and the key listener are all skipped.
        if (getDialog() == null) {
            return;
        }

        // 设置是否可取消
        getDialog().setCancelable(cancelable);
        // Outside touches follow the same flag, so a non-cancelable dialog also ignores taps
        // outside its window.
        getDialog().setCanceledOnTouchOutside(cancelable);

        // 设置窗口背景透明
        if (getDialog().getWindow() != null) {
            // A transparent window background leaves the inflated layout as the only visible
            // background, in place of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 若不可取消，再次禁用返回事件
        if (!cancelable) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode,
                                     KeyEvent event) {
                    // Returning true for BACK consumes the key so it cannot dismiss the dialog;
                    // every other key returns false and is handled normally.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run in onCreate, before the dialog is created, for the no-title style to
        // apply.
        super.onCreate(savedInstanceState);
        // 设置无标题样式
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so the layout and setupWindow are already in place; with
        // no dialog window, nothing is sized.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();

        // 设置宽度和高度
        int width = matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: with the default flags (matchWidth true, matchHeight false, fullHeight false),
        // the window is MATCH_PARENT wide and WRAP_CONTENT tall.
        int height = matchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

        // 全屏时宽高均匹配父容器
        if (fullHeight) {
            // fullHeight overrides both match flags.
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // 设置位置重力
        if (bottomGravity) {
            // Without this flag, the window keeps the gravity its dialog theme gives it.
            window.setGravity(Gravity.BOTTOM);
        }

        // 移除背景遮罩
        if (!dimEnabled) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dimAmount of 0 makes the backdrop fully transparent. The changed attributes take
            // effect only once they are written back with setAttributes.
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
        }

        // 设置窗口大小
        window.setLayout(width, height);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the dialog attaches the returned view itself; rootView is kept
        // so findView can search it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * 设置是否靠近底部
     *
     * @param bottomGravity 是否靠底
     */
    public void setBottomGravity(boolean bottomGravity) {
        this.bottomGravity = bottomGravity;
    }

    /**
     * 显示弹窗
     *
     * @param fragmentManager Fragment 管理器
     */
    public void showDialog(FragmentManager fragmentManager) {
        try {
            // Exceptions from show, such as committing after the activity saved its state, are
            // printed and swallowed, so the dialog simply does not appear.
            show(fragmentManager, ClassUtil.getClassTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找子控件
     *
     * @param id       控件 ID
     * @param <E>      泛型类型
     * @return 控件实例
     */
    protected <E extends View> E findView(@IdRes int id) {
        // Before onCreateView has run, this returns null instead of throwing. The result is cast
        // to E unchecked, so asking for the wrong view type fails where the caller assigns it.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * 关闭弹窗时回调
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the base class has handled the dismissal and receives no
        // reference to the dialog.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. initView runs before setupWindow and initData, so views found with
        // findView exist when data is bound, and initBehavior runs last with everything in place.
        initVM();
        initView();
        setupWindow();
        initData();
        observeEvent();
        initExtra();
        initBehavior();
    }

    /**
     * 设置是否可取消
     *
     * @param cancelable 是否可取消
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // Only stores the flag; setupWindow applies it, so a change made after the view was
        // created does not reach the current dialog.
        this.cancelable = cancelable;
    }

    /**
     * 设置关闭监听器
     *
     * @param listener 关闭监听器
     */
    public void setOnDismissListener(OnBaseDialogDismissListener listener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.dismissListener = listener;
    }

    /**
     * 弹窗关闭监听接口
     */
    public interface OnBaseDialogDismissListener {
        /**
         * 弹窗关闭回调
         */
        void onDismiss();
    }
}
