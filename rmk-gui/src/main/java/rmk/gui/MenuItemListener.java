/*
 * Adapts a MenuItem to Swing's ActionListener, so each click on the menu entry runs execute().
 */
package rmk.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rmk.SPMenu.MenuItem;

public class MenuItemListener implements ActionListener  {
	private MenuItem menuItem;
	
	public MenuItemListener(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public void actionPerformed(ActionEvent e) {
		menuItem.execute();
	}
}
