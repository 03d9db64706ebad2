package com.zalbelio.huafei;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int colorAccent = 2131034203;

        public static int colorPrimary = 2131034206;

        public static int colorPrimaryDark = 2131034207;

        public static int home_page_bg = 2131034334;

        public static int ic_launcher_background = 2131034335;

        public static int splash_window_bg = 2131034862;

        public static int white = 2131034951;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int about_back_icon = 2131165270;

        public static int about_logo = 2131165271;

        public static int add_recharge_amount_icon = 2131165272;

        public static int add_recharge_date_icon = 2131165273;

        public static int add_recharge_phone_icon = 2131165274;

        public static int article_divider = 2131165275;

        public static int article_hero = 2131165276;

        public static int article_thumb_blue_bg = 2131165277;

        public static int article_thumb_green_bg = 2131165278;

        public static int article_thumb_orange_bg = 2131165279;

        public static int article_thumb_purple_bg = 2131165280;

        public static int attribution_result_city_icon = 2131165281;

        public static int attribution_result_entry_bg = 2131165282;

        public static int attribution_result_entry_mark = 2131165283;

        public static int attribution_result_input_bg = 2131165284;

        public static int attribution_result_operator_icon = 2131165285;

        public static int attribution_result_phone_icon = 2131165286;

        public static int attribution_result_province_icon = 2131165287;

        public static int attribution_top_bg = 2131165288;

        public static int back = 2131165291;

        public static int bottom_nav_bg = 2131165381;

        public static int card_blue_tint_bg = 2131165390;

        public static int card_white_bg = 2131165391;

        public static int consumption_chart_bg = 2131165394;

        public static int consumption_chart_line = 2131165395;

        public static int consumption_record_icon = 2131165396;

        public static int consumption_top_bg = 2131165397;

        public static int feedback_back_icon = 2131165403;

        public static int feedback_contact_icon = 2131165404;

        public static int feedback_content_icon = 2131165405;

        public static int feedback_illustration = 2131165406;

        public static int feedback_submit_disabled_bg = 2131165407;

        public static int flow_report_back_icon = 2131165408;

        public static int flow_report_chart = 2131165409;

        public static int flow_report_row_alt_bg = 2131165410;

        public static int flow_report_row_plain_bg = 2131165411;

        public static int flow_report_table_head_bg = 2131165412;

        public static int flow_report_top_bg = 2131165413;

        public static int flow_stats_top_bg = 2131165414;

        public static int header_badge_bg = 2131165417;

        public static int home_add_arrow_icon = 2131165418;

        public static int home_analysis_icon = 2131165419;

        public static int home_banner_bg = 2131165420;

        public static int home_book_icon = 2131165421;

        public static int home_bottom_bar = 2131165422;

        public static int home_convert_icon = 2131165423;

        public static int home_divider_banner = 2131165424;

        public static int home_fee_query_bg = 2131165425;

        public static int home_fee_query_icon = 2131165426;

        public static int home_flow_chart = 2131165427;

        public static int home_flow_query_bg = 2131165428;

        public static int home_flow_query_icon = 2131165429;

        public static int home_recharge_add_bg = 2131165430;

        public static int home_recharge_fee_icon = 2131165431;

        public static int home_recharge_flow_icon = 2131165432;

        public static int home_recharge_section_bg = 2131165433;

        public static int home_reference_full = 2131165434;

        public static int home_report_chip_bg = 2131165435;

        public static int home_report_illustration = 2131165436;

        public static int home_report_title = 2131165437;

        public static int home_shortcuts_bg = 2131165438;

        public static int home_top_bg = 2131165439;

        public static int ic_launcher_background = 2131165448;

        public static int ic_launcher_bg = 2131165449;

        public static int ic_launcher_foreground = 2131165450;

        public static int info_article_1 = 2131165460;

        public static int info_article_2 = 2131165461;

        public static int info_article_3 = 2131165462;

        public static int info_article_4 = 2131165463;

        public static int info_article_5 = 2131165464;

        public static int info_title_strip_bg = 2131165465;

        public static int info_top_bg = 2131165466;

        public static int input_bg = 2131165467;

        public static int launch_logo = 2131165713;

        public static int launch_screen_background = 2131165714;

        public static int legend_blue_dot = 2131165715;

        public static int legend_green_dot = 2131165716;

        public static int legend_magenta_dot = 2131165717;

        public static int legend_orange_dot = 2131165718;

        public static int legend_red_dot = 2131165719;

        public static int list_item_bg = 2131165720;

        public static int nav_attribution = 2131165752;

        public static int nav_attribution_active = 2131165753;

        public static int nav_home_active = 2131165754;

        public static int nav_home_inactive = 2131165755;

        public static int nav_info = 2131165756;

        public static int nav_info_active = 2131165757;

        public static int nav_me = 2131165758;

        public static int nav_me_active = 2131165759;

        public static int page_back_icon = 2131165774;

        public static int pill_blue_light_bg = 2131165775;

        public static int pill_green_bg = 2131165776;

        public static int primary_button_bg = 2131165777;

        public static int primary_button_orange_bg = 2131165778;

        public static int profile_about_icon = 2131165779;

        public static int profile_agreement_icon = 2131165780;

        public static int profile_avatar = 2131165781;

        public static int profile_avatar_bg = 2131165782;

        public static int profile_feedback_icon = 2131165783;

        public static int profile_privacy_icon = 2131165784;

        public static int profile_row_arrow = 2131165785;

        public static int profile_tagline_bg = 2131165786;

        public static int profile_top_bg = 2131165787;

        public static int query_mobile_icon = 2131165788;

        public static int query_option_plain_bg = 2131165789;

        public static int query_option_selected_bg = 2131165790;

        public static int query_telecom_icon = 2131165791;

        public static int query_unicom_icon = 2131165792;

        public static int selectable_item_background_light = 2131165793;

        public static int soft_gray_bg = 2131165801;

        public static int splash = 2131165802;

        public static int splash_bottom_sheet_bg = 2131165803;

        public static int splash_glow_circle = 2131165804;

        public static int splash_glow_circle_soft = 2131165805;

        public static int splash_lanhu_home_bar = 2131165806;

        public static int splash_lanhu_logo = 2131165807;

        public static int splash_page_bg = 2131165808;

        public static int splash_poster_bottom = 2131165809;

        public static int splash_poster_top = 2131165810;

        public static int splash_screen_full = 2131165811;

        public static int splash_status_battery = 2131165812;

        public static int splash_status_signal = 2131165813;

        public static int splash_status_wifi = 2131165814;

        public static int splash_window_bg = 2131165815;

        public static int transparent_splash_icon = 2131165820;

        public static int tutorial_fee_alipay_full = 2131165981;

        public static int tutorial_fee_alipay_step1 = 2131165982;

        public static int tutorial_fee_alipay_step2 = 2131165983;

        public static int tutorial_fee_alipay_step3 = 2131165984;

        public static int tutorial_fee_top_bg = 2131165985;

        public static int tutorial_fee_wechat_full = 2131165986;

        public static int tutorial_fee_wechat_step1 = 2131165987;

        public static int tutorial_fee_wechat_step2 = 2131165988;

        public static int tutorial_fee_wechat_step3 = 2131165989;

        public static int tutorial_fee_wechat_step4 = 2131165990;

        public static int tutorial_flow_alipay_full = 2131165991;

        public static int tutorial_flow_alipay_step1 = 2131165992;

        public static int tutorial_flow_alipay_step2 = 2131165993;

        public static int tutorial_flow_alipay_step3 = 2131165994;

        public static int tutorial_flow_alipay_step4 = 2131165995;

        public static int tutorial_flow_top_bg = 2131165996;

        public static int tutorial_flow_wechat_full = 2131165997;

        public static int tutorial_flow_wechat_step1 = 2131165998;

        public static int tutorial_flow_wechat_step2 = 2131165999;

        public static int tutorial_flow_wechat_step3 = 2131166000;

        public static int tutorial_flow_wechat_step4 = 2131166001;

        public static int tutorial_header_hero = 2131166002;

        public static int tutorial_tab_indicator_bg = 2131166003;

        public static int tutorial_tab_selected_bg = 2131166004;

        public static int tutorial_tabs_alipay_bg = 2131166005;

        public static int tutorial_tabs_wechat_bg = 2131166006;

        public static int unit_convert_arrow = 2131166007;

        public static int unit_convert_badge_bg = 2131166008;

        public static int unit_convert_formula_bg = 2131166009;

        public static int unit_convert_hero = 2131166010;

        public static int unit_convert_result_row_bg = 2131166011;

        public static int unit_convert_unit_icon = 2131166012;
    }

    public static final class id {

        private id() {
        }

        public static int aboutBackButton = 2131230735;

        public static int actionAbout = 2131230770;

        public static int actionAgreement = 2131230771;

        public static int actionAttributionEntry = 2131230772;

        public static int actionConsumption = 2131230773;

        public static int actionConvert = 2131230774;

        public static int actionFeeQuery = 2131230777;

        public static int actionFeedback = 2131230778;

        public static int actionFlowQuery = 2131230779;

        public static int actionFlowReport = 2131230780;

        public static int actionFlowStats = 2131230781;

        public static int actionPrivacy = 2131230782;

        public static int actionRechargeBook = 2131230783;

        public static int actionRechargeBookCard = 2131230784;

        public static int actionRechargeFee = 2131230785;

        public static int actionRechargeFlow = 2131230786;

        public static int ad_container = 2131230807;

        public static int addRechargeAmountInput = 2131230809;

        public static int addRechargeAmountRow = 2131230810;

        public static int addRechargeCancelButton = 2131230811;

        public static int addRechargeCard = 2131230812;

        public static int addRechargeConfirmButton = 2131230813;

        public static int addRechargeDateRow = 2131230814;

        public static int addRechargeDateValue = 2131230815;

        public static int addRechargeOverlay = 2131230816;

        public static int addRechargePhoneInput = 2131230817;

        public static int addRechargePhoneRow = 2131230818;

        public static int addRechargeRemarkInput = 2131230819;

        public static int addRechargeRemarkRow = 2131230820;

        public static int addRechargeRoot = 2131230821;

        public static int articleBackButton = 2131230832;

        public static int articleCancel = 2131230833;

        public static int articleCancelMeta = 2131230834;

        public static int articleCancelTitle = 2131230835;

        public static int articleContentBottom = 2131230836;

        public static int articleContentTop = 2131230837;

        public static int articleDetailScroll = 2131230838;

        public static int articleFlow = 2131230839;

        public static int articleFlowMeta = 2131230840;

        public static int articleFlowTitle = 2131230841;

        public static int articleHero = 2131230842;

        public static int articleLead = 2131230843;

        public static int articleMeta = 2131230844;

        public static int articleRecharge = 2131230845;

        public static int articleRechargeMeta = 2131230846;

        public static int articleRechargeTitle = 2131230847;

        public static int articleTitle = 2131230848;

        public static int articleWarn = 2131230849;

        public static int articleWarnMeta = 2131230850;

        public static int articleWarnTitle = 2131230851;

        public static int attributionResultScroll = 2131230854;

        public static int attributionScroll = 2131230855;

        public static int backButton = 2131230860;

        public static int bottomNavInclude = 2131230870;

        public static int bottom_nav = 2131230871;

        public static int btn_icp = 2131230880;

        public static int bulletOne = 2131230881;

        public static int bulletThree = 2131230882;

        public static int bulletTwo = 2131230883;

        public static int consumptionBackButton = 2131230917;

        public static int consumptionMonthlyTotal = 2131230918;

        public static int consumptionRecordCount = 2131230919;

        public static int consumptionRecords = 2131230920;

        public static int consumptionScroll = 2131230921;

        public static int consumptionTrendChart = 2131230922;

        public static int detailActionButton = 2131230954;

        public static int detailScroll = 2131230955;

        public static int detailSubtitle = 2131230956;

        public static int detailTitle = 2131230957;

        public static int feedbackBackButton = 2131230991;

        public static int feedbackContactInput = 2131230992;

        public static int feedbackContentInput = 2131230993;

        public static int feedbackDoneBackButton = 2131230994;

        public static int feedbackDoneContact = 2131230995;

        public static int feedbackDoneContent = 2131230996;

        public static int feedbackDoneScroll = 2131230997;

        public static int feedbackDoneSubmitButton = 2131230998;

        public static int feedbackScroll = 2131230999;

        public static int feedbackSubmitButton = 2131231000;

        public static int flowReportAnnualFee = 2131231009;

        public static int flowReportBackButton = 2131231010;

        public static int flowReportPermissionButton = 2131231011;

        public static int flowReportPermissionNote = 2131231012;

        public static int flowReportRemain = 2131231013;

        public static int flowReportRows = 2131231014;

        public static int flowReportScroll = 2131231015;

        public static int flowReportTotal = 2131231016;

        public static int flowReportUsed = 2131231017;

        public static int flowStatsActionButton = 2131231018;

        public static int flowStatsActionLabel = 2131231019;

        public static int flowStatsActionTitle = 2131231020;

        public static int flowStatsActionValue = 2131231021;

        public static int flowStatsBackButton = 2131231022;

        public static int flowStatsDonut = 2131231023;

        public static int flowStatsDonutTotal = 2131231024;

        public static int flowStatsGauge = 2131231025;

        public static int flowStatsHint = 2131231026;

        public static int flowStatsLegendRemain = 2131231027;

        public static int flowStatsLegendUsed = 2131231028;

        public static int flowStatsMainValue = 2131231029;

        public static int flowStatsRecordCount = 2131231030;

        public static int flowStatsRecordDate = 2131231031;

        public static int flowStatsRecordValue = 2131231032;

        public static int flowStatsRecords = 2131231033;

        public static int flowStatsScroll = 2131231034;

        public static int flowStatsTotalValue = 2131231035;

        public static int flowStatsUsedValue = 2131231036;

        public static int homeScroll = 2131231054;

        public static int infoScroll = 2131231067;

        public static int ivL = 2131231072;

        public static int mainFragmentContainer = 2131231757;

        public static int nav_attribution = 2131231816;

        public static int nav_attribution_icon = 2131231817;

        public static int nav_attribution_text = 2131231818;

        public static int nav_home = 2131231819;

        public static int nav_home_icon = 2131231820;

        public static int nav_home_text = 2131231821;

        public static int nav_info = 2131231822;

        public static int nav_info_icon = 2131231823;

        public static int nav_info_text = 2131231824;

        public static int nav_me = 2131231825;

        public static int nav_me_icon = 2131231826;

        public static int nav_me_text = 2131231827;

        public static int phoneInput = 2131231870;

        public static int profileScroll = 2131231875;

        public static int progress_line = 2131231880;

        public static int queryButton = 2131231881;

        public static int queryCancelButton = 2131231882;

        public static int queryCard = 2131231883;

        public static int queryConfirmButton = 2131231884;

        public static int queryOptionMobile = 2131231885;

        public static int queryOptionMobileText = 2131231886;

        public static int queryOptionTelecom = 2131231887;

        public static int queryOptionTelecomText = 2131231888;

        public static int queryOptionUnicom = 2131231889;

        public static int queryOptionUnicomText = 2131231890;

        public static int queryOverlay = 2131231891;

        public static int queryRoot = 2131231892;

        public static int querySubtitle = 2131231893;

        public static int queryTitle = 2131231894;

        public static int rechargeHistoryBackButton = 2131231901;

        public static int rechargeHistoryCount = 2131231902;

        public static int rechargeHistoryEmpty = 2131231903;

        public static int rechargeHistoryMonthRow = 2131231904;

        public static int rechargeHistoryMonthTotal = 2131231905;

        public static int rechargeHistoryMonthValue = 2131231906;

        public static int rechargeHistoryRecords = 2131231907;

        public static int rechargeHistoryScroll = 2131231908;

        public static int rechargeLatestAmount = 2131231909;

        public static int rechargeLatestDate = 2131231910;

        public static int rechargeMonthTotal = 2131231911;

        public static int rechargeRecordAmount = 2131231912;

        public static int rechargeRecordDate = 2131231913;

        public static int rechargeRecordPhone = 2131231914;

        public static int rechargeRecordRemark = 2131231915;

        public static int recordAmount = 2131231916;

        public static int recordIcon = 2131231917;

        public static int recordPhone = 2131231918;

        public static int recordRemark = 2131231919;

        public static int resultCard = 2131231924;

        public static int resultCityRow = 2131231925;

        public static int resultCityValue = 2131231926;

        public static int resultOperator = 2131231927;

        public static int resultOperatorRow = 2131231928;

        public static int resultOperatorValue = 2131231929;

        public static int resultPhone = 2131231930;

        public static int resultPhoneInput = 2131231931;

        public static int resultPhoneRow = 2131231932;

        public static int resultPhoneValue = 2131231933;

        public static int resultProvinceRow = 2131231934;

        public static int resultProvinceValue = 2131231935;

        public static int resultQueryButton = 2131231936;

        public static int resultRegion = 2131231937;

        public static int resultTitle = 2131231938;

        public static int root = 2131231944;

        public static int rootHost = 2131231945;

        public static int summaryDesc = 2131232020;

        public static int summaryTitle = 2131232021;

        public static int summaryValue = 2131232022;

        public static int topSection = 2131232067;

        public static int tutorialAlipayHotspot = 2131232103;

        public static int tutorialBackHotspot = 2131232104;

        public static int tutorialFullImage = 2131232105;

        public static int tutorialHotspotLayer = 2131232106;

        public static int tutorialScroll = 2131232107;

        public static int tutorialStepImage = 2131232108;

        public static int tutorialStepTitle = 2131232109;

        public static int tutorialWechatHotspot = 2131232110;

        public static int tvAlbum = 2131232111;

        public static int tvTitle = 2131232112;

        public static int tv_dev_info = 2131232120;

        public static int unitAmountBadge = 2131232129;

        public static int unitAmountHint = 2131232130;

        public static int unitAmountRow = 2131232131;

        public static int unitConvertBackButton = 2131232132;

        public static int unitConvertButton = 2131232133;

        public static int unitConvertScroll = 2131232134;

        public static int unitResultRows = 2131232135;

        public static int unitTypeRow = 2131232136;

        public static int unitTypeValue = 2131232137;

        public static int webView = 2131232154;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_about = 2131427356;

        public static int activity_add_recharge = 2131427357;

        public static int activity_article_detail = 2131427358;

        public static int activity_attribution = 2131427359;

        public static int activity_attribution_result = 2131427360;

        public static int activity_consumption_analysis = 2131427361;

        public static int activity_detail = 2131427362;

        public static int activity_feedback = 2131427363;

        public static int activity_feedback_done = 2131427364;

        public static int activity_flow_report = 2131427365;

        public static int activity_flow_stats = 2131427366;

        public static int activity_info = 2131427367;

        public static int activity_main = 2131427368;

        public static int activity_main_host = 2131427369;

        public static int activity_operator_query = 2131427370;

        public static int activity_profile = 2131427371;

        public static int activity_recharge_history = 2131427373;

        public static int activity_splash = 2131427374;

        public static int activity_tutorial = 2131427375;

        public static int activity_unit_convert = 2131427376;

        public static int activity_web = 2131427377;

        public static int item_consumption_record = 2131427400;

        public static int item_flow_stats_record = 2131427401;

        public static int item_recharge_history_record = 2131427402;

        public static int item_tutorial_step = 2131427403;

        public static int view_bottom_nav = 2131427664;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 2131492865;

        public static int ic_launcher_foreground = 2131492866;

        public static int ic_launcher_round = 2131492867;
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 2131689500;

        public static int custom_url_scheme = 2131689516;

        public static int package_name = 2131689649;

        public static int title_activity_main = 2131689664;
    }

    public static final class style {

        private style() {
        }

        public static int AppTheme = 2131755017;

        public static int AppTheme_NoActionBar = 2131755018;

        public static int AppTheme_NoActionBarLaunch = 2131755019;

        public static int AppTheme_NoActionBarSplash = 2131755020;
    }

    public static final class xml {

        private xml() {
        }

        public static int file_paths = 2131886081;
    }
}
