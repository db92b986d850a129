package com.sydabex.sharetwitter;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200c5;
        public static final int twitter_icon=0x7f02011c;
    };
    public static final class layout {
        public static final int main=0x7f030051;
    };
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int hello=0x7f090015;
    };
};
