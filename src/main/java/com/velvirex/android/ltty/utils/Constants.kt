package com.velvirex.android.ltty.utils

/**
 * Each nested interface keeps its values in a companion object, so they are read as
 * Constants.ScoreBaseballSet.showScore and so on.
 */
interface Constants {

    interface MatchTip {
        companion object
    }

    // 体育项目 类型
    interface SportType {
        companion object
    }

    // 其他 枚举
    interface Launguage {
        companion object
    }

    // 滚球棒球计分板 个性化设置item code
    interface ScoreBaseballSet {
        /**
         * These are vars, not constants. There is one copy per process, shared by every screen
         * that reads it, and a value stays until it is set again or the process ends.
         */
        companion object {
            var showScore = false // 显示比分、标题颜色
            var showTimer = false // 显示计时
            var showFoul = false // 显示犯规
            var showPoints = false // 本节比分
            var enabled = true // 显示针对节数的所有设置
            /**
             * Period numbering starts at 1, not 0.
             */
            var period = 1 //当前节数
            var matchPush = false // 关注比赛推送 (base_t_attMatchPush_Base)
            var scoreVoice = false // 进球声音 (base_t_scoreVoice_Base)
            var scoreVibration = false // 进球震动 (base_t_scoreVibration_Base)
            var settingShowing = false // 设置页是否在前台
        }
    }

    // 滚球篮球计分板 个性化设置item code
    interface ScoreBasketballSet {
        companion object {
            var pointCount = 0 // 投球得分
            var showScore = false // 显示比分、标题颜色
            var showTimer = false // 显示计时
            var showFoul = false // 显示犯规
            var showPoints = false // 本节比分
            var showStats = false // 显示统计
            var showBonus = false // 显示奖罚球
            var enabled = true // 显示针对节数的所有设置
            var period = 1 //当前节数
            var remindType = 0 // 比赛提醒范围 (BASKETBALL_MATCH_REMIND_TYPE_basket)
            var inSettingPage = false // 设置页是否在前台
            var goalVoice = false // 得分声音 (BASKET_GOAL_VOICE_basket)
            var goalVibration = false // 得分震动 (BASKET_GOAL_VIBRATION_basket)
            var attMatchPush = false // 关注比赛推送 (b_attMatchPush_basket)
            var chapterHint = false // 节间提示 (BASKETBALL_MATCH_CHAPTER_HINT_basket)
        }
    }

    // 滚球网球计分板 个性化设置item code
    interface ScoreTennisballSet {
        /**
         * This is shared mutable state like the other sets. Changing a value here affects every
         * reader at once.
         */
        companion object {
            var showAces = false
            var maxSets = 0
            var showPoints = false
            var gamesPerSet = 1 //每盘局数
            var showTimer = false
            var showStats = false
            var enabled = true // 是否显示计分板设置
            var attMatchPush = false // 关注比赛推送 (t_attMatchPush_tenis)
            var scoreVoice = false // 得分声音 (t_scoreVoice_tenis)
            var scoreVibration = false // 得分震动 (t_scoreVibration_tenis)
            var settingPageShowing = false // 设置页是否在前台
        }
    }

    // 滚球排球计分板 个性化设置item code
    interface ScoreSetConstant {
        companion object {
            var maxSets = 0
            var homeScore = 0 // 球队A得分
            var awayScore = 0 // 球队B得分
            var showSetScore = false // 显示比分
            var showTieBreak = false
            var showServe = false // 发球
            var showPoints = false
            var showGames = false
            var showWinner = false
            var showAces = false
            var showRank = false
            var showTimer = false
            var showStatus = false
            var showSummary = false
            var showHighlight = false
            var enabled = true
            /**
             * The title starts as an empty string rather than null, so readers need no null check.
             */
            var title:String=""
            var showHeader = true
            var showFooter = true
            /**
             * minValue and maxValue start equal, so the range holds a single value until one of
             * them is changed.
             */
            var minValue = 3
            var maxValue = 3
            var showLogo=true
            var layoutType=1
            var showIcon=true
            var bookId = 0 // 指数公司 (列表上显示哪家公司的指数)
            var isFirstAttentionType = false // 关注列表先按关注类型 1 加载
            var isLeagueSort = false // 热门列表按联赛排序
            var isFullMode = false // 比分列表完整模式
        }
    }

    // 滚球通用计分板信息 item code
    interface ScoreDataStatus{
        companion object{

        }
    }

    // 滚球 byte
    interface ScoreViewType{
        companion object{

        }
    }

    // 滚球 byte
    interface GoalNotice{
        companion object{

        }
    }

    // 赛程页 标签byte
    interface SportTabName{
        companion object{

        }
    }

    // 赛程页 标签byte
    interface MatchListType{
        companion object{

        }
    }

    // 赛程页 标签byte
    interface FilterSaveType{
        companion object{

        }
    }

    // 赛程页 标签byte
    interface FilterType{
        companion object{

        }
    }

    companion object

}
