/*
 * Stand-in for the SwingResourceManager helper that a GUI designer generates and no registry
 * serves: only getIcon, which the program calls, written for this project.
 */
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class SwingResourceManager {

	private static Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

	/**
	 * The icon of the class-path resource at path, read once and then taken from the cache.
	 */
	public static ImageIcon getIcon(Class<?> clazz, String path) {
		ImageIcon icon = icons.get(path);
		if (icon == null) {
			icon = new ImageIcon(clazz.getResource(path));
			icons.put(path, icon);
		}
		return icon;
	}
}
