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
