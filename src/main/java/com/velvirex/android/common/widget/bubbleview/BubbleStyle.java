package com.velvirex.android.common.widget.bubbleview;

import android.view.View;

/**
 * <p>气泡样式</p>
 * The style a bubble view takes: an arrow on one side (or none) placed by a policy, rounded
 * corners, a fill and a border.
 */
public interface BubbleStyle {

    enum ArrowDirection {
        None, Left, Up, Right, Down;

        boolean isHorizontal() {
            return this == Left || this == Right;
        }
    }

    /**
     * Where along its side the arrow sits: at the centre of the view it points to, or at the
     * centre, start or end of the bubble; arrowPosDelta moves it from there.
     */
    enum ArrowPosPolicy {
        TargetCenter, SelfCenter, SelfBegin, SelfEnd
    }

    void setArrowDirection(ArrowDirection arrowDirection);

    void setArrowPosDelta(float arrowPosDelta);

    void setArrowPosPolicy(ArrowPosPolicy arrowPosPolicy);

    void setArrowTo(View view);
}
