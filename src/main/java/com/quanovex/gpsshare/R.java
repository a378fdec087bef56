package com.quanovex.gpsshare;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int wt_gps_background = 0x7f0503b2;
        public static int wt_gps_icon_bg = 0x7f0503b3;
        public static int wt_gps_icon_fg = 0x7f0503b4;
        public static int wt_gps_icon_ring = 0x7f0503b5;
        public static int wt_gps_primary = 0x7f0503b6;
        public static int wt_gps_primary_dark = 0x7f0503b7;
        public static int wt_gps_surface = 0x7f0503b8;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f070092;
        public static int ic_launcher_foreground = 0x7f070093;
        public static int ic_launcher_monochrome = 0x7f070094;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0f001e;
    }
    public static final class style {
        private style() {}
        public static int Theme_WTGpsShare = 0x7f1002bc;
    }
}
