package items;

/**
 * A row of the settings list. getType() is the row's id (the activity compares it with its row
 * ids); rows without an action (header, divider, info) answer -1.
 */
public abstract class ProfileItem {
    private final int type;

    ProfileItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static class HeaderItem extends ProfileItem {
        public final String title;

        public HeaderItem(String title) {
            super(-1);
            this.title = title;
        }
    }

    /** An editable value: label above, current value below. */
    public static class EditItem extends ProfileItem {
        public final String value, label;

        public EditItem(int id, String value, String label) {
            super(id);
            this.value = value;
            this.label = label;
        }
    }

    public static class DividerItem extends ProfileItem {
        public DividerItem() {
            super(-1);
        }
    }

    /** A tappable row with an icon, a title, an optional value and a line under it. */
    public static class ActionItem extends ProfileItem {
        public final String title, value;
        public final int iconRes;
        public final boolean divider;

        public ActionItem(int id, String title, String value, int iconRes, boolean divider) {
            super(id);
            this.title = title;
            this.value = value;
            this.iconRes = iconRes;
            this.divider = divider;
        }

        public ActionItem(int id, String title, int iconRes) {
            this(id, title, "", iconRes, true);
        }

        public ActionItem(int id, String title, int iconRes, boolean divider) {
            this(id, title, "", iconRes, divider);
        }
    }

    public static class SwitchItem extends ProfileItem {
        public final String title;
        public final int iconRes;
        public final boolean checked;

        public SwitchItem(int id, String title, int iconRes, boolean checked) {
            super(id);
            this.title = title;
            this.iconRes = iconRes;
            this.checked = checked;
        }
    }

    public static class InfoItem extends ProfileItem {
        public final String text;

        public InfoItem(String text) {
            super(-1);
            this.text = text;
        }
    }
}
