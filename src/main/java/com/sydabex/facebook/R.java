package com.sydabex.facebook;

public final class R {
    public static final class drawable {
        public static final int btn_check_facebook=0x7f02008d;
        public static final int facebook_icon=0x7f0200a8;
        public static final int ic_facebook_off=0x7f0200c3;
        public static final int ic_facebook_on=0x7f0200c4;
        public static final int icon=0x7f0200cf;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int hello=0x7f090015;
    }
}
