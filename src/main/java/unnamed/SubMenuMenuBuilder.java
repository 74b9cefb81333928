package unnamed;

import android.content.Context;
import android.view.SubMenu;

public class SubMenuMenuBuilder extends MenuBuilderBase {

    public SubMenuMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // addItem must return a SubMenuBase here, otherwise the cast throws ClassCastException.
        SubMenuBase subMenu = (SubMenuBase) addItem(group, id, categoryOrder, title);
        SubMenuWrapper wrappedSubMenu = new SubMenuWrapper(getContext(), this, subMenu);
        subMenu.setSubMenu(wrappedSubMenu);
        return wrappedSubMenu;
    }

}
