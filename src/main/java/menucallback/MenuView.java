package menucallback;

import menuitem.MenuEntry;

public interface MenuView {
    /**
     * Receives the MenuEntry the user tapped.
     */
    void onMenuSelected(MenuEntry menuEntry);
}
