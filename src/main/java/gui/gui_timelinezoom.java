/*
 * A horizontal bar whose filled left part shows the timing panel's zoom as a fraction of the bar's
 * width. Dragging sets the zoom to the pointer's x divided by the width and passes it on to the
 * timing panel. Painting clamps the stored zoom into 0.0001..1, then draws the fill, the zoom
 * value and the pixels per second.
 */
package gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class gui_timelinezoom extends JPanel {
	gui_timing mytiming;
	int posx=-1;
	gui_timelinezoom(gui_timing t) {
		mytiming=t;
		addMouseMotionListener(new MouseMotionListener(){
			@Override
			public void mouseDragged(MouseEvent e) {
				posx=e.getX();
				// Example: dragging to x=50 on a 200 px bar gives a zoom of 0.25. Negative x, or x
				// past the width, leaves the zoom outside 0..1 until the next paint clamps it.
				mytiming.settings.zoom = ((float)posx)/getWidth();
				repaint();
				mytiming.setzoom(mytiming.settings.zoom);
			}

			@Override
			public void mouseMoved(MouseEvent e) {				
			}
			
		});
	}
	
	public void paint(Graphics g) {
	
	// The clamp writes back into the shared settings, so painting can change the stored zoom. A
	// value below 0 is raised to 0.0001 rather than to 0.
	if (mytiming.settings.zoom<0) 
		mytiming.settings.zoom = 0.0001f;
		if (mytiming.settings.zoom>1) 
			mytiming.settings.zoom = 1f;
		posx = (int) (mytiming.settings.zoom*getWidth());
		Graphics2D gd = (Graphics2D) g;
	g.setColor(guiSettings.layertitle2);
	g.fillRect(0, 0, getWidth(), getHeight());
	
	g.setColor(guiSettings.layertitle);
	g.fillRect(0, 0, posx, getHeight());
	
	g.setColor(guiSettings.timelineborder);
	g.drawRect(0, 0, getWidth()-1, getHeight()-1);
	g.setFont(guiSettings.mysmallfont);
	g.setColor(guiSettings.white);
	g.drawString("zoom: "+mytiming.settings.zoom,5,getHeight()-5);
	g.drawString("pps: "+mytiming.getPixelPerSecond(),getWidth()-80,getHeight()-5);
	}
}
