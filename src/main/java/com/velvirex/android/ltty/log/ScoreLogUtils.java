/*
 * Serialises score, status and index objects to JSON and queues log writes onto a single
 * background thread. appendLog and appendLogWithTag pass their arguments to AppendFile inside
 * tasks on one shared executor, so writes run one at a time, in submission order, off the caller's
 * thread. toJsonString stamps the caller's dataType onto score and status objects before
 * serialising them. The nested tasks build on these: one writes non-empty score JSON, the other
 * writes a name-prefixed JSON dump of any object.
 */
package com.velvirex.android.ltty.log;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvirex.android.common.im.entity.FootballScore;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScoreLogUtils {

    /**
     * One core and one maximum thread with an unbounded queue means extra tasks wait in line
     * instead of starting more threads, which keeps file writes ordered.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue());

    /**
     * This mutates the passed object's dataType field. MatchIndex is serialised without a type.
     * Any other class, a null, or a Gson exception yields "".
     */
    public static String toJsonString(String dataType, Object dataObject) {
        try {
            if (dataObject instanceof PsScore) {
                PsScore score = (PsScore) dataObject;
                score.dataType = dataType;
                return new Gson().toJson(score);
            } else if (dataObject instanceof FootballScore) {
                FootballScore score = (FootballScore) dataObject;
                score.dataType = dataType;
                return new Gson().toJson(score);
            } else if (dataObject instanceof MatchIndex) {
                MatchIndex matchIndex = (MatchIndex) dataObject;
                return new Gson().toJson(matchIndex);
            } else if (dataObject instanceof PsStatus) {
                PsStatus psStatus = (PsStatus) dataObject;
                psStatus.dataType = dataType;
                return new Gson().toJson(psStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void appendLog(String fileName, String log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppendFile.writeLog(fileName, log);
            }
        });
    }

    public static void appendLogWithTag(String tag, String fileName, String log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppendFile.writeTaggedLog(tag, fileName, log);
            }
        });
    }

    private static class ScoreLogTask implements Runnable {
        Object dataObject;
        String dataType;

        @Override
        public void run() {
            // An empty result covers both unsupported types and serialisation failures, so nothing
            // is written for them.
            String json = ScoreLogUtils.toJsonString(this.dataType, this.dataObject);
            if (!TextUtils.isEmpty(json)) {
                AppendFile.writeScoreLog(json);
            }
        }
    }

    private static class ObjectLogTask implements Runnable {
        Object dataObject;
        String fileName;

        @Override
        public void run() {
            // The entry is the file name, a colon, then Gson JSON. For example, "x" and an object
            // whose only field is n=1 gives x:{"n":1}.
            AppendFile.writeObjectLog(this.fileName + ":" + new Gson().toJson(this.dataObject));
        }
    }
}
