package com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * What a TabAdapter hands VerticalTabLayout for each tab.
 */
public class VerticalTabData {

    /**
     * The look of a tab: text and background colours, normal and checked.
     */
    public static class TabView {
        final int textColor;
        final int textColorChecked;
        final int background;
        final int backgroundChecked;

        public TabView(int textColor, int textColorChecked, int background, int backgroundChecked) {
            this.textColor = textColor;
            this.textColorChecked = textColorChecked;
            this.background = background;
            this.backgroundChecked = backgroundChecked;
        }
    }

    /**
     * The data of a tab: its title.
     */
    public static class TabInfo {
        final String title;

        public TabInfo(String title) {
            this.title = title;
        }
    }
}
