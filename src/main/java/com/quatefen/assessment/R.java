package com.quatefen.assessment;

public final class R {

    public static final class array {
        public static final int language_list = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static final int backgroundColor = 2130968647;

        private attr() {
        }
    }

    public static final class color {
        public static final int F1EFF5 = 2131099648;
        public static final int accent1 = 2131099674;
        public static final int accent2 = 2131099675;
        public static final int app_theme = 2131099680;
        public static final int app_theme_dark = 2131099681;
        public static final int app_theme_light = 2131099682;
        public static final int assessor_txt_color = 2131099683;
        public static final int background_color = 2131099684;
        public static final int batch_back_color = 2131099689;
        public static final int batch_view_color = 2131099690;
        public static final int black = 2131099691;
        public static final int black_transparent20 = 2131099692;
        public static final int black_transparent50 = 2131099693;
        public static final int black_transparent60 = 2131099694;
        public static final int black_transparent75 = 2131099695;
        public static final int black_transparent90 = 2131099696;
        public static final int blue = 2131099697;
        public static final int bordercolor = 2131099698;
        public static final int colorBlack = 2131099711;
        public static final int colorWhite = 2131099712;
        public static final int color_0F2C52 = 2131099713;
        public static final int color_272F38 = 2131099714;
        public static final int color_747474 = 2131099715;
        public static final int color_8ba8bd = 2131099716;
        public static final int color_9d9d9d = 2131099717;
        public static final int color_c2ccd9 = 2131099718;
        public static final int dark_green = 2131099730;
        public static final int date = 2131099731;
        public static final int divider = 2131099774;
        public static final int e6edfc = 2131099775;
        public static final int eef7fe = 2131099776;
        public static final int eff8fe = 2131099777;
        public static final int foundBackground = 2131099782;
        public static final int gray_text = 2131099783;
        public static final int green = 2131099784;
        public static final int ic_dots_more_background = 2131099787;
        public static final int ic_stop_background = 2131099788;
        public static final int ic_video_record_background = 2131099789;
        public static final int instruction_color = 2131099790;
        public static final int login_borer = 2131099791;
        public static final int notFoundBackground = 2131100415;
        public static final int purple = 2131100426;
        public static final int purple_200 = 2131100427;
        public static final int purple_500 = 2131100428;
        public static final int purple_700 = 2131100429;
        public static final int red = 2131100430;
        public static final int teal_200 = 2131100443;
        public static final int teal_700 = 2131100444;
        public static final int transparent = 2131100447;
        public static final int warning = 2131100448;
        public static final int white = 2131100449;
        public static final int yellow = 2131100450;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_margin_0dp = 2131165266;
        public static final int activity_margin_100dp = 2131165267;
        public static final int activity_margin_10dp = 2131165268;
        public static final int activity_margin_120dp = 2131165269;
        public static final int activity_margin_12dp = 2131165270;
        public static final int activity_margin_130dp = 2131165271;
        public static final int activity_margin_13dp = 2131165272;
        public static final int activity_margin_14dp = 2131165273;
        public static final int activity_margin_150dp = 2131165274;
        public static final int activity_margin_15dp = 2131165275;
        public static final int activity_margin_16dp = 2131165276;
        public static final int activity_margin_180dp = 2131165277;
        public static final int activity_margin_18dp = 2131165278;
        public static final int activity_margin_190dp = 2131165279;
        public static final int activity_margin_1dp = 2131165280;
        public static final int activity_margin_200dp = 2131165281;
        public static final int activity_margin_20dp = 2131165282;
        public static final int activity_margin_250dp = 2131165283;
        public static final int activity_margin_25dp = 2131165284;
        public static final int activity_margin_25sp = 2131165285;
        public static final int activity_margin_26dp = 2131165286;
        public static final int activity_margin_2dp = 2131165287;
        public static final int activity_margin_300dp = 2131165288;
        public static final int activity_margin_30dp = 2131165289;
        public static final int activity_margin_35dp = 2131165290;
        public static final int activity_margin_3dp = 2131165291;
        public static final int activity_margin_40dp = 2131165292;
        public static final int activity_margin_45dp = 2131165293;
        public static final int activity_margin_4dp = 2131165294;
        public static final int activity_margin_50dp = 2131165295;
        public static final int activity_margin_55dp = 2131165296;
        public static final int activity_margin_5dp = 2131165297;
        public static final int activity_margin_60dp = 2131165298;
        public static final int activity_margin_64dp = 2131165299;
        public static final int activity_margin_6dp = 2131165300;
        public static final int activity_margin_70dp = 2131165301;
        public static final int activity_margin_75dp = 2131165302;
        public static final int activity_margin_7dp = 2131165303;
        public static final int activity_margin_80dp = 2131165304;
        public static final int activity_margin_8dp = 2131165305;
        public static final int activity_margin_90dp = 2131165306;
        public static final int activity_vertical_margin = 2131165307;
        public static final int default_text_size = 2131165321;
        public static final int design_bottom_navigation_active_text_size = 2131165325;
        public static final int design_bottom_navigation_text_size = 2131165334;
        public static final int lay_width_40dp = 2131165385;
        public static final int margin_from_right = 2131165748;
        public static final int margin_xlarge = 2131165749;
        public static final int nav_header_height = 2131165983;
        public static final int padding_10 = 2131165999;
        public static final int padding_15 = 2131166000;
        public static final int padding_5 = 2131166001;
        public static final int round_button_medium = 2131166002;
        public static final int spacing_small = 2131166003;
        public static final int text_size_10sp = 2131166004;
        public static final int text_size_11sp = 2131166005;
        public static final int text_size_12sp = 2131166006;
        public static final int text_size_13sp = 2131166007;
        public static final int text_size_14sp = 2131166008;
        public static final int text_size_15sp = 2131166009;
        public static final int text_size_16sp = 2131166010;
        public static final int text_size_18sp = 2131166011;
        public static final int text_size_20sp = 2131166012;
        public static final int text_size_22sp = 2131166013;
        public static final int text_size_24sp = 2131166014;
        public static final int text_size_25sp = 2131166015;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131230840;
        public static final int app_logo = 2131230841;
        public static final int assessor_id_image = 2131230842;
        public static final int assessor_profile_image = 2131230843;
        public static final int back_arrow = 2131230846;
        public static final int batchlist_data = 2131230847;
        public static final int quatefen_logo = 2131230848;
        public static final int btn_bg_blue_rounded = 2131230849;
        public static final int btn_bg_dark_green_rounded = 2131230850;
        public static final int btn_bg_green_rounded = 2131230851;
        public static final int btn_bg_grey_rounded = 2131230852;
        public static final int btn_bg_red_rounded = 2131230853;
        public static final int btn_bg_rounded = 2131230854;
        public static final int btn_bg_theme_dark_rounded = 2131230855;
        public static final int btn_bg_theme_rounded = 2131230856;
        public static final int cameraimgbackground = 2131230865;
        public static final int circle_gray = 2131230866;
        public static final int circle_green = 2131230867;
        public static final int circle_purple = 2131230868;
        public static final int circle_red = 2131230869;
        public static final int circle_voilet = 2131230870;
        public static final int disagree_shape = 2131230895;
        public static final int dots = 2131230896;
        public static final int et_curve_bg = 2131230897;
        public static final int gradient_spinner_round = 2131230900;
        public static final int ic_arrow_back = 2131230901;
        public static final int ic_camera = 2131230903;
        public static final int ic_camera_new = 2131230904;
        public static final int ic_camera_permission = 2131230905;
        public static final int ic_close = 2131230908;
        public static final int ic_dots_more_foreground = 2131230909;
        public static final int ic_eye_close = 2131230910;
        public static final int ic_eye_open = 2131230911;
        public static final int ic_flash_auto = 2131230912;
        public static final int ic_flash_off = 2131230913;
        public static final int ic_flash_on = 2131230914;
        public static final int ic_launcher_background = 2131230916;
        public static final int ic_launcher_foreground = 2131230917;
        public static final int ic_location_permission = 2131230918;
        public static final int ic_logout = 2131230919;
        public static final int ic_next = 2131230927;
        public static final int ic_previous = 2131230928;
        public static final int ic_review = 2131230929;
        public static final int ic_review_mark = 2131230930;
        public static final int ic_rotate = 2131230931;
        public static final int ic_shutter = 2131230933;
        public static final int ic_shutter_focused = 2131230934;
        public static final int ic_shutter_normal = 2131230935;
        public static final int ic_shutter_pressed = 2131230936;
        public static final int ic_skip = 2131230937;
        public static final int ic_stop = 2131230938;
        public static final int ic_stop_foreground = 2131230939;
        public static final int ic_storage_related_permission = 2131230940;
        public static final int ic_tick_green = 2131230941;
        public static final int ic_user_personal_information_permission = 2131230942;
        public static final int ic_video_record_foreground = 2131230943;
        public static final int layout_nonselected = 2131230944;
        public static final int menu_dot = 2131230966;
        public static final int round_gray_corner = 2131231017;
        public static final int round_white_corner = 2131231018;
        public static final int rounded_btn = 2131231019;
        public static final int save_next = 2131231020;
        public static final int shape_rectangle = 2131231021;
        public static final int sign_fill_border = 2131231022;
        public static final int sign_greenfill_border = 2131231023;
        public static final int sign_in_border = 2131231024;
        public static final int spinner_arrow = 2131231025;
        public static final int sync_batch = 2131231026;
        public static final int topnavigationbg = 2131231030;
        public static final int white_circle_bg = 2131231031;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_bold = 2131296256;
        public static final int roboto_bold_font = 2131296257;
        public static final int roboto_light = 2131296258;
        public static final int roboto_medium = 2131296259;
        public static final int roboto_medium_font = 2131296260;
        public static final int roboto_mediumitalic = 2131296261;
        public static final int roboto_regular = 2131296262;
        public static final int roboto_regular_font = 2131296263;

        private font() {
        }
    }

    public static final class id {
        public static final int Instruction = 2131361797;
        public static final int actionBtnLay = 2131361841;
        public static final int action_camera_to_permissions = 2131361852;
        public static final int action_permissions_to_camera = 2131361862;
        public static final int assessmentDateTv = 2131361880;
        public static final int assessorIdTv = 2131361881;
        public static final int assessorNameTv = 2131361882;
        public static final int assessorTestLay = 2131361883;
        public static final int assessorTestPageLay = 2131361884;
        public static final int assessorTestPageNoRv = 2131361885;
        public static final int assessorTestRv = 2131361886;
        public static final int attendanceBtn = 2131361888;
        public static final int backArrowIv = 2131361893;
        public static final int bannerImage = 2131361894;
        public static final int bannerImageCapture = 2131361895;
        public static final int batchImgCard = 2131361898;
        public static final int batchNameTv = 2131361899;
        public static final int batchSyncImg = 2131361900;
        public static final int bottomToolbar = 2131361906;
        public static final int btAgree = 2131361911;
        public static final int btDisagree = 2131361912;
        public static final int btnCancelPopup = 2131361913;
        public static final int btnProceedNow = 2131361914;
        public static final int btnSaveNext = 2131361915;
        public static final int btnSaveProfile = 2131361916;
        public static final int btnSubmit = 2131361917;
        public static final int buttonFlash = 2131361918;
        public static final int buttonFlashAuto = 2131361919;
        public static final int buttonFlashOff = 2131361920;
        public static final int buttonFlashOn = 2131361921;
        public static final int buttonLoginNow = 2131361922;
        public static final int buttonProceed = 2131361924;
        public static final int button_login = 2131361925;
        public static final int cameraViewLay = 2131361928;
        public static final int camera_capture_button = 2131361929;
        public static final int camera_fragment = 2131361930;
        public static final int camera_switch_button = 2131361931;
        public static final int camera_ui_container = 2131361932;
        public static final int cardInstruction = 2131361934;
        public static final int cbTermCondition = 2131361936;
        public static final int centerImage = 2131361939;
        public static final int centerImageCapture = 2131361940;
        public static final int chooseUtilityLyt = 2131361949;
        public static final int dim_overlay = 2131361991;
        public static final int dotsIv = 2131361999;
        public static final int edtAadhar = 2131362015;
        public static final int edtAddress = 2131362016;
        public static final int edtEmail = 2131362017;
        public static final int edtLoginId = 2131362018;
        public static final int edtMobile = 2131362019;
        public static final int edtName = 2131362020;
        public static final int edtPassword = 2131362021;
        public static final int edtUtility = 2131362022;
        public static final int enrollmentTv = 2131362027;
        public static final int etLoginId = 2131362030;
        public static final int feedbackRv = 2131362035;
        public static final int fiInfoscroll = 2131362036;
        public static final int firstmeterimage = 2131362044;
        public static final int fltoolbar = 2131362053;
        public static final int fragment_container = 2131362055;
        public static final int groupImage = 2131362065;
        public static final int groupImageCapture = 2131362066;
        public static final int imgAadharBack = 2131362083;
        public static final int imgAadharFront = 2131362084;
        public static final int imgAadharFrontExit = 2131362085;
        public static final int imgEntryID = 2131362086;
        public static final int imgEntryProfile = 2131362087;
        public static final int imgExitId = 2131362088;
        public static final int imgExitProfile = 2131362089;
        public static final int imgStudentProfile = 2131362090;
        public static final int imgStudentProfileExit = 2131362091;
        public static final int instruct_scollview = 2131362096;
        public static final int instruction = 2131362097;
        public static final int instructionDialog = 2131362098;
        public static final int instructionDialogIv = 2131362099;
        public static final int instructionLay = 2131362100;
        public static final int jobRoleTv = 2131362105;
        public static final int lView = 2131362108;
        public static final int lay_assessor = 2131362111;
        public static final int lay_student = 2131362112;
        public static final int layoutFlashOptions = 2131362114;
        public static final int layout_root = 2131362115;
        public static final int lblName = 2131362116;
        public static final int lieanr_parent = 2131362120;
        public static final int linearAgree = 2131362125;
        public static final int linearProgressIndicator = 2131362126;
        public static final int listview_background_shape = 2131362129;
        public static final int logoutIv = 2131362130;
        public static final int lytAadharBack = 2131362131;
        public static final int lytAadharFront = 2131362132;
        public static final int lytAadharFrontExit = 2131362133;
        public static final int lytBannerImage = 2131362134;
        public static final int lytCenterImage = 2131362135;
        public static final int lytEame = 2131362136;
        public static final int lytEdittextFeedback = 2131362137;
        public static final int lytEntryId = 2131362138;
        public static final int lytEntryImages = 2131362139;
        public static final int lytEntryProfile = 2131362140;
        public static final int lytExitId = 2131362141;
        public static final int lytExitImages = 2131362142;
        public static final int lytExitProfile = 2131362143;
        public static final int lytFeedbackRadio = 2131362144;
        public static final int lytGroupImage = 2131362145;
        public static final int lytMarkAbsent = 2131362146;
        public static final int lytMarks = 2131362147;
        public static final int lytStartTest = 2131362148;
        public static final int lytStudent = 2131362149;
        public static final int lytStudentProfile = 2131362150;
        public static final int lytStudentProfileExit = 2131362151;
        public static final int mainLay = 2131362153;
        public static final int marksTv = 2131362154;
        public static final int meterimage1 = 2131362181;
        public static final int meterimage2 = 2131362182;
        public static final int meterimageoriginal1 = 2131362183;
        public static final int meterimageoriginal2 = 2131362184;
        public static final int nextIv = 2131362231;
        public static final int nextLay = 2131362232;
        public static final int nextTv = 2131362233;
        public static final int pageNoTv = 2131362251;
        public static final int pageTitle = 2131362252;
        public static final int paperRv = 2131362253;
        public static final int paperTimerTv = 2131362254;
        public static final int permissions_fragment = 2131362266;
        public static final int practicalBtn = 2131362270;
        public static final int practicalTv = 2131362271;
        public static final int previousLay = 2131362273;
        public static final int progressBar = 2131362274;
        public static final int progressText = 2131362275;
        public static final int queMarksTv = 2131362278;
        public static final int questionImg = 2131362279;
        public static final int questionNoLay = 2131362280;
        public static final int questionSerialNoTv = 2131362281;
        public static final int questionTv = 2131362282;
        public static final int radioGroup = 2131362284;
        public static final int radioGroupFeedback = 2131362285;
        public static final int recordView = 2131362287;
        public static final int recyclerViewStudent = 2131362289;
        public static final int removeBatchLay = 2131362290;
        public static final int reviewIv = 2131362293;
        public static final int reviewLay = 2131362294;
        public static final int rlDimBg = 2131362299;
        public static final int saveFeedback = 2131362302;
        public static final int secondmeterimage = 2131362337;
        public static final int showPassword = 2131362346;
        public static final int signInLayAssessor = 2131362348;
        public static final int sign_assessor = 2131362349;
        public static final int sign_student = 2131362350;
        public static final int skipIv = 2131362353;
        public static final int skipLay = 2131362354;
        public static final int skipTv = 2131362355;
        public static final int snacklayout = 2131362361;
        public static final int spinnerLanguage = 2131362367;
        public static final int spinnerLoginAs = 2131362368;
        public static final int startBatchAssessor = 2131362380;
        public static final int studentNameTv = 2131362388;
        public static final int studentTestLay = 2131362389;
        public static final int studentTestPageLay = 2131362390;
        public static final int studentTestPageNoRv = 2131362391;
        public static final int subQuestionImg = 2131362392;
        public static final int subQuestionTv = 2131362393;
        public static final int submitBtn = 2131362395;
        public static final int submitTestTv = 2131362396;
        public static final int syncBatch = 2131362399;
        public static final int tab_layout = 2131362401;
        public static final int text = 2131362415;
        public static final int texture = 2131362432;
        public static final int theoryBtn = 2131362433;
        public static final int theoryTv = 2131362434;
        public static final int toolbar = 2131362440;
        public static final int toolbar_all_permission = 2131362441;
        public static final int txtAssessorName = 2131362453;
        public static final int txtBatchName = 2131362454;
        public static final int txtFeedbackEdit = 2131362455;
        public static final int txtFeedbackQuestion = 2131362456;
        public static final int txtInstruction = 2131362457;
        public static final int txtJobRole = 2131362458;
        public static final int txtLogin = 2131362459;
        public static final int txtProceed = 2131362460;
        public static final int txtRemarkStudent = 2131362461;
        public static final int txtSignInAssessor = 2131362462;
        public static final int txtStudentEnrollNo = 2131362463;
        public static final int txtStudentName = 2131362464;
        public static final int txtTermCondition = 2131362465;
        public static final int txtTheoryStatus = 2131362466;
        public static final int txtVersion = 2131362467;
        public static final int videoview = 2131362474;
        public static final int viewFinderBackground = 2131362475;
        public static final int viewFinderWindow = 2131362476;
        public static final int viewPager = 2131362477;
        public static final int view_finder = 2131362478;
        public static final int vivaBtn = 2131362487;
        public static final int vivaTv = 2131362488;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_assessor_main = 2131558428;
        public static final int activity_assessor_test = 2131558429;
        public static final int activity_camera = 2131558430;
        public static final int activity_login = 2131558431;
        public static final int activity_main = 2131558432;
        public static final int activity_permission_disclosure = 2131558433;
        public static final int activity_student_test = 2131558434;
        public static final int adapter_paper = 2131558435;
        public static final int assessor_id_profile_layout = 2131558436;
        public static final int assessor_list_adapter_layout = 2131558437;
        public static final int assessor_list_layout = 2131558438;
        public static final int assessor_login_layout = 2131558439;
        public static final int assessor_page_no_adapter = 2131558440;
        public static final int back_button_toolbar = 2131558441;
        public static final int batch_images_layout = 2131558442;
        public static final int batch_img_pop_up = 2131558443;
        public static final int camera_ui_container = 2131558444;
        public static final int dim_overlay = 2131558461;
        public static final int feedback_adapter_layout = 2131558462;
        public static final int fragment_assessor_list_batch_wise = 2131558463;
        public static final int fragment_assessor_main = 2131558464;
        public static final int fragment_assessor_signup = 2131558465;
        public static final int fragment_camera = 2131558466;
        public static final int fragment_feedback = 2131558467;
        public static final int fragment_paper = 2131558468;
        public static final int fragment_student_list = 2131558469;
        public static final int fragment_student_take_attendance = 2131558470;
        public static final int fragment_user_practical_attendance = 2131558471;
        public static final int fragment_user_viva_attendance = 2131558472;
        public static final int instruction_layout = 2131558473;
        public static final int instruction_popup_layout = 2131558474;
        public static final int layout_bottom_btn = 2131558475;
        public static final int layout_toolbar = 2131558476;
        public static final int popup_student_comment = 2131558534;
        public static final int popup_student_id_profile_layout = 2131558535;
        public static final int progress_dialog = 2131558536;
        public static final int rec_instruction_lyt = 2131558537;
        public static final int spinner_item_type = 2131558541;
        public static final int spinner_item_type_list = 2131558542;
        public static final int student_adapter_paper = 2131558543;
        public static final int student_id_profile_layout = 2131558544;
        public static final int student_list_adapter = 2131558545;
        public static final int student_list_batch_wise_adapter = 2131558546;
        public static final int student_list_layout = 2131558547;
        public static final int student_page_no_adapter = 2131558548;
        public static final int student_profile_fragment = 2131558549;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int quatefen_icon = 2131689472;
        public static final int quatefen_logo = 2131689473;
        public static final int ic_dots_more = 2131689474;
        public static final int ic_dots_more_round = 2131689475;
        public static final int ic_launcher = 2131689476;
        public static final int ic_launcher_round = 2131689477;
        public static final int ic_stop = 2131689478;
        public static final int ic_stop_round = 2131689479;
        public static final int ic_video_record = 2131689480;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131755008;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int e92558439aae91aa = 2131886080;

        private raw() {
        }
    }

    public static final class string {
        public static final int Instruction = 2131951616;
        public static final int Please_enter_login_id = 2131951617;
        public static final int _01_57_00 = 2131951618;
        public static final int aadhar_back = 2131951619;
        public static final int aadhar_front = 2131951620;
        public static final int absent = 2131951648;
        public static final int app_name = 2131951650;
        public static final int assesor_feedback = 2131951652;
        public static final int assessment_date = 2131951653;
        public static final int assessment_datevalue = 2131951654;
        public static final int assessor = 2131951655;
        public static final int assessor_change = 2131951656;
        public static final int assessor_code = 2131951657;
        public static final int assessor_entry_id = 2131951658;
        public static final int assessor_entry_profile = 2131951659;
        public static final int assessor_exit_out = 2131951660;
        public static final int assessor_exit_profile = 2131951661;
        public static final int assessor_id = 2131951662;
        public static final int assessor_id_image = 2131951663;
        public static final int assessor_login_image = 2131951664;
        public static final int assessor_name = 2131951665;
        public static final int assessor_profile_image = 2131951666;
        public static final int assignedBatchExpired = 2131951667;
        public static final int assistance_technician_cctv = 2131951668;
        public static final int attempted_question = 2131951669;
        public static final int attendance = 2131951670;
        public static final int batchDateExpired = 2131951671;
        public static final int batch_id = 2131951672;
        public static final int batch_image = 2131951673;
        public static final int batch_name = 2131951674;
        public static final int batch_name_txt = 2131951675;
        public static final int batchimages = 2131951676;
        public static final int batchimages1 = 2131951677;
        public static final int batchimages2 = 2131951678;
        public static final int batchimages3 = 2131951679;
        public static final int bottom_sheet_behavior = 2131951680;
        public static final int bottomsheet_action_expand_halfway = 2131951683;
        public static final int camera_permissions_is_requried = 2131951686;
        public static final int camera_permssions = 2131951687;
        public static final int cancel = 2131951688;
        public static final int character_counter_content_description = 2131951689;
        public static final int character_counter_overflowed_content_description = 2131951690;
        public static final int character_counter_pattern = 2131951691;
        public static final int chip_text = 2131951692;
        public static final int clear_text_end_icon_content_description = 2131951693;
        public static final int comment = 2131951694;
        public static final int complete = 2131951713;
        public static final int done = 2131951715;
        public static final int dummy_que = 2131951716;
        public static final int duration_complete = 2131951717;
        public static final int enroll = 2131951718;
        public static final int enrollment = 2131951719;
        public static final int enrollment_number = 2131951720;
        public static final int enter_aadhar = 2131951721;
        public static final int enter_address = 2131951722;
        public static final int enter_email_id = 2131951723;
        public static final int enter_login_id = 2131951724;
        public static final int enter_mobile_no = 2131951725;
        public static final int enter_name = 2131951726;
        public static final int entry_id = 2131951727;
        public static final int entry_profile = 2131951728;
        public static final int exit_out = 2131951731;
        public static final int exit_profile = 2131951732;
        public static final int hello_blank_fragment = 2131951736;
        public static final int i_agree = 2131951738;
        public static final int i_disagree = 2131951739;
        public static final int id_image = 2131951741;
        public static final int imge_change = 2131951742;
        public static final int in_progress = 2131951743;
        public static final int inform_verify = 2131951744;
        public static final int internetSyncError = 2131951745;
        public static final int item_view_role_description = 2131951746;
        public static final int last_que_msg = 2131951747;
        public static final int launch_camera = 2131951748;
        public static final int library_roundedimageview_author = 2131951749;
        public static final int library_roundedimageview_authorWebsite = 2131951750;
        public static final int library_roundedimageview_isOpenSource = 2131951751;
        public static final int library_roundedimageview_libraryDescription = 2131951752;
        public static final int library_roundedimageview_libraryName = 2131951753;
        public static final int library_roundedimageview_libraryVersion = 2131951754;
        public static final int library_roundedimageview_libraryWebsite = 2131951755;
        public static final int library_roundedimageview_licenseId = 2131951756;
        public static final int library_roundedimageview_repositoryLink = 2131951757;
        public static final int location_permissions_is_requried_on_attendence_ = 2131951758;
        public static final int location_realated_permissions = 2131951759;
        public static final int login_as = 2131951760;
        public static final int mark_absent = 2131951776;
        public static final int material_clock_display_divider = 2131951777;
        public static final int material_clock_toggle_content_description = 2131951778;
        public static final int material_hour_selection = 2131951780;
        public static final int material_hour_suffix = 2131951781;
        public static final int material_minute_selection = 2131951782;
        public static final int material_minute_suffix = 2131951783;
        public static final int material_slider_range_end = 2131951789;
        public static final int material_slider_range_start = 2131951790;
        public static final int material_timepicker_am = 2131951792;
        public static final int material_timepicker_clock_mode_description = 2131951793;
        public static final int material_timepicker_hour = 2131951794;
        public static final int material_timepicker_minute = 2131951795;
        public static final int material_timepicker_pm = 2131951796;
        public static final int material_timepicker_select_time = 2131951797;
        public static final int material_timepicker_text_input_mode_description = 2131951798;
        public static final int mtrl_badge_numberless_content_description = 2131951799;
        public static final int mtrl_chip_close_icon_content_description = 2131951811;
        public static final int mtrl_exceed_max_badge_number_content_description = 2131951812;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131951813;
        public static final int mtrl_picker_a11y_next_month = 2131951814;
        public static final int mtrl_picker_a11y_prev_month = 2131951815;
        public static final int mtrl_picker_announce_current_selection = 2131951817;
        public static final int mtrl_picker_cancel = 2131951819;
        public static final int mtrl_picker_confirm = 2131951820;
        public static final int mtrl_picker_date_header_selected = 2131951821;
        public static final int mtrl_picker_date_header_title = 2131951822;
        public static final int mtrl_picker_date_header_unselected = 2131951823;
        public static final int mtrl_picker_day_of_week_column_header = 2131951824;
        public static final int mtrl_picker_invalid_format = 2131951826;
        public static final int mtrl_picker_invalid_format_example = 2131951827;
        public static final int mtrl_picker_invalid_format_use = 2131951828;
        public static final int mtrl_picker_invalid_range = 2131951829;
        public static final int mtrl_picker_navigate_to_year_description = 2131951831;
        public static final int mtrl_picker_out_of_range = 2131951832;
        public static final int mtrl_picker_range_header_only_end_selected = 2131951833;
        public static final int mtrl_picker_range_header_only_start_selected = 2131951834;
        public static final int mtrl_picker_range_header_selected = 2131951835;
        public static final int mtrl_picker_range_header_title = 2131951836;
        public static final int mtrl_picker_range_header_unselected = 2131951837;
        public static final int mtrl_picker_save = 2131951838;
        public static final int mtrl_picker_text_input_date_hint = 2131951840;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131951841;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131951842;
        public static final int mtrl_picker_text_input_day_abbr = 2131951843;
        public static final int mtrl_picker_text_input_month_abbr = 2131951844;
        public static final int mtrl_picker_text_input_year_abbr = 2131951845;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131951847;
        public static final int mtrl_picker_toggle_to_day_selection = 2131951848;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131951849;
        public static final int mtrl_picker_toggle_to_year_selection = 2131951850;
        public static final int next = 2131951863;
        public static final int no = 2131951864;
        public static final int no_internet_connection = 2131951865;
        public static final int ok = 2131951866;
        public static final int ongoing_question = 2131951867;
        public static final int pending = 2131951873;
        public static final int please_capture_aadhar_back = 2131951874;
        public static final int please_capture_aadhar_front = 2131951875;
        public static final int please_capture_entry_id = 2131951876;
        public static final int please_capture_entry_profile = 2131951877;
        public static final int please_capture_exit_id = 2131951878;
        public static final int please_capture_exit_profile = 2131951879;
        public static final int please_capture_student_profile = 2131951880;
        public static final int please_enter_address = 2131951881;
        public static final int please_enter_email = 2131951882;
        public static final int please_enter_mobileNo = 2131951883;
        public static final int please_enter_name = 2131951884;
        public static final int please_enter_password = 2131951885;
        public static final int please_enter_valid_aadhar_no = 2131951886;
        public static final int please_enter_valid_email = 2131951887;
        public static final int please_enter_valid_mobileNo = 2131951888;
        public static final int please_select_login_type = 2131951889;
        public static final int practical = 2131951890;
        public static final int practicalSubmitMsg = 2131951891;
        public static final int practicalTestJsonError = 2131951892;
        public static final int practical_test_status = 2131951893;
        public static final int practical_type = 2131951894;
        public static final int previous = 2131951895;
        public static final int privacy_discloure = 2131951896;
        public static final int privacy_policy = 2131951897;
        public static final int profile_image = 2131951898;
        public static final int pwd = 2131951899;
        public static final int ques_mark = 2131951900;
        public static final int question_no = 2131951901;
        public static final int question_remaining = 2131951902;
        public static final int question_serial_number = 2131951903;
        public static final int remarks = 2131951904;
        public static final int remove_batch = 2131951905;
        public static final int review_attempt_question = 2131951906;
        public static final int review_question = 2131951907;
        public static final int save_amp_next = 2131951908;
        public static final int savenext = 2131951909;
        public static final int search_menu_title = 2131951910;
        public static final int sector = 2131951914;
        public static final int select_login_type = 2131951915;
        public static final int sign_in = 2131951918;
        public static final int sign_in_account = 2131951919;
        public static final int sign_in_assessor = 2131951920;
        public static final int sign_in_student = 2131951922;
        public static final int skip = 2131951923;
        public static final int skipped_question = 2131951924;
        public static final int start_batch = 2131951925;
        public static final int starttest = 2131951926;
        public static final int status_bar_notification_info_overflow = 2131951927;
        public static final int storage_permissions_is_requried = 2131951928;
        public static final int storage_realated_permissions = 2131951929;
        public static final int studentLoginMsg = 2131951930;
        public static final int student_enrollment = 2131951931;
        public static final int student_id_image = 2131951932;
        public static final int student_list = 2131951933;
        public static final int student_name_txt = 2131951934;
        public static final int student_profile_image = 2131951935;
        public static final int studentfeedback = 2131951936;
        public static final int submit = 2131951937;
        public static final int submitTestNote = 2131951938;
        public static final int submit_id = 2131951939;
        public static final int submit_identity = 2131951940;
        public static final int submit_test = 2131951941;
        public static final int submit_your_attendance = 2131951942;
        public static final int syncBatchMsg = 2131951943;
        public static final int syncMessageNote = 2131951944;
        public static final int sync_batch = 2131951945;
        public static final int take_attendance = 2131951946;
        public static final int tap_launch_camera = 2131951947;
        public static final int termscondition = 2131951948;
        public static final int test_status = 2131951949;
        public static final int test_status_txt = 2131951950;
        public static final int testlock = 2131951951;
        public static final int theory = 2131951952;
        public static final int theoryTestJsonError = 2131951953;
        public static final int theoryTestSubmitMsg = 2131951954;
        public static final int time = 2131951955;
        public static final int to_build_a_comprehensive_application_we_require_following_permission_from_you = 2131951956;
        public static final int todo = 2131951957;
        public static final int total_marks = 2131951958;
        public static final int user_personal_information_permissions_is = 2131951959;
        public static final int user_personal_information_realated_permssions = 2131951960;
        public static final int videoCompressCancelError = 2131951961;
        public static final int viva = 2131951962;
        public static final int yes = 2131951963;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132017161;
        public static final int AppTheme_PopupOverlay = 2132017162;
        public static final int AppTheme_TranslucentStatusBar = 2132017163;
        public static final int AppTheme_WithActionBar = 2132017164;
        public static final int ButtonTheme = 2132017437;
        public static final int CustomDialogTheme = 2132017441;
        public static final int MyAlertDialogStyle = 2132017462;
        public static final int NoActionBar = 2132017463;
        public static final int Theme_QuateFen = 2132017696;
        public static final int ToolbarSubtitleAppearance = 2132017888;
        public static final int progressStyle = 2132018263;
        public static final int toolbarstyle = 2132018264;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ViewFinderBackground_backgroundColor = 0;
        public static final int[] ViewFinderBackground = {R.attr.backgroundColor};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int file_paths = 2132148226;
        public static final int network_security_config = 2132148227;

        private xml() {
        }
    }

    private R() {
    }
}
