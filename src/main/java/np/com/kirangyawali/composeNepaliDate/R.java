package np.com.kirangyawali.composeNepaliDate;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static final int days = 2130903044;
  }

  public static final class drawable {
    private drawable() {
    }

    /** Drawables */
    public static final int ic_round_chevron_left_24 = 2131231055;

    public static final int ic_round_chevron_right_24 = 2131231056;
  }

  public static final class string {
    private string() {
    }

    /** Nepali month names */
    public static final int Ashar = 2131951616;

    public static final int Ashoj = 2131951617;

    public static final int Baisakh = 2131951618;

    public static final int Bhadra = 2131951619;

    public static final int Chaitra = 2131951620;

    public static final int Falgun = 2131951621;

    public static final int Jestha = 2131951622;

    public static final int Kartik = 2131951623;

    public static final int Magh = 2131951624;

    public static final int Mangsir = 2131951625;

    public static final int Poush = 2131951628;

    public static final int Shrawan = 2131951629;

    public static final int date_picker_cancel = 2131951899;

    public static final int date_picker_ok = 2131951900;

    public static final int weekday_1 = 2131952718;

    public static final int weekday_1_full = 2131952719;

    public static final int weekday_1_short = 2131952720;

    public static final int weekday_2 = 2131952721;

    public static final int weekday_2_full = 2131952722;

    public static final int weekday_2_short = 2131952723;

    public static final int weekday_3 = 2131952724;

    public static final int weekday_3_full = 2131952725;

    public static final int weekday_3_short = 2131952726;

    public static final int weekday_4 = 2131952727;

    public static final int weekday_4_full = 2131952728;

    public static final int weekday_4_short = 2131952729;

    public static final int weekday_5 = 2131952730;

    public static final int weekday_5_full = 2131952731;

    public static final int weekday_5_short = 2131952732;

    public static final int weekday_6 = 2131952733;

    public static final int weekday_6_full = 2131952734;

    public static final int weekday_6_short = 2131952735;

    public static final int weekday_7 = 2131952736;

    public static final int weekday_7_full = 2131952737;

    public static final int weekday_7_short = 2131952738;
  }
}
