/*
 * Shows an undecorated popup frame with a title, a text field and a select0r list, and lets the
 * user pick one row by typing and pressing keys. Each key release calls updatelist, which rebuilds
 * the rows from getList(type) by substring match on the typed text. Enter hands the highlighted
 * row's title to set, while Escape or loss of focus only disposes the frame. The subclasses in
 * this document supply the rows and the action by overriding getList and set.
 */
package gui;

import help.log;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class win_select0r {
	JFrame myFrame;
	JPanel toppanel = new JPanel();
	JTextField txt;
	String type = "";

	/**
	 * Holds the listed rows in items and the highlighted index in selectedItem; both the key
	 * handler and updatelist write them.
	 */
	select0r myselect0r;

	public win_select0r(JFrame parent, String title, String ty) {
		type = ty;
		myselect0r = new select0r();

		myFrame = new JFrame(parent.getGraphicsConfiguration());
		myFrame.setBackground(guiSettings.layer_background);
		window_title tit = new window_title(title);
		tit.setPreferredSize(new Dimension(280, 35));
		toppanel.add(tit);
		txt = new JTextField();
		txt.setPreferredSize(new Dimension(280, 25));
		txt.setBorder(BorderFactory.createLineBorder(guiSettings.layertitle, 3));
		txt.setFont(guiSettings.myfont);
		txt.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Escape closes the popup without calling set.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					myFrame.dispose();
				else if (e.getKeyCode() == KeyEvent.VK_ENTER && myselect0r.items.size() > 0) {
					// Enter takes the highlighted item and disposes the frame before set runs with
					// its title. With no row listed it does nothing.
					select0rItem sel = (select0rItem) myselect0r.items.get(myselect0r.selectedItem);
					String newpluginname = sel.title;
					log.add("add new layerplug:" + newpluginname);
					myFrame.dispose();
					set(newpluginname);
				}
				// The selection stays on the listed rows.
				if (e.getKeyCode() == KeyEvent.VK_DOWN && myselect0r.selectedItem < myselect0r.items.size() - 1) {
					myselect0r.selectedItem++;
					myselect0r.repaint();
				}
				if (e.getKeyCode() == KeyEvent.VK_UP && myselect0r.selectedItem > 0) {
					myselect0r.selectedItem--;
					myselect0r.repaint();
				}

			}

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// The rebuild also runs after arrow keys, but the text is then unchanged, so
				// updatelist keeps the selection they just moved.
				updatelist(txt.getText());
			}
		});
		toppanel.add(txt);
		toppanel.add(myselect0r);
		myFrame.add(toppanel);
		// An empty filter matches every row, so the list starts full.
		updatelist("");
		myFrame.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				log.add("close...");
				myFrame.dispose();
			}
		});
		// Placed 220 px right of and 100 px below the parent's top-left corner, 300 by 500 px.
		myFrame.setBounds(parent.getBounds().x + 220, parent.getBounds().y + 100, 300, 500);
		myFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		myFrame.setUndecorated(true);
		myFrame.setVisible(true);

	}

	/**
	 * Starts as a value that differs from the first filter "", so the first updatelist resets the
	 * selection to row 0.
	 */
	String oldfilter = "_";

	/**
	 * Each row holds the shown title in column 0, a value passed as addItem's third argument in
	 * column 1, and optional info text in column 2.
	 */
	public Object[][] getList(String s) {
		return null;
	}

	/**
	 * Receives the title of the row chosen with Enter; the frame is already disposed when this
	 * runs.
	 */
	public void set(String s) {

	}

	void updatelist(String _filter) {
		final String filter = _filter;
		// The selection returns to the top only when the text changed, so arrow-key moves survive
		// the rebuild.
		if (!filter.equals(oldfilter)) {
			myselect0r.selectedItem = 0;
		}
		oldfilter = filter;
		myselect0r.items = new Vector<select0rItem>();
		Object[][] listItems = getList(type);
		int c = 0;
		for (int i = 0; i < listItems.length; i++) {
			// Rows without a title are skipped.
			if (listItems[i][0] != null) {
				String s = new String((String) listItems[i][0]);
				filter.replace("\n", "");
				// Case-sensitive substring test: filter "blur" keeps "gaussblur" but drops "Blur".
				if (filter.equals("") || s.contains(filter)) {
					String info = "";
					// Rows with only two columns get empty info text.
					if (listItems[i].length > 2)
						info = (String) listItems[i][2];
					myselect0r.addItem(s, info, (String) listItems[i][1]);
					c++;
				}
			}
		}
		myselect0r.repaint();
	}

}
