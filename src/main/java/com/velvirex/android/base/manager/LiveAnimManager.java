/*
 * Turns live-room messages into Gift objects and hands them to a single LiveAnimView for playback.
 * The nested Builder has one static factory per message type (chat body, broadcast, gift feedback,
 * wealth level, lucky package, global marquee, emperor, mount). Each copies fields into a new Gift
 * and sets flags such as forwarding, level-up status and the big marquee, banner and launch
 * switches. The manager's play methods then route that Gift to one of the view's play entry
 * points. The view is configured once, in the constructor, before any play call; every play method
 * ignores a null gift, and most factories return null for a null source message.
 */
package com.velvirex.android.base.manager;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.velvirex.android.anchor.LiveBroadcastMsg;
import com.velvirex.android.anchor.LiveGiftFeedback;
import com.velvirex.android.anchor.LiveWealthLevel;
import com.velvirex.android.anchor.LuckyPkgMsg;
import com.velvirex.android.anchor.VipBigGiftGlobalMarquee;
import com.velvirex.android.anchor.VipOpenEmperor;
import com.velvirex.android.baselib.data.Gift;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.utils.GiftCompatUrl;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.StringUtils;

public class LiveAnimManager {

    /**
     * The one view behind every play method; it is created with the manager and is initialised in
     * the constructor before any play call can reach it.
     */
    private LiveAnimView animView = new LiveAnimView();

    /**
     * The container and the three counts are passed unchanged to LiveAnimView.init, so their
     * meaning and valid ranges are set by that method, not here.
     */
    public LiveAnimManager(RelativeLayout container, int animFrameCount, int animSingleMaxCount,
                           int maxLaunchListCount) {
        animView.init(container, animFrameCount, animSingleMaxCount, maxLaunchListCount);
    }

    public void setAnimationEnabled(boolean enabled) {
        animView.setEnabled(enabled);
    }

    /**
     * Delegates to the view's clear; the manager itself keeps no queue or state of its own to
     * reset.
     */
    public void stopAll() {
        animView.clear();
    }

    /**
     * A null gift is dropped before it reaches the view; the same guard repeats in each play
     * method below, so the view is never handed null from this class.
     */
    public void playGiftAnim(Gift gift) {
        if (gift != null) {
            animView.playGift(gift);
        }
    }

    /**
     * Feedback playback; playLevelUpAnim uses this same view entry point.
     */
    public void playFeedbackAnim(Gift gift) {
        if (gift != null) {
            animView.playFeedback(gift);
        }
    }

    /**
     * Launch playback, forwarded as is with no change to the gift's flags.
     */
    public void playLaunchAnim(Gift gift) {
        if (gift != null) {
            animView.playLaunch(gift);
        }
    }

    /**
     * Regular marquee, distinct from the view's playBigMarquee entry used by the methods below.
     */
    public void playMarqueeAnim(Gift gift) {
        if (gift != null) {
            animView.playMarquee(gift);
        }
    }

    /**
     * Unlike the other callers of the view's playBigMarquee, this one first overwrites the gift's
     * flags: big marquee and noble-for-marquee on, big banner and big launch off. For example, a
     * gift from copyGiftWithReceiver arrives with banner and launch true and leaves with both
     * false.
     */
    public void playBigMarquee(Gift gift) {
        if (gift != null) {
            gift.setOpenBigMarquee(true);
            gift.setOpenBigBanner(false);
            gift.setOpenBigLaunch(false);
            gift.setOpenNobleForMarquee(true);
            animView.playBigMarquee(gift);
        }
    }

    /**
     * Big gift, noble, lucky package and emperor requests all go to the same view entry point as
     * playBigMarquee, but they leave the flags as the factory set them. Those flags are therefore
     * the only thing that differs between these kinds when they reach the view.
     */
    public void playBigGiftAnim(Gift gift) {
        if (gift != null) {
            animView.playBigMarquee(gift);
        }
    }

    public void playNobleAnim(Gift gift) {
        if (gift != null) {
            animView.playBigMarquee(gift);
        }
    }

    public void playLuckyPkgAnim(Gift gift) {
        if (gift != null) {
            animView.playBigMarquee(gift);
        }
    }

    public void playEmperorAnim(Gift gift) {
        if (gift != null) {
            animView.playBigMarquee(gift);
        }
    }

    /**
     * Level-up uses the feedback path; the gift from fromWealthMsg or fromWealthLevel carries
     * levelUpStatus true and the wealth level in num.
     */
    public void playLevelUpAnim(Gift gift) {
        if (gift != null) {
            animView.playFeedback(gift);
        }
    }


    /**
     * Static factories that each build a fresh Gift from one message type; fields a factory does
     * not set keep whatever a new Gift starts with.
     */
    public static class Builder {
        /**
         * Entry-effect gift from a chat message: animation URL, welcome text, avatar and wealth
         * image come from the message, while the anchor id is the caller's value. The noble level
         * arrives as a string and is converted by StringParser.toInt. No forwarding flag is set.
         */
        public static Gift fromChatMsg(ChatMsgBody chatMsgBody, String anchorId) {
            if (chatMsgBody != null) {
                Gift gift = new Gift();
                gift.setAnimationUrl(chatMsgBody.getAnimationUrl());             //进场动画
                gift.setAnchorId(anchorId);                                      //主播id
                gift.setSenderHeaderUrl(chatMsgBody.getHeadUrl());               //发送者头像
                gift.setContentStr(chatMsgBody.getContent());                    //欢迎语
                gift.setSenderName(chatMsgBody.getNickName());                   //发送者名称
                gift.setWealthImgUrl(chatMsgBody.getWealthImgUrl());             //用户财富动画
                gift.setNobleLevel(StringParser.toInt(chatMsgBody.getNobleLevel()));  //用户贵族
                return gift;
            }
            return null;
        }

        /**
         * Same entry data as fromChatMsg, but the sender id and anchor id are read from the
         * broadcast itself rather than passed in.
         */
        public static Gift fromBroadcastMsg(LiveBroadcastMsg entity) {
            if (entity != null) {
                Gift gift = new Gift();
                gift.setSenderHeaderUrl(entity.getHeadUrl());                    //发送者头像
                gift.setSenderId(entity.getUserId());                            //发送者UserId
                gift.setAnimationUrl(entity.getAnimationUrl());                  //入场动画
                gift.setContentStr(entity.getInfo());                            //欢迎语
                gift.setAnchorId(entity.getAnchorId());                          //主播Id
                gift.setWealthImgUrl(entity.getWealthImgUrl());                 //用户财富动画
                gift.setNobleLevel(StringParser.toInt(entity.getUserNobility()));    //用户贵族
                gift.setSenderName(entity.getUserName());                        //发送者名称

                // Jumping to the anchor needs an anchor id. TextUtils.isEmpty treats null and ""
                // alike, so either gives enableForward false, and any other value gives true.
                if (TextUtils.isEmpty(entity.getAnchorId())) {                   //不存在主播Id则不能跳转主播
                    gift.setEnableForward(false);
                } else {
                    gift.setEnableForward(true);
                }
                return gift;
            }
            return null;
        }

        /**
         * Gift combo record: quantity from getQzNum and multiplier from getMultiple, with
         * levelUpStatus explicitly false so it is kept apart from wealth level-up records. No
         * animation URL or forwarding flag is set.
         */
        public static Gift fromChatGiftMsg(ChatMsgBody chatMsgBody, String anchorId) {
            if (chatMsgBody != null) {
                Gift gift = new Gift();
                gift.setSenderName(chatMsgBody.getNickName());
                gift.setSenderId(chatMsgBody.getUserId());
                gift.setSenderHeaderUrl(chatMsgBody.getHeadUrl());
                gift.setAnchorId(anchorId);
                gift.setNum(chatMsgBody.getQzNum());
                gift.setMultiple(chatMsgBody.getMultiple());
                gift.setLevelUpStatus(false);
                return gift;
            }
            return null;
        }


        /**
         * Same count and multiplier mapping as fromChatGiftMsg, but sender and anchor ids come
         * from the feedback message, and forwarding is always enabled.
         */
        public static Gift fromGiftFeedback(LiveGiftFeedback chatMsgBody) {
            if (chatMsgBody != null) {
                Gift gift = new Gift();
                gift.setSenderHeaderUrl(chatMsgBody.getHeadUrl());             //发送者头像
                gift.setSenderName(chatMsgBody.getUserName());                 //发送者用户名
                gift.setSenderId(chatMsgBody.getUserId());                     //发送者用户id
                gift.setAnchorId(chatMsgBody.getAnchorId());                   //主播id
                gift.setNum(chatMsgBody.getQzNum());                           //礼物数量
                gift.setMultiple(chatMsgBody.getMultiple());                   //礼物倍数
                gift.setLevelUpStatus(false);
                gift.setEnableForward(true);
                return gift;
            }
            return null;
        }

        /**
         * Merges a chat message with a known gift. The sender, noble level and count come from the
         * message, while what was sent (name, id, type, big animation, article id, package flag)
         * comes from paramGift. Returns null unless both inputs are non-null.
         */
        public static Gift copyGiftForChat(ChatMsgBody chatMsgBody, Gift paramGift) {
            if (chatMsgBody != null && paramGift != null) {
                Gift gift = new Gift();
                gift.setNobleLevel(StringParser.toInt(chatMsgBody.getNobleLevel()));
                gift.setSenderId(chatMsgBody.getUserId());
                gift.setSenderName(chatMsgBody.getNickName());
                gift.setSenderHeaderUrl(chatMsgBody.getHeadUrl());
                gift.setBigAnimationUrl(paramGift.getBigAnimationUrl());
                // The animation URL is whatever GiftCompatUrl derives from the gift's animation
                // URL together with its image URL, not a verbatim copy of the animation URL.
                gift.setAnimationUrl(
                        GiftCompatUrl.getCompatUrl(
                                paramGift.getAnimationUrl(),
                                paramGift.getImgUrl()
                        )
                );
                gift.setName(paramGift.getName());
                gift.setId(paramGift.getId());
                gift.setType(paramGift.getType());
                //礼物数量
                gift.setCbCount(StringParser.toInt(chatMsgBody.getCount()));
                gift.setArticleId(paramGift.getArticleId());
                gift.setPackageGIft(paramGift.isPackageGIft());

                return gift;
            }
            return null;
        }

        /**
         * Mount entry record: only noble level, mount name, mount icon, sender id and sender name
         * are filled. There is no anchor id, animation URL or forwarding flag.
         */
        public static Gift fromMountMsg(ChatMsgBody paramChatMsgBody) {
            if (paramChatMsgBody != null) {
                Gift localGift = new Gift();
                //用户贵族等级
                localGift.setNobleLevel(StringParser.toInt(paramChatMsgBody.getNobleLevel()));
                //坐骑名称
                localGift.setMountName(paramChatMsgBody.getMountName());
                //坐骑图标
                localGift.setMountUrl(paramChatMsgBody.getMountUrl());
                //发送者用户id
                localGift.setSenderId(paramChatMsgBody.getUserId());
                //发送者名称
                localGift.setSenderName(paramChatMsgBody.getNickName());
                return localGift;
            }
            return null;

        }

        /**
         * Built from plain values rather than a message, so it never returns null; the anchor name
         * goes into the receiver field.
         */
        public static Gift fromNobleTip(String anchorName, String userName, int nobleLevel) {
            Gift gift = new Gift();
            gift.setSenderName(userName);
            gift.setReceiverName(anchorName);
            gift.setNobleLevel(nobleLevel);
            return gift;
        }

        /**
         * Always returns a Gift: for a null message it is a blank Gift with nothing set. Otherwise
         * the noble level is fixed at 5 instead of being read from the message, and forwarding is
         * on.
         */
        public static Gift fromEmperor(VipOpenEmperor vipOpenEmperor) {
            Gift gift = new Gift();
            if (vipOpenEmperor != null) {
                String anchorName = vipOpenEmperor.getAnchorName();
                String userName = vipOpenEmperor.getUserName();
                gift = new Gift();
                gift.setSenderName(userName);
                gift.setReceiverName(anchorName);
                gift.setAnchorId(vipOpenEmperor.getAnchorId());
                gift.setNobleLevel(5);
                gift.setEnableForward(true);
            }
            return gift;
        }

        /**
         * Same mapping as copyGiftForChat, plus the receiving anchor's name, with all three big
         * effects (marquee, banner, launch) switched on and noble-for-marquee left unset. Passing
         * the result to playBigMarquee turns banner and launch back off.
         */
        public static Gift copyGiftWithReceiver(ChatMsgBody chatMsgBody, Gift gift, String anchorName) {
            if (chatMsgBody != null && gift != null) {
                Gift localGift = new Gift();
                localGift.setNobleLevel(StringParser.toInt(chatMsgBody.getNobleLevel()));
                localGift.setSenderId(chatMsgBody.getUserId());
                localGift.setSenderName(chatMsgBody.getNickName());
                localGift.setSenderHeaderUrl(chatMsgBody.getHeadUrl());
                localGift.setBigAnimationUrl(gift.getBigAnimationUrl());
                localGift.setAnimationUrl(
                        GiftCompatUrl.getCompatUrl(gift.getAnimationUrl(), gift.getImgUrl())
                );
                localGift.setName(gift.getName());
                localGift.setId(gift.getId());
                localGift.setType(gift.getType());
                localGift.setCbCount(StringParser.toInt(chatMsgBody.getCount()));
                localGift.setArticleId(gift.getArticleId());
                localGift.setPackageGIft(gift.isPackageGIft());
                localGift.setReceiverName(anchorName);
                localGift.setOpenBigMarquee(true);
                localGift.setOpenBigBanner(true);
                localGift.setOpenBigLaunch(true);
                return localGift;
            }
            return null;
        }

        /**
         * Global big-gift marquee: the animation URL comes from GiftCompatUrl over the gift URL
         * and cover URL. Big marquee is on; banner, launch and noble-for-marquee are off, and
         * forwarding is on so the anchor can be opened.
         */
        public static Gift fromBigMarquee(VipBigGiftGlobalMarquee vipBigGiftGlobalMarquee) {
            if (vipBigGiftGlobalMarquee != null) {
                Gift localGift = new Gift();
                localGift.setNobleLevel(StringParser.toInt(vipBigGiftGlobalMarquee.getUserNobility()));
                localGift.setSenderId(vipBigGiftGlobalMarquee.getUserId());
                localGift.setSenderName(vipBigGiftGlobalMarquee.getUserName());
                localGift.setReceiverName(vipBigGiftGlobalMarquee.getAnchorName());
                localGift.setSenderHeaderUrl(vipBigGiftGlobalMarquee.getHeadUrl());
                localGift.setBigAnimationUrl(vipBigGiftGlobalMarquee.getBigAnimationUrl());
                localGift.setAnimationUrl(
                        GiftCompatUrl.getCompatUrl(
                                vipBigGiftGlobalMarquee.getGiftUrl(),
                                vipBigGiftGlobalMarquee.getCoverUrl())
                );
                localGift.setAnchorId(vipBigGiftGlobalMarquee.getAnchorId());
                localGift.setName(vipBigGiftGlobalMarquee.getGiftName());
                localGift.setOpenBigMarquee(true);
                localGift.setOpenBigBanner(false);
                localGift.setOpenBigLaunch(false);
                localGift.setEnableForward(true);
                localGift.setOpenNobleForMarquee(false);
                return localGift;
            }
            return null;
        }

        /**
         * Lucky-package record with status 2, luckyPkg true and all four big effects off. The
         * count is parsed by StringUtils.parseNum, while the noble level goes through
         * StringParser.toInt.
         */
        public static Gift fromLuckyPkg(LuckyPkgMsg luckyPkgMsg) {
            if (luckyPkgMsg != null) {
                Gift localGift = new Gift();

                //发送者名称
                localGift.setSenderName(luckyPkgMsg.getUserName());
                //发送者id
                localGift.setSenderId(luckyPkgMsg.getUserId());
                //主播id
                localGift.setAnchorId(luckyPkgMsg.getAnchorId());
                //红包数量
                localGift.setNum(StringUtils.parseNum(luckyPkgMsg.getQz()));
                //主播等级链接
                localGift.setAnchorLevelUrl(luckyPkgMsg.getLevelImg().getImg());
                //贵族等级
                localGift.setNobleLevel(StringParser.toInt(luckyPkgMsg.getUserNobility()));
                //财富等级动画
                localGift.setWealthImgUrl(luckyPkgMsg.getWealthImgUrl());
                //设置是否开启大漂浮动画
                localGift.setOpenBigMarquee(false);
                //设置是否开启大横幅动画
                localGift.setOpenBigBanner(false);
                //设置是否开启大发射动画
                localGift.setOpenBigLaunch(false);
                //设置贵族飘屏动画
                localGift.setOpenNobleForMarquee(false);
                //设置为红包
                localGift.setLuckyPkg(true);
                //红包状态
                localGift.setLuckyPkgStatus(2);
                //设置是否可以跳转
                localGift.setEnableForward(true);

                return localGift;
            }

            return null;
        }

        /**
         * Differs from fromLuckyPkg by also copying the anchor name, envelope type and whether the
         * sender is an anchor, and by using status 1 instead of 2. isAnchor is true only for the
         * exact string "true", so "TRUE" or null gives false.
         */
        public static Gift fromLuckyPkgWithAnchor(LuckyPkgMsg luckyPkgMsg) {
            if (luckyPkgMsg != null) {
                Gift localGift = new Gift();

                //发送者名称
                localGift.setSenderName(luckyPkgMsg.getUserName());
                //发送者id
                localGift.setSenderId(luckyPkgMsg.getUserId());
                //主播id
                localGift.setAnchorId(luckyPkgMsg.getAnchorId());
                //主播名称
                localGift.setAnchorName(luckyPkgMsg.getAnchorName());
                //红包数量
                localGift.setNum(StringUtils.parseNum(luckyPkgMsg.getQz()));
                //主播等级链接
                localGift.setAnchorLevelUrl(luckyPkgMsg.getLevelImg().getImg());
                //红包类型
                localGift.setEnvelopeType(StringParser.toInt(luckyPkgMsg.getEnvelopeType()));
                //贵族等级
                localGift.setNobleLevel(StringParser.toInt(luckyPkgMsg.getUserNobility()));
                //财富等级动画
                localGift.setWealthImgUrl(luckyPkgMsg.getWealthImgUrl());
                //是否是主播
                localGift.setAnchor("true".equals(luckyPkgMsg.getIsAnchor()));
                //设置是否开启大漂浮动画
                localGift.setOpenBigMarquee(false);
                //设置是否开启大横幅动画
                localGift.setOpenBigBanner(false);
                //设置是否开启大发射动画
                localGift.setOpenBigLaunch(false);
                //设置贵族飘屏动画
                localGift.setOpenNobleForMarquee(false);
                //设置为红包
                localGift.setLuckyPkg(true);
                //红包状态
                localGift.setLuckyPkgStatus(1);
                //设置是否可以跳转
                localGift.setEnableForward(true);

                return localGift;
            }

            return null;

        }

        /**
         * Wealth level-up from a chat message. The new level is stored in num, the field combo
         * gifts use for quantity, and levelUpStatus true marks it as a level-up. The anchor id is
         * the caller's value.
         */
        public static Gift fromWealthMsg(ChatMsgBody chatMsgBody, String anchorId) {
            // 财富升级动画
            if (chatMsgBody != null) {
                Gift gift = new Gift();
                gift.setSenderName(chatMsgBody.getNickName());
                gift.setSenderId(chatMsgBody.getUserId());
                gift.setSenderHeaderUrl(chatMsgBody.getHeadUrl());
                gift.setAnchorId(anchorId);
                //财富等级
                gift.setNum(chatMsgBody.getWealthLevel());
                // 财富动画
                gift.setWealthImgUrl(chatMsgBody.getWealthImgUrl());
                gift.setLevelUpStatus(true);
                return gift;
            }
            return null;
        }

        /**
         * Same level-up record built from a dedicated wealth-level message, which carries its own
         * anchor id; unlike fromWealthMsg, it also enables forwarding.
         */
        public static Gift fromWealthLevel(LiveWealthLevel liveWealthLevel) {
            if (liveWealthLevel != null) {
                Gift gift = new Gift();
                gift.setSenderHeaderUrl(liveWealthLevel.getHeadUrl());            //发送者头像
                gift.setSenderName(liveWealthLevel.getUserName());                //发送者名字
                gift.setSenderId(liveWealthLevel.getUserId());                    //发送者id
                gift.setNum(liveWealthLevel.getWealthLevel());                    //财富等级
                gift.setWealthImgUrl(liveWealthLevel.getWealthImgUrl());          // 财富动画
                gift.setAnchorId(liveWealthLevel.getAnchorId());                  //主播Id
                gift.setLevelUpStatus(true);
                gift.setEnableForward(true);
                return gift;
            }
            return null;
        }
    }
}
