package com.velvirex.android.common.im.parser;

import com.velvirex.android.common.im.entity.BaseballMatchScore;
import com.velvirex.android.common.im.entity.BaseballScore;
import com.velvirex.android.common.im.entity.BasketballScore;
import com.velvirex.android.common.im.entity.BasketballStatic;
import com.velvirex.android.common.im.entity.FootballStatisticsSoccer;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.im.entity.TennisMatchScore;
import com.velvirex.android.common.im.entity.TennisStat;
import com.velvirex.android.common.im.entity.TennisballScore;
import com.velvirex.android.common.im.iminterface.PushUtils;

/**
 * <p>推送解析入口</p>
 * Holds one BallParser for the joined list room and one for the joined match detail room, and
 * passes every push to both. Each parser is built for its sport when its room is joined: it maps
 * the push keys of that sport to their bean classes and posts them under the names that
 * Constants.resolveKey gives (the "_single" names for the detail room, filtered by its match id).
 * The key to bean table is the one the observers of those names read.
 */
public class PushParsers implements PushUtils.ListRoomJoinListener, PushUtils.DetailRoomJoinListener {
    private static volatile PushParsers instance;

    /**
     * 列表房间解析器
     */
    private volatile BallParser listParser;
    /**
     * 详情房间解析器
     */
    private volatile BallParser detailParser;

    private PushParsers() {

    }

    public static PushParsers getInstance() {
        if (instance == null) {
            synchronized (PushParsers.class) {
                if (instance == null) {
                    instance = new PushParsers();
                }
            }
        }
        return instance;
    }

    /**
     * The status is the sport id of the list room just joined.
     */
    @Override
    public void onListRoomJoin(int sportType) {
        listParser = buildParser(sportType, 0, false);
    }

    /**
     * Read as (sport id, match id, room type, joined): joining builds the parser for that match,
     * leaving (joined false) drops it. The room type does not change the keys.
     */
    @Override
    public void onDetailRoomJoin(int sportType, int matchId, int roomType, boolean joined) {
        detailParser = joined ? buildParser(sportType, matchId, true) : null;
    }

    public void parse(String server, String text) {
        BallParser list = listParser;
        if (list != null) {
            list.parse(server, text);
        }
        BallParser detail = detailParser;
        if (detail != null) {
            detail.parse(server, text);
        }
    }

    private static BallParser buildParser(int sportType, int matchId, boolean single) {
        BallParser parser = new BallParser();
        parser.setSportType(sportType);
        switch (sportType) {
            case 1:
                register(parser, sportType, "score", PsScore.class, matchId, single);
                register(parser, sportType, "status", PsStatus.class, matchId, single);
                register(parser, sportType, "statisticsSoccer", FootballStatisticsSoccer.class, matchId, single);
                break;
            case 2:
                register(parser, sportType, "score", PsScore.class, matchId, single);
                register(parser, sportType, "status", PsStatus.class, matchId, single);
                register(parser, sportType, "matchScoreBasketball", BasketballScore.class, matchId, single);
                register(parser, sportType, "basketballStatic", BasketballStatic.class, matchId, single);
                break;
            case 3:
                register(parser, sportType, "baseballScore", BaseballScore.class, matchId, single);
                register(parser, sportType, "status", PsStatus.class, matchId, single);
                register(parser, sportType, "matchScoreBaseball", BaseballMatchScore.class, matchId, single);
                break;
            case 5:
                register(parser, sportType, "tennisScore", TennisballScore.class, matchId, single);
                register(parser, sportType, "status", PsStatus.class, matchId, single);
                register(parser, sportType, "matchScoreTennis", TennisMatchScore.class, matchId, single);
                register(parser, sportType, "tennisStat", TennisStat.class, matchId, single);
                break;
            case 6:
            case 101:
            case 102:
            case 103:
            case 104:
                register(parser, sportType, "events", String.class, matchId, single);
                break;
        }
        return parser;
    }

    private static void register(BallParser parser, int sportType, String key, Class<?> targetClass, int matchId, boolean single) {
        String sendKey = Constants.resolveKey(sportType, key, single);
        if (sendKey == null) {
            return;
        }
        parser.registerConfig(key, ParserConfig.create()
                .setTargetClass2(targetClass)
                .setSendKeyValue(sendKey)
                .setMatchId(matchId));
    }
}
