/*
 * A round knob that shows and edits a keyframed float in the range 0..1. Its inner sector sweeps
 * 360 degrees times the value, and horizontal drags change the value by one hundredth per pixel.
 * On mouse release it rebuilds and repaints the keyframe line, if setKeyLine has attached one.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import obteFen.vKFFloat;

public class guiknob extends JPanel { 
	int fontwidth=-1;
	int fontpos = 0; 
int mouseStartDrag = -1;
	boolean mousedragging=false;
	int mousedragX=0;
	
	int valuebeforedrag=0;
	int value = 0;
	vKFFloat thefloat;
	line_float theLine;
	public void setKeyLine(line l) {
		// The cast requires a line_float. Passing any other line subclass throws
		// ClassCastException.
		theLine = (line_float)l;
	}
	public guiknob(vKFFloat f) {
		thefloat = f;
		setPreferredSize(new Dimension(35,45));
		setSize(35,45);
		
		
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				// The first drag event of a gesture records the start x and the float's value in
				// hundredths. Later events add the offset, so dragging 30 px from 0.4 gives 0.7.
				if (!mousedragging) { 
					mouseStartDrag=e.getX();
					valuebeforedrag =Math.round(thefloat.getValue()*100);
				}
				mousedragging  = true;
			
				mousedragX = e.getX();
				mousedragX = mousedragX-mouseStartDrag;
				value = valuebeforedrag + mousedragX;
				checkValue();
				repaint();
			}

			public void mouseMoved(MouseEvent e) {
			}
		});
		addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {				
			}

			public void mouseEntered(MouseEvent e) {
				
			}

			public void mouseExited(MouseEvent e) {
				
			}

			public void mousePressed(MouseEvent e) {
				
			}

			public void mouseReleased(MouseEvent e) {
				if (theLine!=null) {
					theLine.rebuildDots();
					theLine.repaint();
				}
				
				// Clearing the flag makes the next drag start a new gesture from the value the
				// float holds at that moment.
				mousedragging  = false;				
			}
			
		});
	}
	public void paint(Graphics g) {
		Graphics2D gd = (Graphics2D) g;
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		gd.setColor(guiSettings.layer); 
		gd.fillRect(0, 0, getWidth()+4, getHeight()+4);
		gd.setColor(guiSettings.layertitle);
		gd.fillArc(0, 0, getWidth(), getWidth(), 0, 360);
		gd.setColor(guiSettings.layertitle2);
		// Example: a value of 0.25 gives a 90 degree sector. The smaller disc drawn next covers
		// its centre, so only a ring segment shows.
		gd.fillArc(5, 5, getWidth()-10, getWidth()-10, 0, (int)(360*thefloat.getValue()));
		gd.setColor(guiSettings.layertitle);
		gd.fillArc(15, 15, getWidth()-30, getWidth()-30, 0, 360);
		gd.setColor(guiSettings.darkgrey);
		gd.setFont(guiSettings.myverysmallfont);

		// The font metrics are shared through guiSettings and are taken from whichever Graphics
		// paints first.
		if (guiSettings.myverysmallfontmetrics == null) {
			guiSettings.myverysmallfontmetrics = g.getFontMetrics(guiSettings.myverysmallfont);
		}
		
		// The title's width and centred position are measured once. A title as wide as the knob or
		// wider keeps fontpos at 0 and is drawn from the left edge.
		if (fontwidth==-1) {
			fontwidth =guiSettings.myverysmallfontmetrics.stringWidth(thefloat.getTitle());
			if (fontwidth<getWidth()) {
				fontpos=getWidth()/2-fontwidth/2;
			}
		}
		gd.drawString(thefloat.getTitle(),fontpos, getHeight());
	}
	/**
	 * Clamps to 0..100 hundredths before writing. For example, dragging 200 px right from 0.5
	 * stores 1.0, and dragging 80 px left from 0.5 stores 0.
	 */
	public void checkValue() {
		if (value > 100) {
			value=100;
		}
		if (value < 0) {
			value=0;
		}
		thefloat.setValue(((float)value)/100f);
	}
}
