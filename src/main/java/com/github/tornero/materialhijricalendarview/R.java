package com.github.tornero.materialhijricalendarview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int coordinatorLayoutStyle=0x7f040081;
    public static final int font=0x7f0400aa;
    public static final int fontProviderAuthority=0x7f0400ac;
    public static final int fontProviderCerts=0x7f0400ad;
    public static final int fontProviderFetchStrategy=0x7f0400ae;
    public static final int fontProviderFetchTimeout=0x7f0400af;
    public static final int fontProviderPackage=0x7f0400b0;
    public static final int fontProviderQuery=0x7f0400b1;
    public static final int fontStyle=0x7f0400b2;
    public static final int fontWeight=0x7f0400b3;
    public static final int keylines=0x7f0400cf;
    public static final int layout_anchor=0x7f0400d2;
    public static final int layout_anchorGravity=0x7f0400d3;
    public static final int layout_behavior=0x7f0400d4;
    public static final int layout_dodgeInsetEdges=0x7f040100;
    public static final int layout_insetEdge=0x7f040109;
    public static final int layout_keyline=0x7f04010a;
    public static final int mcv_arrowColor=0x7f04011d;
    public static final int mcv_dateTextAppearance=0x7f04011e;
    public static final int mcv_firstDayOfWeek=0x7f04011f;
    public static final int mcv_headerTextAppearance=0x7f040120;
    public static final int mcv_leftArrowMask=0x7f040121;
    public static final int mcv_monthLabels=0x7f040122;
    public static final int mcv_rightArrowMask=0x7f040123;
    public static final int mcv_selectionColor=0x7f040124;
    public static final int mcv_showOtherDates=0x7f040125;
    public static final int mcv_tileSize=0x7f040126;
    public static final int mcv_weekDayLabels=0x7f040127;
    public static final int mcv_weekDayTextAppearance=0x7f040128;
    public static final int statusBarBackground=0x7f040164;

    private attr() {
    }
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=0x7f050000;

    private bool() {
    }
  }
  public static final class color {
    public static final int mcv_text_date_dark=0x7f06006d;
    public static final int mcv_text_date_light=0x7f06006e;
    public static final int notification_action_color_filter=0x7f06006f;
    public static final int notification_icon_bg_color=0x7f060070;
    public static final int notification_material_background_media_default_color=0x7f060071;
    public static final int primary_text_default_material_dark=0x7f060076;
    public static final int ripple_material_light=0x7f06007b;
    public static final int secondary_text_default_material_dark=0x7f06007c;
    public static final int secondary_text_default_material_light=0x7f06007d;

    private color() {
    }
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material=0x7f070054;
    public static final int compat_button_inset_vertical_material=0x7f070055;
    public static final int compat_button_padding_horizontal_material=0x7f070056;
    public static final int compat_button_padding_vertical_material=0x7f070057;
    public static final int compat_control_corner_material=0x7f070058;
    public static final int notification_action_icon_size=0x7f070092;
    public static final int notification_action_text_size=0x7f070093;
    public static final int notification_big_circle_margin=0x7f070094;
    public static final int notification_content_margin_start=0x7f070095;
    public static final int notification_large_icon_height=0x7f070096;
    public static final int notification_large_icon_width=0x7f070097;
    public static final int notification_main_column_padding_top=0x7f070098;
    public static final int notification_media_narrow_margin=0x7f070099;
    public static final int notification_right_icon_size=0x7f07009a;
    public static final int notification_right_side_padding_top=0x7f07009b;
    public static final int notification_small_icon_background_padding=0x7f07009c;
    public static final int notification_small_icon_size_as_large=0x7f07009d;
    public static final int notification_subtext_size=0x7f07009e;
    public static final int notification_top_pad=0x7f07009f;
    public static final int notification_top_pad_large_text=0x7f0700a0;

    private dimen() {
    }
  }
  public static final class drawable {
    public static final int mcv_action_next=0x7f080096;
    public static final int mcv_action_previous=0x7f080097;
    public static final int notification_action_background=0x7f08009d;
    public static final int notification_bg=0x7f08009e;
    public static final int notification_bg_low=0x7f08009f;
    public static final int notification_bg_low_normal=0x7f0800a0;
    public static final int notification_bg_low_pressed=0x7f0800a1;
    public static final int notification_bg_normal=0x7f0800a2;
    public static final int notification_bg_normal_pressed=0x7f0800a3;
    public static final int notification_icon_background=0x7f0800a4;
    public static final int notification_template_icon_bg=0x7f0800a5;
    public static final int notification_template_icon_low_bg=0x7f0800a6;
    public static final int notification_tile_bg=0x7f0800a7;
    public static final int notify_panel_notification_icon_bg=0x7f0800a8;

    private drawable() {
    }
  }
  public static final class id {
    public static final int action0=0x7f090007;
    public static final int action_container=0x7f09000f;
    public static final int action_divider=0x7f090011;
    public static final int action_image=0x7f090012;
    public static final int action_text=0x7f090018;
    public static final int actions=0x7f090019;
    public static final int async=0x7f09002a;
    public static final int blocking=0x7f09002f;
    public static final int bottom=0x7f090030;
    public static final int cancel_action=0x7f090044;
    public static final int chronometer=0x7f090054;
    public static final int end=0x7f090074;
    public static final int end_padder=0x7f09007a;
    public static final int forever=0x7f090088;
    public static final int friday=0x7f090089;
    public static final int icon=0x7f090094;
    public static final int icon_group=0x7f090095;
    public static final int info=0x7f09009c;
    public static final int italic=0x7f0900a0;
    public static final int left=0x7f0900a3;
    public static final int line1=0x7f0900a5;
    public static final int line3=0x7f0900a6;
    public static final int mcv_pager=0x7f0900ae;
    public static final int media_actions=0x7f0900af;
    public static final int monday=0x7f0900b3;
    public static final int none=0x7f0900c2;
    public static final int normal=0x7f0900c3;
    public static final int notification_background=0x7f0900c4;
    public static final int notification_main_column=0x7f0900c5;
    public static final int notification_main_column_container=0x7f0900c6;
    public static final int right=0x7f0900da;
    public static final int right_icon=0x7f0900db;
    public static final int right_side=0x7f0900dc;
    public static final int saturday=0x7f0900dd;
    public static final int start=0x7f090106;
    public static final int status_bar_latest_event_content=0x7f09010c;
    public static final int sunday=0x7f09010f;
    public static final int tag_transition_group=0x7f090119;
    public static final int text=0x7f09011a;
    public static final int text2=0x7f09011b;
    public static final int thursday=0x7f090127;
    public static final int time=0x7f090128;
    public static final int title=0x7f090129;
    public static final int top=0x7f09012d;
    public static final int tuesday=0x7f090135;
    public static final int wednesday=0x7f09013e;

    private id() {
    }
  }
  public static final class integer {
    public static final int cancel_button_image_alpha=0x7f0a0004;
    public static final int status_bar_notification_info_maxnum=0x7f0a000a;

    private integer() {
    }
  }
  public static final class layout {
    public static final int notification_action=0x7f0b004f;
    public static final int notification_action_tombstone=0x7f0b0050;
    public static final int notification_media_action=0x7f0b0051;
    public static final int notification_media_cancel_action=0x7f0b0052;
    public static final int notification_template_big_media=0x7f0b0053;
    public static final int notification_template_big_media_custom=0x7f0b0054;
    public static final int notification_template_big_media_narrow=0x7f0b0055;
    public static final int notification_template_big_media_narrow_custom=0x7f0b0056;
    public static final int notification_template_custom_big=0x7f0b0057;
    public static final int notification_template_icon_group=0x7f0b0058;
    public static final int notification_template_lines_media=0x7f0b0059;
    public static final int notification_template_media=0x7f0b005a;
    public static final int notification_template_media_custom=0x7f0b005b;
    public static final int notification_template_part_chronometer=0x7f0b005c;
    public static final int notification_template_part_time=0x7f0b005d;

    private layout() {
    }
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow=0x7f0e004d;

    private string() {
    }
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification=0x7f0f00f5;
    public static final int TextAppearance_Compat_Notification_Info=0x7f0f00f6;
    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0f00f7;
    public static final int TextAppearance_Compat_Notification_Line2=0x7f0f00f8;
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0f00f9;
    public static final int TextAppearance_Compat_Notification_Media=0x7f0f00fa;
    public static final int TextAppearance_Compat_Notification_Time=0x7f0f00fb;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0f00fc;
    public static final int TextAppearance_Compat_Notification_Title=0x7f0f00fd;
    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0f00fe;
    public static final int TextAppearance_MaterialCalendarWidget_Date=0x7f0f0106;
    public static final int TextAppearance_MaterialCalendarWidget_Header=0x7f0f0107;
    public static final int TextAppearance_MaterialCalendarWidget_WeekDay=0x7f0f0108;
    public static final int Widget_Compat_NotificationActionContainer=0x7f0f0178;
    public static final int Widget_Compat_NotificationActionText=0x7f0f0179;
    public static final int Widget_Support_CoordinatorLayout=0x7f0f0185;

    private style() {
    }
  }
  public static final class styleable {
    public static final int[] CoordinatorLayout={
      0x7f0400cf, 0x7f040164
    };
    public static final int CoordinatorLayout_keylines=0x00000000;
    public static final int CoordinatorLayout_statusBarBackground=0x00000001;
    public static final int[] CoordinatorLayout_Layout={
      0x010100b3, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4,
      0x7f040100, 0x7f040109, 0x7f04010a
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity=0x00000000;
    public static final int CoordinatorLayout_Layout_layout_anchor=0x00000001;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity=0x00000002;
    public static final int CoordinatorLayout_Layout_layout_behavior=0x00000003;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=0x00000004;
    public static final int CoordinatorLayout_Layout_layout_insetEdge=0x00000005;
    public static final int CoordinatorLayout_Layout_layout_keyline=0x00000006;
    public static final int[] FontFamily={
      0x7f0400ac, 0x7f0400ad, 0x7f0400ae, 0x7f0400af,
      0x7f0400b0, 0x7f0400b1
    };
    public static final int FontFamily_fontProviderAuthority=0;
    public static final int FontFamily_fontProviderCerts=1;
    public static final int FontFamily_fontProviderFetchStrategy=2;
    public static final int FontFamily_fontProviderFetchTimeout=3;
    public static final int FontFamily_fontProviderPackage=4;
    public static final int FontFamily_fontProviderQuery=5;
    public static final int[] FontFamilyFont={
      0x01010532, 0x01010533, 0x0101053f, 0x7f0400aa,
      0x7f0400b2, 0x7f0400b3
    };
    public static final int FontFamilyFont_android_font=0;
    public static final int FontFamilyFont_android_fontStyle=2;
    public static final int FontFamilyFont_android_fontWeight=1;
    public static final int FontFamilyFont_font=3;
    public static final int FontFamilyFont_fontStyle=4;
    public static final int FontFamilyFont_fontWeight=5;
    public static final int[] MaterialHijriCalendarView={
      0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120,
      0x7f040121, 0x7f040122, 0x7f040123, 0x7f040124,
      0x7f040125, 0x7f040126, 0x7f040127, 0x7f040128
    };
    public static final int MaterialHijriCalendarView_mcv_arrowColor=0x00000000;
    public static final int MaterialHijriCalendarView_mcv_dateTextAppearance=0x00000001;
    public static final int MaterialHijriCalendarView_mcv_firstDayOfWeek=0x00000002;
    public static final int MaterialHijriCalendarView_mcv_headerTextAppearance=0x00000003;
    public static final int MaterialHijriCalendarView_mcv_leftArrowMask=0x00000004;
    public static final int MaterialHijriCalendarView_mcv_monthLabels=0x00000005;
    public static final int MaterialHijriCalendarView_mcv_rightArrowMask=0x00000006;
    public static final int MaterialHijriCalendarView_mcv_selectionColor=0x00000007;
    public static final int MaterialHijriCalendarView_mcv_showOtherDates=0x00000008;
    public static final int MaterialHijriCalendarView_mcv_tileSize=0x00000009;
    public static final int MaterialHijriCalendarView_mcv_weekDayLabels=0x0000000a;
    public static final int MaterialHijriCalendarView_mcv_weekDayTextAppearance=0x0000000b;

    private styleable() {
    }
  }
}
