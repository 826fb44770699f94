/*
 * Republishes, as public static final int fields of one final class, the int value read from each
 * entry reached through R.id under the same spelling. Code can therefore refer to those values
 * through ViewIds instead of through R.id. There are 521 such fields, one per line. Each
 * initializer reads exactly one R.id entry and no field reads another, so at run time the order of
 * the lines carries no meaning. R is written unqualified and the file has no import, so the
 * compiler must find R in package app.ids. The class has no methods and no state that can change.
 */
package app.ids;

/**
 * Because the class is final, it cannot be extended. It declares no constructor, so Java supplies
 * a public no-argument one, but every field is static and is read as ViewIds.NAME without an
 * instance. If each R.id entry is itself a compile-time constant, each field here is also a
 * constant variable. Its value is then copied into calling classes when they compile, and those
 * callers must be recompiled to see a changed value. Otherwise the fields are ordinary static
 * finals, set once during class initialization, and they cannot serve as switch case labels.
 */
public final class ViewIds {
    /**
     * The fourteen upper-case names come first, and their order matches character-code comparison:
     * 'C' is 67 and 'a' is 97, so CTRL sits ahead of accelerate. Inside this block, BOTTOM_END
     * precedes BOTTOM_START because, after the shared prefix, 'E' (69) is compared with 'S' (83).
     */
    public static final int ALT = R.id.ALT;
    public static final int BOTTOM_END = R.id.BOTTOM_END;
    public static final int BOTTOM_START = R.id.BOTTOM_START;
    /**
     * When these values are not inlined constants, they are read while ViewIds initializes. If
     * reading any one R.id entry throws at that point, the whole class fails to initialize. The
     * first access then raises ExceptionInInitializerError and every later access raises
     * NoClassDefFoundError. One failing entry therefore makes every field here unreadable, not
     * just its own.
     */
    public static final int CTRL = R.id.CTRL;
    public static final int FUNCTION = R.id.FUNCTION;
    public static final int META = R.id.META;
    public static final int NO_DEBUG = R.id.NO_DEBUG;
    public static final int SHIFT = R.id.SHIFT;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS share a prefix but are three separate fields copying
     * three separate R.id entries. Whether their numbers differ depends only on R, so code that
     * compares a value against one of them learns nothing about the other two. SHOW_ALL comes
     * first because 'A' (65) is lower than 'P' (80).
     */
    public static final int SHOW_ALL = R.id.SHOW_ALL;
    public static final int SHOW_PATH = R.id.SHOW_PATH;
    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;
    public static final int SYM = R.id.SYM;
    public static final int TOP_END = R.id.TOP_END;
    public static final int TOP_START = R.id.TOP_START;
    /**
     * From here on every name begins with a lower-case letter. Each field holds a primitive int,
     * so a caller that reads it gets its own copy of the number, and nothing a caller does to that
     * copy changes what other callers read. The final modifier stops any reassignment once
     * initialization has run, including from inside this class.
     */
    public static final int accelerate = R.id.accelerate;
    /**
     * This field precedes the numbered run below because, at the first character where the names
     * differ, 'a' (97) sorts before 'c' (99).
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The numbered run covers suffixes 0 through 31: thirty-two fields on consecutive lines. Names
     * are compared character by character, so _1 comes before _10 because it is a prefix of _10,
     * and _10 through _19 sit ahead of _2 because '1' (49) is lower than '2' (50). Line order is
     * not numeric order, so code that needs the field for a given index must name it directly or
     * build its own array from these fields.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    /**
     * _2 falls between _19 and _20. Comparing _19 with _2, the '1' is lower than '2'. Comparing _2
     * with _20, _2 is a prefix of _20, so the shorter name comes first.
     */
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    /**
     * _9 ends the run because '9' (57) is the highest digit. In this ordering, a further entry
     * such as _32 would go between _31 and _4. Like any new line here, it compiles only if R.id
     * has an entry spelled the same way.
     */
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * action0 comes before the action_ names because '0' (48) is lower than '_' (95). The
     * seventeen action_ fields that follow come before actions, because after the shared "action"
     * the '_' (95) is lower than 's' (115).
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    /**
     * ad_view and ads_container are not adjacent. After the shared "ad", '_' (95) sorts before 'd'
     * (100), and 'd' sorts before 's' (115), so add, adjust_height and adjust_width fall between
     * the two. They are unrelated fields whose values come only from their own R.id entries.
     */
    public static final int ad_view = R.id.ad_view;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    public static final int ads_container = R.id.ads_container;
    /**
     * alertTitle precedes aligned because, after the shared "al", 'e' (101) is lower than 'i'
     * (105). The mixed-case spelling is copied exactly, since the initializer must name the R.id
     * entry character for character.
     */
    public static final int alertTitle = R.id.alertTitle;
    public static final int aligned = R.id.aligned;
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int background = R.id.background;
    public static final int barrier = R.id.barrier;
    public static final int baseline = R.id.baseline;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int bounce = R.id.bounce;
    /**
     * The five browser_actions_ fields are consecutive only because they share a prefix; nothing
     * in this class ties them together, and each reads its own R.id entry independently.
     */
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
    /**
     * The bare name button comes first because it is a prefix of every name after it. Next come
     * seven buttonX names and then fourteen button_ names, because upper-case letters such as 'C'
     * (67) and 'S' (83) are lower than '_' (95). buttonStart in the first group and button_start
     * in the second are distinct fields copying distinct R.id entries. Using one in place of the
     * other compiles but reads a different value unless R gives both the same number.
     */
    public static final int button = R.id.button;
    public static final int buttonCancel = R.id.buttonCancel;
    public static final int buttonDecrement = R.id.buttonDecrement;
    public static final int buttonIncrement = R.id.buttonIncrement;
    public static final int buttonNegative = R.id.buttonNegative;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int buttonPositive = R.id.buttonPositive;
    public static final int buttonStart = R.id.buttonStart;
    public static final int button_begin = R.id.button_begin;
    public static final int button_buy = R.id.button_buy;
    public static final int button_continue = R.id.button_continue;
    public static final int button_custom_level = R.id.button_custom_level;
    public static final int button_end_remember = R.id.button_end_remember;
    public static final int button_end_task_one = R.id.button_end_task_one;
    public static final int button_go_to_play = R.id.button_go_to_play;
    public static final int button_learning = R.id.button_learning;
    public static final int button_left = R.id.button_left;
    public static final int button_levels = R.id.button_levels;
    public static final int button_more_apps = R.id.button_more_apps;
    public static final int button_right = R.id.button_right;
    public static final int button_start = R.id.button_start;
    public static final int button_training = R.id.button_training;
    public static final int cancel_action = R.id.cancel_action;
    public static final int cancel_button = R.id.cancel_button;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int chain = R.id.chain;
    public static final int chains = R.id.chains;
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int chip = R.id.chip;
    /**
     * chip, chip1, chip2, chip3 and chip_group appear in that order. The bare name is a prefix of
     * the others; digits, starting at '1' (49), sort before '_' (95), so chip_group comes last.
     */
    public static final int chip1 = R.id.chip1;
    public static final int chip2 = R.id.chip2;
    public static final int chip3 = R.id.chip3;
    public static final int chip_group = R.id.chip_group;
    public static final int chronometer = R.id.chronometer;
    public static final int circle_button_lock = R.id.circle_button_lock;
    public static final int cl_root = R.id.cl_root;
    public static final int clear_text = R.id.clear_text;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int confirm_button = R.id.confirm_button;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int coordinator = R.id.coordinator;
    public static final int cos = R.id.cos;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int cut = R.id.cut;
    public static final int cvTime = R.id.cvTime;
    public static final int cvWords = R.id.cvWords;
    public static final int dark = R.id.dark;
    public static final int date_picker_actions = R.id.date_picker_actions;
    public static final int decelerate = R.id.decelerate;
    public static final int decelerateAndComplete = R.id.decelerateAndComplete;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int deltaRelative = R.id.deltaRelative;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int dialog_button = R.id.dialog_button;
    public static final int dimensions = R.id.dimensions;
    public static final int direct = R.id.direct;
    public static final int disableHome = R.id.disableHome;
    public static final int dragDown = R.id.dragDown;
    public static final int dragLeft = R.id.dragLeft;
    public static final int dragRight = R.id.dragRight;
    public static final int dragUp = R.id.dragUp;
    public static final int dropdown_menu = R.id.dropdown_menu;
    public static final int easeIn = R.id.easeIn;
    public static final int easeInOut = R.id.easeInOut;
    public static final int easeOut = R.id.easeOut;
    public static final int edit_query = R.id.edit_query;
    public static final int edit_text = R.id.edit_text;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int enterAlways = R.id.enterAlways;
    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    /**
     * Six fab_ fields follow one another. Each name differs only after the prefix, so a typo that
     * still names an existing R.id entry compiles and silently reads a different number.
     */
    public static final int fab_buy = R.id.fab_buy;
    public static final int fab_more_apps = R.id.fab_more_apps;
    public static final int fab_report_error = R.id.fab_report_error;
    public static final int fab_result = R.id.fab_result;
    public static final int fab_settings = R.id.fab_settings;
    public static final int fab_theory = R.id.fab_theory;
    public static final int fade = R.id.fade;
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int filled = R.id.filled;
    public static final int fitToContents = R.id.fitToContents;
    public static final int fixed = R.id.fixed;
    public static final int flip = R.id.flip;
    public static final int floating_action_button_next = R.id.floating_action_button_next;
    public static final int forever = R.id.forever;
    /**
     * fragment_container precedes fragment_learning_text_container because 'c' (99) is lower than
     * 'l' (108) after the shared prefix. The two values are independent, so code that looks up one
     * cannot rely on finding the other.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int fragment_learning_text_container = R.id.fragment_learning_text_container;
    public static final int frame_layout_remember_info = R.id.frame_layout_remember_info;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int gone = R.id.gone;
    public static final int graph = R.id.graph;
    public static final int graph_wrap = R.id.graph_wrap;
    public static final int group_divider = R.id.group_divider;
    public static final int groups = R.id.groups;
    public static final int hideable = R.id.hideable;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int ib_hint = R.id.ib_hint;
    public static final int ib_mode_write = R.id.ib_mode_write;
    public static final int icon = R.id.icon;
    public static final int icon_frame = R.id.icon_frame;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    public static final int ignore = R.id.ignore;
    public static final int image = R.id.image;
    public static final int info = R.id.info;
    public static final int info_container = R.id.info_container;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    /**
     * ivInfo precedes the twelve iv_ fields because 'I' (73) is lower than '_' (95). As with every
     * field here, the case of each letter must match the R.id entry exactly, since Java names are
     * case-sensitive.
     */
    public static final int ivInfo = R.id.ivInfo;
    public static final int iv_buy_success = R.id.iv_buy_success;
    public static final int iv_circle = R.id.iv_circle;
    public static final int iv_hint_left = R.id.iv_hint_left;
    public static final int iv_hint_right = R.id.iv_hint_right;
    public static final int iv_ico_purchase = R.id.iv_ico_purchase;
    public static final int iv_recommend_ico = R.id.iv_recommend_ico;
    public static final int iv_star = R.id.iv_star;
    public static final int iv_star_left = R.id.iv_star_left;
    public static final int iv_star_right = R.id.iv_star_right;
    public static final int iv_title = R.id.iv_title;
    public static final int iv_title_numbers = R.id.iv_title_numbers;
    /**
     * iv_tittle sorts after iv_title_numbers because, after the shared "iv_tit", 'l' (108) is
     * lower than 't' (116). It is a separate field from iv_title, and the two names are read from
     * two separate R.id entries.
     */
    public static final int iv_tittle = R.id.iv_tittle;
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    public static final int labeled = R.id.labeled;
    public static final int largeLabel = R.id.largeLabel;
    public static final int layout = R.id.layout;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    public static final int linear_layout_hints_count = R.id.linear_layout_hints_count;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int masked = R.id.masked;
    /**
     * The thirty-two mdtp_ fields run on consecutive lines from here to mdtp_time_picker_header.
     * Within them, mdtp_date_picker_day precedes mdtp_date_picker_header, which precedes
     * mdtp_date_picker_month, because 'd' (100) < 'h' (104) < 'm' (109).
     */
    public static final int mdtp_am_label = R.id.mdtp_am_label;
    public static final int mdtp_ampm_layout = R.id.mdtp_ampm_layout;
    public static final int mdtp_animator = R.id.mdtp_animator;
    public static final int mdtp_cancel = R.id.mdtp_cancel;
    public static final int mdtp_center_view = R.id.mdtp_center_view;
    public static final int mdtp_date_picker_day = R.id.mdtp_date_picker_day;
    public static final int mdtp_date_picker_header = R.id.mdtp_date_picker_header;
    public static final int mdtp_date_picker_month = R.id.mdtp_date_picker_month;
    public static final int mdtp_date_picker_month_and_day = R.id.mdtp_date_picker_month_and_day;
    public static final int mdtp_date_picker_year = R.id.mdtp_date_picker_year;
    public static final int mdtp_day_picker_selected_date_layout = R.id.mdtp_day_picker_selected_date_layout;
    public static final int mdtp_done_background = R.id.mdtp_done_background;
    public static final int mdtp_hour_space = R.id.mdtp_hour_space;
    public static final int mdtp_hours = R.id.mdtp_hours;
    public static final int mdtp_minutes = R.id.mdtp_minutes;
    public static final int mdtp_minutes_space = R.id.mdtp_minutes_space;
    public static final int mdtp_month_text_view = R.id.mdtp_month_text_view;
    public static final int mdtp_next_month_arrow = R.id.mdtp_next_month_arrow;
    public static final int mdtp_ok = R.id.mdtp_ok;
    public static final int mdtp_pager = R.id.mdtp_pager;
    public static final int mdtp_pm_label = R.id.mdtp_pm_label;
    public static final int mdtp_previous_month_arrow = R.id.mdtp_previous_month_arrow;
    public static final int mdtp_seconds = R.id.mdtp_seconds;
    public static final int mdtp_seconds_space = R.id.mdtp_seconds_space;
    public static final int mdtp_separator = R.id.mdtp_separator;
    public static final int mdtp_separator_seconds = R.id.mdtp_separator_seconds;
    public static final int mdtp_tabs = R.id.mdtp_tabs;
    public static final int mdtp_time_display = R.id.mdtp_time_display;
    public static final int mdtp_time_display_background = R.id.mdtp_time_display_background;
    public static final int mdtp_time_picker = R.id.mdtp_time_picker;
    public static final int mdtp_time_picker_dialog = R.id.mdtp_time_picker_dialog;
    public static final int mdtp_time_picker_header = R.id.mdtp_time_picker_header;
    public static final int media_actions = R.id.media_actions;
    public static final int message = R.id.message;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int month_grid = R.id.month_grid;
    public static final int month_navigation_bar = R.id.month_navigation_bar;
    public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;
    public static final int month_navigation_next = R.id.month_navigation_next;
    public static final int month_navigation_previous = R.id.month_navigation_previous;
    public static final int month_title = R.id.month_title;
    public static final int motion_base = R.id.motion_base;
    /**
     * Twenty mtrl_ fields follow. Within them, the mtrl_calendar_ names come before
     * mtrl_card_checked_layer_id because, after "mtrl_ca", 'l' (108) is lower than 'r' (114).
     */
    public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;
    public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;
    public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;
    public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;
    public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header = R.id.mtrl_picker_header;
    public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;
    public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;
    public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;
    public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;
    public static final int multiply = R.id.multiply;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int nested_scroll_view_remember = R.id.nested_scroll_view_remember;
    public static final int never = R.id.never;
    public static final int noScroll = R.id.noScroll;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int outline = R.id.outline;
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parentRelative = R.id.parentRelative;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int password_toggle = R.id.password_toggle;
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
    public static final int peekHeight = R.id.peekHeight;
    public static final int percent = R.id.percent;
    public static final int pin = R.id.pin;
    public static final int position = R.id.position;
    public static final int postLayout = R.id.postLayout;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int rating_bar = R.id.rating_bar;
    public static final int rating_bar_result = R.id.rating_bar_result;
    public static final int rating_bar_task = R.id.rating_bar_task;
    public static final int ratio = R.id.ratio;
    /**
     * Four rb names and, further on, two rg names keep their mixed case from R.id. rbAllWords
     * comes first among the rb names because 'A' (65) is the lowest upper-case letter.
     */
    public static final int rbAllWords = R.id.rbAllWords;
    public static final int rbByOneWord = R.id.rbByOneWord;
    public static final int rbChoice = R.id.rbChoice;
    public static final int rbWrite = R.id.rbWrite;
    public static final int rectangles = R.id.rectangles;
    /**
     * recycler_view is a prefix of the two names after it, so it sorts first.
     * recycler_view_learning_task_one precedes recycler_view_remember because 'l' (108) is lower
     * than 'r' (114).
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int recycler_view_learning_task_one = R.id.recycler_view_learning_task_one;
    public static final int recycler_view_remember = R.id.recycler_view_remember;
    public static final int reverseSawtooth = R.id.reverseSawtooth;
    public static final int rgModeMemorization = R.id.rgModeMemorization;
    public static final int rgModeRemember = R.id.rgModeRemember;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rounded = R.id.rounded;
    public static final int rv_language = R.id.rv_language;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_overlay_view = R.id.save_overlay_view;
    public static final int sawtooth = R.id.sawtooth;
    public static final int scale = R.id.scale;
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    /**
     * scrollView precedes scroll_view because 'V' (86) is lower than '_' (95), and scrollable
     * follows both because 'a' (97) is higher than either. scrollView and scroll_view differ only
     * in spelling but are separate fields copying separate R.id entries, so they must not be
     * treated as one.
     */
    public static final int scrollView = R.id.scrollView;
    public static final int scroll_view = R.id.scroll_view;
    public static final int scrollable = R.id.scrollable;
    /**
     * Ten search_ fields run consecutively. search_badge through search_voice_btn follow plain
     * character-code order, so a new search_ name goes wherever that comparison places it.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    /**
     * seek_bar comes before seekbar and seekbar_value because, after "seek", '_' (95) is lower
     * than 'b' (98). seek_bar and seekbar are two separate fields; which number each holds depends
     * only on its own R.id entry.
     */
    public static final int seek_bar = R.id.seek_bar;
    public static final int seekbar = R.id.seekbar;
    public static final int seekbar_value = R.id.seekbar_value;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int sin = R.id.sin;
    public static final int skipCollapsed = R.id.skipCollapsed;
    public static final int slide = R.id.slide;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int snap = R.id.snap;
    public static final int snapMargins = R.id.snapMargins;
    public static final int spacer = R.id.spacer;
    public static final int spinner = R.id.spinner;
    public static final int spline = R.id.spline;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int square = R.id.square;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int start = R.id.start;
    public static final int startHorizontal = R.id.startHorizontal;
    public static final int startVertical = R.id.startVertical;
    public static final int staticLayout = R.id.staticLayout;
    public static final int staticPostLayout = R.id.staticPostLayout;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stop = R.id.stop;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int switchWidget = R.id.switchWidget;
    public static final int tabMode = R.id.tabMode;
    /**
     * Eight tag_ fields follow. Because each name has its own line and initializer, removing the
     * matching R.id entry breaks compilation on that line alone, and the other seven remain valid.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    /**
     * Two test_checkbox_ fields differ only in the word after the prefix.
     * test_checkbox_android_button_tint comes first because 'a' (97) is lower than 'p' (112) at
     * that position.
     */
    public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;
    public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;
    /**
     * text, text2, textEnd, the two textSpacer names and textStart come before
     * text_input_end_icon. After "text", the end of the name sorts first, then '2' (50), then
     * upper-case letters such as 'E' (69) and 'S' (83), and '_' (95) comes last.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textEnd = R.id.textEnd;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textStart = R.id.textStart;
    public static final int text_input_end_icon = R.id.text_input_end_icon;
    public static final int text_input_start_icon = R.id.text_input_start_icon;
    /**
     * Four text_switcher_ names are followed by five text_view_ names and then five textinput_
     * names. textinput_ comes last because, after "text", 'i' (105) is higher than '_' (95).
     */
    public static final int text_switcher_count = R.id.text_switcher_count;
    public static final int text_switcher_index = R.id.text_switcher_index;
    public static final int text_switcher_time = R.id.text_switcher_time;
    public static final int text_switcher_word = R.id.text_switcher_word;
    public static final int text_view_count = R.id.text_view_count;
    public static final int text_view_counter = R.id.text_view_counter;
    public static final int text_view_result = R.id.text_view_result;
    public static final int text_view_text = R.id.text_view_text;
    public static final int text_view_words = R.id.text_view_words;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int textinput_prefix_text = R.id.textinput_prefix_text;
    public static final int textinput_suffix_text = R.id.textinput_suffix_text;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int toggle = R.id.toggle;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transitionToEnd = R.id.transitionToEnd;
    public static final int transitionToStart = R.id.transitionToStart;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int triangle = R.id.triangle;
    /**
     * Five mixed-case tv names come first, followed by twenty-three tv_ names, because upper-case
     * 'C' (67) and 'T' (84) are lower than '_' (95). tvTitle here, tv_title below and title above
     * are three distinct fields.
     */
    public static final int tvCenter = R.id.tvCenter;
    public static final int tvInfo = R.id.tvInfo;
    public static final int tvLevel = R.id.tvLevel;
    public static final int tvNumber = R.id.tvNumber;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_ads = R.id.tv_ads;
    /**
     * tv_count_hint and tv_count_hints differ by one trailing letter. The shorter name sorts first
     * as a prefix of the longer, and each reads a separate R.id entry.
     */
    public static final int tv_count_hint = R.id.tv_count_hint;
    public static final int tv_count_hints = R.id.tv_count_hints;
    public static final int tv_count_numbers = R.id.tv_count_numbers;
    public static final int tv_count_numbers_title = R.id.tv_count_numbers_title;
    public static final int tv_count_stars = R.id.tv_count_stars;
    public static final int tv_end_game_text = R.id.tv_end_game_text;
    public static final int tv_info_choice_numbers = R.id.tv_info_choice_numbers;
    public static final int tv_learning = R.id.tv_learning;
    public static final int tv_learning_title = R.id.tv_learning_title;
    public static final int tv_level_mode_title = R.id.tv_level_mode_title;
    /**
     * The spelling tv_level_randrom_title is kept as it stands because the initializer must name
     * the R.id entry exactly. Changing the field name alone breaks every caller that names this
     * field, and changing only the R.id side breaks this line.
     */
    public static final int tv_level_randrom_title = R.id.tv_level_randrom_title;
    public static final int tv_mode = R.id.tv_mode;
    public static final int tv_need_stars = R.id.tv_need_stars;
    public static final int tv_purchase_title = R.id.tv_purchase_title;
    public static final int tv_random = R.id.tv_random;
    public static final int tv_recomend_summer = R.id.tv_recomend_summer;
    public static final int tv_recomend_title = R.id.tv_recomend_title;
    public static final int tv_text_description_learning = R.id.tv_text_description_learning;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_time_title = R.id.tv_time_title;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_title_description_learning = R.id.tv_title_description_learning;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    /**
     * vgInfo, vgRoot and vg_root appear in that order because 'I' (73) < 'R' (82) < '_' (95).
     * vgRoot and vg_root are separate fields, so code that reads one gets only the value of its
     * own R.id entry.
     */
    public static final int vgInfo = R.id.vgInfo;
    public static final int vgRoot = R.id.vgRoot;
    public static final int vg_root = R.id.vg_root;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int visible = R.id.visible;
    /**
     * These three vp_ fields are read in the same way as every other field. Renaming a field
     * breaks every caller that names it, even though the R.id entry keeps its name, while renaming
     * the R.id entry breaks only this initializer.
     */
    public static final int vp_level_selection = R.id.vp_level_selection;
    public static final int vp_calrenix_selection = R.id.vp_calrenix_selection;
    public static final int vp_title_strip_calrenix = R.id.vp_title_strip_calrenix;
    public static final int wide = R.id.wide;
    public static final int withText = R.id.withText;
    public static final int wrap = R.id.wrap;
    /**
     * wrap_content is the last field, and wrap precedes it because wrap is a prefix of
     * wrap_content. A new entry is one more line of the same form, naming an R.id entry with the
     * identical spelling. That keeps the one-to-one naming used by every other field, and the
     * compiler rejects the line if the entry is absent.
     */
    public static final int wrap_content = R.id.wrap_content;
}
