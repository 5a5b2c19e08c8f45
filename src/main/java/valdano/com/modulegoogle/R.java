package valdano.com.modulegoogle;

public final class R {
    public static final class raw {
        public static final int gtm_analytics = 2131165184;
    }

    public static final class id {
        public static final int adjust_height = 2131689523;
        public static final int adjust_width = 2131689524;
        public static final int auto = 2131689533;
        public static final int dark = 2131689534;
        public static final int icon_only = 2131689530;
        public static final int light = 2131689535;
        public static final int none = 2131689489;
        public static final int standard = 2131689531;
        public static final int wide = 2131689532;
    }

    public static final class string {
        public static final int accept = 2131230739;
        public static final int ad_unit_id = 2131230817;
        public static final int ad_unit_id_inter = 2131230818;
        public static final int app_name_gg = 2131230819;
        public static final int common_google_play_services_enable_button = 2131230740;
        public static final int common_google_play_services_enable_text = 2131230741;
        public static final int common_google_play_services_enable_title = 2131230742;
        public static final int common_google_play_services_install_button = 2131230743;
        public static final int common_google_play_services_install_text = 2131230744;
        public static final int common_google_play_services_install_title = 2131230745;
        public static final int common_google_play_services_notification_ticker = 2131230746;
        public static final int common_google_play_services_unknown_issue = 2131230747;
        public static final int common_google_play_services_unsupported_text = 2131230748;
        public static final int common_google_play_services_update_button = 2131230749;
        public static final int common_google_play_services_update_text = 2131230750;
        public static final int common_google_play_services_update_title = 2131230751;
        public static final int common_google_play_services_updating_text = 2131230752;
        public static final int common_google_play_services_wear_update_text = 2131230753;
        public static final int common_open_on_phone = 2131230754;
        public static final int common_signin_button_text = 2131230755;
        public static final int common_signin_button_text_long = 2131230756;
        public static final int create_calendar_message = 2131230757;
        public static final int create_calendar_title = 2131230758;
        public static final int debug_menu_ad_information = 2131230759;
        public static final int debug_menu_creative_preview = 2131230760;
        public static final int debug_menu_title = 2131230761;
        public static final int debug_menu_troubleshooting = 2131230762;
        public static final int decline = 2131230763;
        public static final int store_picture_message = 2131230765;
        public static final int store_picture_title = 2131230766;
        public static final int url_add_view = 2131230823;
    }

    public static final class xml {
        public static final int app_tracker = 2131099648;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131493116;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771999, 2130772000, 2130772001};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130772051, 2130772052, 2130772053};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772086, 2130772087, 2130772088};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558405;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837582;
        public static final int common_google_signin_btn_icon_dark = 2130837583;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837584;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837585;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837586;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837587;
        public static final int common_google_signin_btn_icon_light = 2130837588;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837589;
        public static final int common_google_signin_btn_icon_light_focused = 2130837590;
        public static final int common_google_signin_btn_icon_light_normal = 2130837591;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837592;
        public static final int common_google_signin_btn_text_dark = 2130837593;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837594;
        public static final int common_google_signin_btn_text_dark_focused = 2130837595;
        public static final int common_google_signin_btn_text_dark_normal = 2130837596;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837597;
        public static final int common_google_signin_btn_text_light = 2130837598;
        public static final int common_google_signin_btn_text_light_disabled = 2130837599;
        public static final int common_google_signin_btn_text_light_focused = 2130837600;
        public static final int common_google_signin_btn_text_light_normal = 2130837601;
        public static final int common_google_signin_btn_text_light_pressed = 2130837602;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131624047;
        public static final int common_google_signin_btn_text_dark_default = 2131623961;
        public static final int common_google_signin_btn_text_dark_disabled = 2131623962;
        public static final int common_google_signin_btn_text_dark_focused = 2131623963;
        public static final int common_google_signin_btn_text_dark_pressed = 2131623964;
        public static final int common_google_signin_btn_text_light = 2131624048;
        public static final int common_google_signin_btn_text_light_default = 2131623965;
        public static final int common_google_signin_btn_text_light_disabled = 2131623966;
        public static final int common_google_signin_btn_text_light_focused = 2131623967;
        public static final int common_google_signin_btn_text_light_pressed = 2131623968;
    }

    public static final class attr {
        public static final int adSize = 2130771999;
        public static final int adSizes = 2130772000;
        public static final int adUnitId = 2130772001;
        public static final int buttonSize = 2130772086;
        public static final int circleCrop = 2130772053;
        public static final int colorScheme = 2130772087;
        public static final int imageAspectRatio = 2130772052;
        public static final int imageAspectRatioAdjust = 2130772051;
        public static final int scopeUris = 2130772088;
    }
}
