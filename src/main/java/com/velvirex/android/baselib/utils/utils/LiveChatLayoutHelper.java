/*
 * Mediates between a page and its ChatLayout input bar, and holds data that can arrive before the
 * layout does. Text colors and horn (喇叭) counts are cached in this helper. attachLayout pushes
 * them into the layout and then binds the click handlers. Each handler does its panel action first
 * and then forwards the view to the page's OnClickListener. Getters fall back to defaults when no
 * layout is attached, and selectPanel opens a panel in code as if its button had been tapped.
 */
package com.velvirex.android.baselib.utils.utils;

import android.view.View;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.HornBean;
import com.velvirex.android.baselib.data.match.ChatTxtColor;
import com.velvirex.android.baselib.data.match.LivePackData;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.chat.ChatLayout;
import com.velvirex.android.common.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天栏工具类
 */

public class LiveChatLayoutHelper {
    /**
     * 直播聊天栏
     */
    private ChatLayout chatLayout;
    /**
     * This listener is optional. When it is null, clicks still run their local panel actions but
     * nothing is forwarded.
     */
    private OnClickListener clickListener;
    /**
     * 聊天文字颜色数据
     */
    private List<ChatTxtColor.ColorList> textColors = new ArrayList<>();
    /**
     * 喇叭数量数据
     */
    private List<HornBean> hornBeans = new ArrayList<>();
    /**
     * 喇叭/弹幕 选中项数据
     */
    private LivePackData selectedPack = null;

    /**
     * 设置各项点击事件的监听
     */
    private void bindListeners() {
        // Called only from attachLayout. Send and VIP clicks go through OnSingleClickListener,
        // while the panel buttons use plain View.OnClickListener.
        chatLayout.setOnSendListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyClick(v);
            }
        });
        chatLayout.setOnVipListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyClick(v);
            }
        });
        chatLayout.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to text input clears the selected pack, so getArticleId falls back to
                // the first horn entry afterwards.
                setSelectedPack(null);
                if (chatLayout != null) {
                    chatLayout.resetInput();
                }
                notifyClick(v);
            }
        });
        chatLayout.setOnColorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatLayout != null) {
                    chatLayout.showColorPanel();
                }
                notifyClick(v);
            }
        });
        chatLayout.setOnHornClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The horn panel opens only when at least one horn entry is present, but the click
                // is forwarded to the page either way.
                if (chatLayout != null && hornBeans != null && !hornBeans.isEmpty()) {
                    chatLayout.showHornPanel();
                }
                notifyClick(v);
            }
        });
        chatLayout.setOnHornShowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatLayout != null) {
                    chatLayout.showHornShowPanel();
                }
                notifyClick(v);
            }
        });
        chatLayout.setOnBarrageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatLayout != null) {
                    chatLayout.showBarragePanel();
                }
                notifyClick(v);
            }
        });
    }

    /**
     * 通知页面点击事件
     */
    private void notifyClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * 隐藏输入框
     */
    public void hideInputPanel() {
        if (chatLayout != null) {
            chatLayout.hideInputPanel();
        }
    }

    /**
     * 隐藏喇叭面板
     */
    public void hideHornPanel() {
        if (chatLayout != null) {
            chatLayout.hideHornPanel();
        }
    }

    /**
     * 获取选中项(或第一个喇叭)的文章id
     */
    public String getArticleId() {
        // The selected pack takes precedence. Otherwise the first horn entry is used, and "" is
        // returned when neither exists or the first entry is null.
        if (selectedPack != null) {
            return selectedPack.getArticleId();
        } else if (hornBeans != null && !hornBeans.isEmpty()) {
            HornBean hornBean = hornBeans.get(0);
            if (hornBean != null) {
                return hornBean.getArticleId();
            }
        }
        return "";
    }

    /**
     * 喇叭数量
     */
    public long getHornCount() {
        // Adds up every non-null entry's count as parsed by StringParser.toLong. For example,
        // counts "3" and "2" give 5, and an empty list gives 0.
        long hornCount = 0;
        if (hornBeans != null && !hornBeans.isEmpty()) {
            int size = hornBeans.size();
            for (int i = 0; i < size; i++) {
                HornBean hornBean = hornBeans.get(i);
                if (hornBean != null) {
                    hornCount += StringParser.toLong(hornBean.getCount());
                }
            }
        }
        return hornCount;
    }

    /**
     * 获取输入框内容
     */
    public String getInputContent() {
        if (chatLayout != null) {
            return chatLayout.getInputContent();
        }
        return "";
    }

    /**
     * 获取输入type
     */
    public int getInputType() {
        if (chatLayout != null) {
            return chatLayout.getInputType();
        }
        return 0;
    }

    /**
     * 获取选中的弹幕
     */
    public LivePackData getSelectBarrage() {
        if (chatLayout != null) {
            return chatLayout.getSelectBarrage();
        }
        // Without a layout this returns a new, empty LivePackData rather than null.
        return new LivePackData();
    }

    public String getSelectChatColor() {
        if (chatLayout != null) {
            return chatLayout.getSelectChatColor();
        }
        // This is the default color returned when no layout is attached.
        return "#505B71";
    }

    /**
     * 重置聊天栏
     */
    public void resetInput() {
        if (chatLayout != null) {
            chatLayout.resetInput();
        }
    }


    /**
     * 设置聊天栏view及点击事件
     */
    public void attachLayout(ChatLayout chatLayout) {
        // A null layout is ignored. Colors and horn counts set before attachment are pushed here,
        // so setters can be called in either order relative to this method.
        if (chatLayout != null) {
            this.chatLayout = chatLayout;
            if (textColors != null && !textColors.isEmpty()) {
                this.chatLayout.setTextColors(textColors);
            }
            if (hornBeans != null && !hornBeans.isEmpty()) {
                this.chatLayout.setHornCount(getHornCount());
            }
            bindListeners();
        }
    }

    /**
     * 设置聊天文字颜色
     */
    public void setTextColors(List<ChatTxtColor.ColorList> textColors) {
        // A null or empty list is ignored and the earlier colors stay. A non-empty list is stored
        // by reference, not copied.
        if (textColors != null && !textColors.isEmpty()) {
            if (this.textColors == null) {
                this.textColors = new ArrayList<>();
            }
            this.textColors = textColors;
            if (chatLayout != null) {
                chatLayout.setTextColors(this.textColors);
            }
        }
    }

    /**
     * 设置喇叭数量数据
     */
    public void setHornBeans(List<HornBean> hornBeans) {
        // Unlike setTextColors, an empty list is accepted here, so the horn count can be reset to
        // 0 on an attached layout.
        if (hornBeans != null) {
            if (this.hornBeans == null) {
                this.hornBeans = new ArrayList<>();
            }
            this.hornBeans = hornBeans;
            if (chatLayout != null) {
                chatLayout.setHornCount(getHornCount());
            }
        }
    }

    /**
     * 设置选中的弹幕item
     */
    public void selectBarrage(LivePackData livePackData) {
        // This does nothing until a layout is attached. The barrage panel is opened before the
        // selection is set.
        if (chatLayout != null) {
            chatLayout.showBarragePanel();
            chatLayout.setSelectBarrage(livePackData);
        }
    }

    /**
     * 选中的 喇叭/弹幕 item
     */
    public void setSelectedPack(LivePackData selectedPack) {
        this.selectedPack = selectedPack;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置展示面板
     *
     * @param panelTag 2弹幕，5喇叭
     */
    public void selectPanel(int panelTag) {
        // Tag 5 opens the horn panel and tag 2 the barrage panel, and any other value is ignored.
        // In each case the child view with the matching id is forwarded to the page listener,
        // which reacts as though that button had been clicked.
        if (chatLayout != null) {
            if (5 == panelTag) {
                chatLayout.resetInput();
                chatLayout.showHornPanel();
                View childView = chatLayout.findViewById(R.id.j7);
                if (childView != null) notifyClick(childView);
            } else if (2 == panelTag) {
                chatLayout.resetInput();
                chatLayout.showBarragePanel();
                View childView = chatLayout.findViewById(R.id.qc);
                if (childView != null) notifyClick(childView);
            }
        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
