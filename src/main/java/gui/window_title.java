/*
 * Panel that paints a title string in the big GUI font over a filled background, with colours
 * taken from the GUI settings unless the three-argument constructor sets them.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class window_title extends JPanel {

	String txt = "";

	public window_title(String tx) {
		txt = tx;
	}

	public window_title(String tx, Color f, Color b) {
		txt = tx;
		bg = b;
		fg = f;
	}

	/**
	 * Field initializers run before constructor bodies, so the colours passed to the
	 * three-argument constructor replace these defaults.
	 */
	Color bg = guiSettings.layer_background;
	Color fg = guiSettings.layertitle;

	public void paint(Graphics g) {
		Graphics2D gd = (Graphics2D) g;
		g.setColor(bg);
		gd.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(fg);
		g.setFont(guiSettings.mybigfont);
		g.drawString(txt, 20, 30);
	}
}
