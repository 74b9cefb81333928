/*
 * Menu builder whose addSubMenu adds a regular item through addInternal and attaches a
 * SubMenuBuilder tied to this menu and that item. It returns the submenu for callers to fill.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class SubMenuMenuBuilder extends MenuBuilder {

    public SubMenuMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // addInternal must return a MenuItemImpl here, otherwise the cast throws ClassCastException.
        MenuItemImpl item = (MenuItemImpl) addInternal(group, id, categoryOrder, title);
        // The submenu is built with this menu as its parent and then set on the item, so both
        // links exist before it is returned.
        SubMenuBuilder wrappedSubMenu = new SubMenuBuilder(getContext(), this, item);
        item.setSubMenu(wrappedSubMenu);
        return wrappedSubMenu;
    }

}
