/*
 * Track for a keyframed float: it turns each vFloat key into a dot titled with the key's value.
 * The dots are built on the first paint, and each paint then draws the current-time marker over
 * the track.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import obteFen.vBool;
import obteFen.vFloat;
import obteFen.vKFFloat;

public class line_float extends line {
	vBool theFloat;
	/**
	 * Set to the same timing object that was passed to line.
	 */
	gui_timing mytiming;
	public line_float(String titel,vKFFloat f,gui_timing t) {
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
	
	
	/** we need to get dots out of floats */
	public void rebuildDots() {
		dotsbuilt = true;
		// The cast expects the keys of the vKFFloat given to the constructor to be vFloat.
		vFloat keyArray[] = (vFloat[]) getkeys().getKeys();
		dots = new Vector();
		// a hover index into the old dots is void; the next draw finds the dot under the cursor
		mouseoverdot = -1;
		for (int i=0;i<keyArray.length;i++) {
			dots.add(new line_dot(this,mytiming,keyArray[i].time,""+keyArray[i].value));
		}
        System.out.println("float dots rebuilt");
		repaint();
		// Keeps the keyframing button label in step with keys after each rebuild.
		updateKeyframeButton();
	}
	boolean dotsbuilt = false;
	
	public void paint(Graphics g) {
		
		if (!dotsbuilt) this.rebuildDots();
		
		draw(g);
		g.setColor(guiSettings.layertitle2);
		// The marker is drawn after draw so it sits above the dots, at the current-time pixel held
		// by the timing settings.
		g.drawLine(this.mytiming.settings.currenttimepixel,0,mytiming.settings.currenttimepixel,getHeight()-2);


	}
	
}
