/*
 * Builds a top-level menu that has one submenu per analyzer service provider with a Swing
 * interface. Each submenu gets one entry per MenuItem child, and choosing the entry runs that item
 * through MenuItemListener. Other providers, and children that are not MenuItems, get nothing.
 */
package rmk.gui;

import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import rmk.SPInterfaces.Analyzer;
import rmk.SPInterfaces.AnalyzerSwing;
import rmk.SPMenu.MenuItem;
import rmk.SPMenu.SPMenuChild;
import rmk.SPMenu.UserInterface;
import rmk.core.AnalyzerService;

/**
 * Class for creating the menu from the Analyzers services providers
 */
public class MenuCreator {
	/**
	 * Method which creates the menu for the GUI from the service providers
	 * @return menu from the GUI
	 */
	public static JMenu getMenu(UserInterface userInterface) {
		JMenu jMenu = new JMenu();
		ArrayList<String> svcProvNames = AnalyzerService.getInstance().getSrvProvNames();
		// Providers are fetched by the same index as their names, so the name list and the
		// provider list are assumed to line up.
		for (int idx = 0; idx < svcProvNames.size(); idx++) {
			Analyzer analyzer = AnalyzerService.getInstance().getSrvProv(idx);
			// Initialized with the user interface before its menu children are read, for every
			// Swing analyzer.
			if (analyzer instanceof AnalyzerSwing) {
				((AnalyzerSwing)analyzer).initAnalyzerSwing(userInterface);
				
				JMenu newMenu = new JMenu(analyzer.getName());
				jMenu.add(newMenu);
				
				for (SPMenuChild sPMenuChild : analyzer.getSPMenuChilds()) {
					if (sPMenuChild instanceof MenuItem) {
						MenuItem menuItem = (MenuItem)sPMenuChild;
						JMenuItem jMenuItem = new JMenuItem(menuItem.getLabel());
						newMenu.add(jMenuItem);
						jMenuItem.addActionListener(new MenuItemListener(menuItem));
					}
				}
			}
		}
		
		// The returned menu has no label of its own; callers must set one if they need it.
		return jMenu;
	}
}
