/*
 * Declares named int constants and nothing else. The class is final and has no state or methods,
 * so code reads these values directly by field name.
 */
package unnamed;

public final class Dimension {
    /**
     * Each field is a static final int set from a literal, so Java copies the value into every
     * class that reads it at compile time. Changing a number here reaches only callers that are
     * recompiled.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f060057;

    public static final int compat_button_inset_vertical_material = 0x7f060058;

    public static final int compat_button_padding_horizontal_material = 0x7f060059;

    public static final int compat_button_padding_vertical_material = 0x7f06005a;

    public static final int compat_control_corner_material = 0x7f06005b;

    public static final int compat_notification_large_icon_max_height = 0x7f06005c;

    public static final int compat_notification_large_icon_max_width = 0x7f06005d;

    /**
     * Values increase in declaration order but jump between groups, here from 0x7f06005d to
     * 0x7f06008d. They are not a dense range, so no constant should be worked out from another by
     * adding an offset.
     */
    public static final int fastscroll_default_thickness = 0x7f06008d;

    public static final int fastscroll_margin = 0x7f06008e;

    public static final int fastscroll_minimum_range = 0x7f06008f;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060097;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060098;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f060099;

    public static final int notification_action_icon_size = 0x7f0600ca;

    public static final int notification_action_text_size = 0x7f0600cb;

    public static final int notification_big_circle_margin = 0x7f0600cc;

    public static final int notification_content_margin_start = 0x7f0600cd;

    public static final int notification_large_icon_height = 0x7f0600ce;

    public static final int notification_large_icon_width = 0x7f0600cf;

    public static final int notification_main_column_padding_top = 0x7f0600d0;

    public static final int notification_media_narrow_margin = 0x7f0600d1;

    public static final int notification_right_icon_size = 0x7f0600d2;

    public static final int notification_right_side_padding_top = 0x7f0600d3;

    public static final int notification_small_icon_background_padding = 0x7f0600d4;

    public static final int notification_small_icon_size_as_large = 0x7f0600d5;

    public static final int notification_subtext_size = 0x7f0600d6;

    public static final int notification_top_pad = 0x7f0600d7;

    public static final int notification_top_pad_large_text = 0x7f0600d8;
}
