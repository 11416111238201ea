package menuitem;

/**
 * One side-menu entry: the shown title and the id MenuActivity.onMenuSelected switches on.
 */
public class MenuEntry {
    private String menuName;
    private int menuId;

    public MenuEntry(String menuName, int menuId) {
        this.menuName = menuName;
        this.menuId = menuId;
    }

    public int getMenu_id() {
        return menuId;
    }

    public String getMenu_name() {
        return menuName;
    }
}
