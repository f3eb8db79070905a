package com.velvirex.android.res_def;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int r20 = 0x7f08087f;

    public static final int r23 = 0x7f080882;

    public static final int r24 = 0x7f080883;

    public static final int r25 = 0x7f080884;

    public static final int r27 = 0x7f080886;

    public static final int r28 = 0x7f080887;

    public static final int r29 = 0x7f080888;

    public static final int r2a = 0x7f080889;

    public static final int r2b = 0x7f08088a;

    public static final int r2d = 0x7f08088c;

    public static final int r2e = 0x7f08088d;

    public static final int r2f = 0x7f08088e;

    public static final int r2h = 0x7f080890;

    public static final int r2i = 0x7f080891;

    public static final int r2j = 0x7f080892;

    public static final int r2m = 0x7f080895;

    public static final int r2u = 0x7f08089d;

    public static final int r2x = 0x7f0808a0;

    public static final int r2y = 0x7f0808a1;

    public static final int r61 = 0x7f0808a7;

    public static final int r6c = 0x7f0808a8;

    public static final int r6n = 0x7f0808a9;

    public static final int r6r = 0x7f0808aa;

    public static final int r6z = 0x7f0808ab;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f004f;

    public static final int lf = 0x7f0f005f;

    public static final int li = 0x7f0f0062;

    public static final int ly = 0x7f0f0070;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name_str = 0x7f120051;

    public static final int ecf = 0x7f1200f3;

    public static final int eci = 0x7f1200f6;

    public static final int ecy = 0x7f120105;

    private string() {}
  }
}
