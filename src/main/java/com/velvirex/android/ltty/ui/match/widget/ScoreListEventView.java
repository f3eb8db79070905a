/*
 * Draws a match's event timeline as a custom View. setEvent turns the played seconds and the event
 * lists into an axis length in minutes, a played fraction and two lists of marker items, then
 * invalidates. onDraw reads only that state: it draws the axis, then the played segment over it,
 * then the host markers above and the guest markers below. Until setEvent is first called, the
 * lists are empty and playedFraction is 0, so only the bare axis shows.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.data.match.MatchEventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛事件轴 of a score-list row: a line for the match time (90 minutes, longer when the match or an
 * event runs past that), the played part drawn stronger, and one marker per event, the host's above
 * the line and the guest's below. Marker colours by event type: 1 goal, 2 red card, 3 yellow card;
 * other types get a neutral dot. Events after the played time are drawn faded.
 */
public class ScoreListEventView extends View {
    /**
     * The axis never spans fewer minutes than this, which also keeps every later division by the
     * total above zero.
     */
    private static final int FULL_TIME_MINUTES = 90;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both lists are rebuilt on each setEvent call and read on each draw.
     */
    private final List<ScoreEventItem> hostItems = new ArrayList<>();
    private final List<ScoreEventItem> guestItems = new ArrayList<>();
    /** The played part of the axis, 0..1. */
    private float playedFraction;

    public ScoreListEventView(Context context) {
        super(context);
        init();
    }

    public ScoreListEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreListEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Multiplying by density makes the strokes 2dp wide on any screen.
        float density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.parseColor("#DDE1E8"));
        axisPaint.setStrokeWidth(2 * density);
        playedPaint.setColor(Color.parseColor("#67B6FF"));
        playedPaint.setStrokeWidth(2 * density);
        markerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param timePlayed the seconds played
     * @param eventBean  the match's events; null shows the bare axis
     */
    public void setEvent(long timePlayed, MatchEventBean eventBean) {
        // Negative input is clamped to 0, and the division truncates, so 2759 s gives 45 minutes.
        int playedMinutes = (int) (Math.max(0, timePlayed) / 60);
        // Example: 100 minutes played and a last event at minute 105 give a total of 105, so
        // playedFraction is 100/105, about 0.95.
        int total = Math.max(FULL_TIME_MINUTES, playedMinutes);
        if (eventBean != null) {
            total = Math.max(total, lastMinute(eventBean.hostEvents));
            total = Math.max(total, lastMinute(eventBean.guestEvents));
        }
        // The min keeps the played segment from running past the right end.
        playedFraction = Math.min(1f, playedMinutes / (float) total);
        // The lists are cleared even when eventBean is null, so an old match's markers never stay
        // on a recycled row.
        hostItems.clear();
        guestItems.clear();
        if (eventBean != null) {
            toItems(eventBean.hostEvents, hostItems, total, playedMinutes);
            toItems(eventBean.guestEvents, guestItems, total, playedMinutes);
        }
        invalidate();
    }

    /**
     * A null, empty or all-null list returns 0, which never lifts the total above 90.
     */
    private static int lastMinute(List<MatchEventBean.Event> events) {
        int last = 0;
        if (events != null) {
            for (MatchEventBean.Event event : events) {
                if (event != null) {
                    last = Math.max(last, event.time);
                }
            }
        }
        return last;
    }

    private static void toItems(List<MatchEventBean.Event> events, List<ScoreEventItem> items, int total, int playedMinutes) {
        if (events == null) {
            return;
        }
        for (MatchEventBean.Event event : events) {
            if (event == null) {
                continue;
            }
            ScoreEventItem item = new ScoreEventItem();
            item.type = event.type;
            // The time is clamped to 0..total before dividing, so a minute-45 event on a 90-minute
            // axis sits at 0.5 and a negative time sits at 0.
            item.position = Math.max(0, Math.min(event.time, total)) / (float) total;
            // An event at exactly the played minute still counts as played.
            item.highlighted = event.time <= playedMinutes;
            items.add(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        // Insetting both ends by the radius keeps markers at positions 0 and 1 fully inside the
        // view.
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float centerY = getHeight() / 2f;
        // A view too narrow for the axis draws nothing.
        if (right <= left) {
            return;
        }
        float width = right - left;
        canvas.drawLine(left, centerY, right, centerY, axisPaint);
        canvas.drawLine(left, centerY, left + width * playedFraction, centerY, playedPaint);
        // The offset of radius plus 2dp leaves a gap between the markers and the line.
        float offset = radius + 2 * density;
        drawMarkers(canvas, hostItems, left, width, centerY - offset, radius);
        drawMarkers(canvas, guestItems, left, width, centerY + offset, radius);
    }

    private void drawMarkers(Canvas canvas, List<ScoreEventItem> items, float left, float width, float y, float radius) {
        for (ScoreEventItem item : items) {
            if (!item.visible) {
                continue;
            }
            markerPaint.setColor(colorOf(item.type));
            // The alpha must be set after setColor, because setColor also replaces the alpha;
            // faded markers get 100 of 255.
            markerPaint.setAlpha(item.highlighted ? 255 : 100);
            float x = left + width * item.position;
            // A card is 1.4 radii wide and 2 radii tall, centred on the same point a circle would
            // use.
            if (item.type == 2 || item.type == 3) {
                // cards are small upright rectangles
                canvas.drawRect(x - radius * 0.7f, y - radius, x + radius * 0.7f, y + radius, markerPaint);
            } else {
                canvas.drawCircle(x, y, radius, markerPaint);
            }
        }
    }

    private static int colorOf(int type) {
        switch (type) {
            case 1:
                return Color.parseColor("#20242D");
            case 2:
                return Color.parseColor("#F5483B");
            case 3:
                return Color.parseColor("#FFC700");
            default:
                return Color.parseColor("#B6BFCE");
        }
    }
}
