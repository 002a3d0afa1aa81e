package gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Holds the key lines of a timing panel, stacked, as tall as they are together so that its
 * scroll pane can scroll them.
 */
public class gui_timingPane extends JPanel {
	gui_timingPane() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	public Dimension getPreferredSize() {
		int h = 0;
		for (Component c : getComponents())
			h += c.getPreferredSize().height;
		return new Dimension(guiSettings.windowWidth - 40, h);
	}
}
