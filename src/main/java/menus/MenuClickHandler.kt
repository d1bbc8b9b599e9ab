package menus

import androidx.appcompat.widget.Toolbar

/** A toolbar's menu clicks. */
interface MenuClickHandler : Toolbar.OnMenuItemClickListener
