package androidx.core;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131689824;

        public static final int TextAppearance_Compat_Notification_Info = 2131689825;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689827;
        public static final int TextAppearance_Compat_Notification_Time = 2131689830;
        public static final int TextAppearance_Compat_Notification_Title = 2131689832;

        public static final int Widget_Compat_NotificationActionContainer = 2131690000;

        public static final int Widget_Compat_NotificationActionText = 2131690001;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131624181;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131427404;

        public static final int notification_action_tombstone = 2131427405;

        public static final int notification_template_custom_big = 2131427412;

        public static final int notification_template_icon_group = 2131427413;

        public static final int notification_template_part_chronometer = 2131427417;

        public static final int notification_template_part_time = 2131427418;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131296271;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131230734;

        public static final int action_divider = 2131230736;

        public static final int action_image = 2131230737;

        public static final int action_text = 2131230744;

        public static final int actions = 2131230745;
        public static final int async = 2131230758;

        public static final int chronometer = 2131230790;

        public static final int icon = 2131230867;

        public static final int icon_group = 2131230868;

        public static final int info = 2131230874;
        public static final int forever = 2131230857;

        public static final int blocking = 2131230765;

        public static final int italic = 2131230879;

        public static final int line1 = 2131230886;

        public static final int line3 = 2131230887;

        public static final int normal = 2131230946;

        public static final int notification_background = 2131230947;

        public static final int notification_main_column = 2131230948;

        public static final int notification_main_column_container = 2131230949;

        public static final int right_icon = 2131230975;

        public static final int right_side = 2131230976;

        public static final int tag_transition_group = 2131231038;

        public static final int tag_unhandled_key_event_manager = 2131231039;

        public static final int tag_unhandled_key_listeners = 2131231040;

        public static final int text = 2131231132;

        public static final int text2 = 2131231133;

        public static final int time = 2131231141;

        public static final int title = 2131231143;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131165318;

        public static final int notification_bg = 2131165319;

        public static final int notification_bg_low = 2131165320;

        public static final int notification_bg_low_normal = 2131165321;

        public static final int notification_bg_low_pressed = 2131165322;

        public static final int notification_bg_normal = 2131165323;

        public static final int notification_bg_normal_pressed = 2131165324;

        public static final int notification_icon_background = 2131165325;

        public static final int notification_template_icon_bg = 2131165326;

        public static final int notification_template_icon_low_bg = 2131165327;

        public static final int notification_tile_bg = 2131165328;

        public static final int notify_panel_notification_icon_bg = 2131165329;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099728;
        public static final int compat_button_inset_vertical_material = 2131099729;
        public static final int compat_button_padding_horizontal_material = 2131099730;
        public static final int compat_button_padding_vertical_material = 2131099731;
        public static final int compat_control_corner_material = 2131099732;

        public static final int compat_notification_large_icon_max_height = 2131099733;

        public static final int compat_notification_large_icon_max_width = 2131099734;

        public static final int notification_big_circle_margin = 2131099844;

        public static final int notification_action_icon_size = 2131099842;
        public static final int notification_action_text_size = 2131099843;
        public static final int notification_content_margin_start = 2131099845;
        public static final int notification_large_icon_height = 2131099846;
        public static final int notification_large_icon_width = 2131099847;

        public static final int notification_main_column_padding_top = 2131099848;

        public static final int notification_media_narrow_margin = 2131099849;

        public static final int notification_right_icon_size = 2131099850;

        public static final int notification_right_side_padding_top = 2131099851;

        public static final int notification_small_icon_background_padding = 2131099852;

        public static final int notification_small_icon_size_as_large = 2131099853;

        public static final int notification_subtext_size = 2131099854;

        public static final int notification_top_pad = 2131099855;

        public static final int notification_top_pad_large_text = 2131099856;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034303;

        public static final int notification_icon_bg_color = 2131034304;

        public static final int ripple_material_light = 2131034318;

        public static final int secondary_text_default_material_light = 2131034323;
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130903079;
        public static final int font = 2130903252;
        public static final int fontProviderAuthority = 2130903254;
        public static final int fontProviderCerts = 2130903255;
        public static final int fontProviderFetchStrategy = 2130903256;
        public static final int fontProviderFetchTimeout = 2130903257;
        public static final int fontProviderPackage = 2130903258;
        public static final int fontProviderQuery = 2130903259;
        public static final int fontStyle = 2130903260;
        public static final int fontVariationSettings = 2130903261;
        public static final int fontWeight = 2130903262;
        public static final int ttcIndex = 2130903563;
    }

    public static final class styleable {
        /**
         * This symbol is the offset where the {@link android.R.attr#color}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         */
        public static final int ColorStateListItem_android_color = 0;

        /**
         * This symbol is the offset where the {@link android.R.attr#alpha}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         */
        public static final int ColorStateListItem_android_alpha = 1;

        /**
         * This symbol is the offset where the {@link R.attr#alpha} attribute's value can be found
         * in the {@link #ColorStateListItem} array.
         */
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };

        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontVariationSettings,
                R.attr.fontWeight,
                R.attr.ttcIndex
        };
        /**
         * This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * This symbol is the offset where the {@link android.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * This symbol is the offset where the {@link android.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * This symbol is the offset where the {@link android.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
         * This symbol is the offset where the {@link R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_font = 5;
        /**
         * This symbol is the offset where the {@link R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontStyle = 6;
        /**
         * This symbol is the offset where the {@link R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
         * This symbol is the offset where the {@link R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontWeight = 8;
        /**
         * This symbol is the offset where the {@link R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * This symbol is the offset where the {@link R.attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         * This symbol is the offset where the {@link R.attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
         * This symbol is the offset where the {@link R.attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        /**
         * This symbol is the offset where the {@link R.attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        /**
         * This symbol is the offset where the {@link R.attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderPackage = 4;
        /**
         * This symbol is the offset where the {@link R.attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColorItem = { 16843173, 16844052 };
        /**
         * This symbol is the offset where the {@link android.R.attr#color}
         * attribute's value can be found in the {@link #GradientColorItem} array.
         */
        public static final int GradientColorItem_android_color = 0;
        /**
         * This symbol is the offset where the {@link android.R.attr#offset}
         * attribute's value can be found in the {@link #GradientColorItem} array.
         */
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] ColorStateListItem;
        public static final int[] GradientColor = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        /**
         * This symbol is the offset where the {@link android.R.attr#startColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_startColor = 0;
        /**
         * This symbol is the offset where the {@link android.R.attr#endColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_endColor = 1;
        /**
         * This symbol is the offset where the {@link android.R.attr#type}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_type = 2;
        /**
         * This symbol is the offset where the {@link android.R.attr#centerX}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_centerX = 3;
        /**
         * This symbol is the offset where the {@link android.R.attr#centerY}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_centerY = 4;
        /**
         * This symbol is the offset where the {@link android.R.attr#gradientRadius}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_gradientRadius = 5;
        /**
         * This symbol is the offset where the {@link android.R.attr#tileMode}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_tileMode = 6;
        /**
         * This symbol is the offset where the {@link android.R.attr#centerColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_centerColor = 7;
        /**
         * This symbol is the offset where the {@link android.R.attr#startX}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_startX = 8;
        /**
         * This symbol is the offset where the {@link android.R.attr#startY}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_startY = 9;
        /**
         * This symbol is the offset where the {@link android.R.attr#endX}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_endX = 10;
        /**
         * This symbol is the offset where the {@link android.R.attr#endY}
         * attribute's value can be found in the {@link #GradientColor} array.
         */
        public static final int GradientColor_android_endY = 11;

        static {
            ColorStateListItem = new int[]{
                    16843173, 16843551, R.attr.alpha
            };
        }

        private styleable() {
        }
    }
}
