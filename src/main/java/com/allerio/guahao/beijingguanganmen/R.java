package com.allerio.guahao.beijingguanganmen;

public final class R {
    private R() {}
    public static final class color {
        public static int colorAccent=2131099695;
        public static int colorBtn=2131099696;
        public static int colorComBg=2131099697;
        public static int colorPrimary=2131099698;
        public static int colorPrimaryDark=2131099699;
        public static int colorRadioText=2131099700;
        public static int colorWhite=2131099701;
        public static int hlfTransparent=2131099791;
        public static int line_btn=2131099807;
        public static int tabColorNormal=2131099925;
        public static int tabColorSelected=2131099926;
        public static int transparent=2131099935;
        public static int white=2131099992;

        private color() {}
    }
    public static final class drawable {
        public static int gray_thumb=2131230932;
        public static int green_thumb=2131230933;
        public static int icon=2131230941;
        public static int push=2131230984;
        public static int radio_border=2131230986;
        public static int seekbar_progress_drawable=2131230987;
        public static int shape_round_corner_trtc=2131230988;
        public static int splash=2131231004;
        public static int thumb=2131231006;

        private drawable() {}
    }
    public static final class id {
        public static int hang_up=2131297077;
        public static int local_video=2131297075;
        public static int remote_video=2131297076;
        public static int webview=2131297074;

        private id() {}
    }
    public static final class layout {
        public static int activity_demo=2131492892;
        public static int custom_action_bar_title=2131492895;
        public static int custom_web=2131492897;
        public static int secondactivity=2131493023;
        public static int video_calling=2131492898;

        private layout() {}
    }
    public static final class string {
        public static int app_name=2131820571;

        private string() {}
    }
    public static final class style {
        public static int AppTheme=2131886091;

        private style() {}
    }
    public static final class xml {
        public static int file_paths=2132017154;

        private xml() {}
    }
}
