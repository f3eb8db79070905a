package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968961;

    public static final int cardCornerRadius = 2130968962;

    public static final int cardElevation = 2130968963;

    public static final int cardMaxElevation = 2130968965;

    public static final int cardPreventCornerOverlap = 2130968966;

    public static final int cardUseCompatPadding = 2130968967;

    public static final int cardViewStyle = 2130968968;

    public static final int contentPadding = 2130969124;

    public static final int contentPaddingBottom = 2130969125;

    public static final int contentPaddingLeft = 2130969127;

    public static final int contentPaddingRight = 2130969128;

    public static final int contentPaddingTop = 2130969130;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099714;

    public static final int cardview_light_background = 2131099715;

    public static final int cardview_shadow_end_color = 2131099716;

    public static final int cardview_shadow_start_color = 2131099717;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165270;

    public static final int cardview_default_elevation = 2131165271;

    public static final int cardview_default_radius = 2131165272;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131951642;

    public static final int CardView = 2131951860;

    public static final int CardView_Dark = 2131951861;

    public static final int CardView_Light = 2131951862;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = {
      16843071, 16843072, 2130968961, 2130968962, 2130968963, 2130968965, 2130968966, 2130968967, 2130969124, 2130969125, 2130969127, 2130969128, 2130969130
    };

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
