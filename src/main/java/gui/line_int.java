/*
 * Track for a keyframed integer: it builds one dot per vInt key, titled with the key's value, on
 * the first paint. After drawing the track it adds the current-time marker line.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import obteFen.vInt;
import obteFen.vKFInt;

public 	class line_int extends line{
	

	/**
	 * Set to the same timing object that was passed to line.
	 */
	gui_timing mytiming;

	public line_int(guiInteger gi,String titel,vKFInt f,gui_timing t){
		super(t);
		title = titel;


		mytiming = t;
		setKeys(f);
		addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
				repaint();
			}
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {
				repaint();
			}});
		this.setPreferredSize(new Dimension(100,15));
		repaint();
	}	
	
			
	/**
	 * Stays false until the first rebuild; paint uses it so the dots are built only once.
	 */
	boolean dotsRebuilt = false;
	
	/** we need to get dots out of Integers */
	public void rebuildDots() {
		// The cast expects the keys of the vKFInt given to the constructor to be vInt.
		vInt keyArray[] = (vInt[]) getkeys().getKeys();
		dots = new Vector();
		// a hover index into the old dots is void; the next draw finds the dot under the cursor
		mouseoverdot = -1;
		for (int i=0;i<keyArray.length;i++) {
			dots.add(new line_dot(this,mytiming,keyArray[i].time,""+keyArray[i].value));
		}
		repaint();
		dotsRebuilt = true;

		// Relabels the keyframing button from the keys after each rebuild.
		updateKeyframeButton();
		
	}
	
	public void paint(Graphics g) {
		if (!dotsRebuilt) this.rebuildDots();
		
		draw(g);
		g.setColor(guiSettings.layertitle2);
		// Drawn after the track so the current-time line stays visible above the dots.
		g.drawLine(this.mytiming.settings.currenttimepixel,0,mytiming.settings.currenttimepixel,getHeight()-2);

	}

	
	
	
	
}
