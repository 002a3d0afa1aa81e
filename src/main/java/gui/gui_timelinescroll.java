/*
 * A horizontal scroll bar for a gui_timing, with a knob whose width follows zoom and whose
 * position follows scrolltime. scrollStartx is the knob's resting left edge. During a drag, diff
 * holds how far the pointer has gone left of where it last hovered, and the knob is drawn at
 * scrollStartx - diff. Each drag event sends a new scroll time to mytiming, and release folds diff
 * into scrollStartx.
 */
package gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class gui_timelinescroll extends JPanel {
	gui_timing mytiming;
	int startx;
	int diff=0;
	gui_timelinescroll(gui_timing t){
		mytiming=t;
		
		this.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {
				// Start 50 with the pointer moved 20 to the right gives diff -20 and a new start
				// of 70.
				scrollStartx-=diff;
				diff=0;
				repaint();
				
				System.out.println("released");
			}
		});
		
		this.addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent e) {
				startx=e.getX();
        	}

			public void mouseDragged(MouseEvent e) {
				diff=(startx-e.getX());
				communicateScroll();
				repaint();
			}
		});
		updateScroll();
	}
	public float getareatimespan(){
		// Zoom times length: zoom 0.25 of a 200 s piece gives a 50 s window.
		return mytiming.getZoom()*mytiming.settings.length;
	}
	public void communicateScroll(){
		// The field scrollWidth (10) cancels the /10, so this reduces to length * knobX / width,
		// the inverse of updateScroll: width 400, length 200 and knob 100 give 50 s.
		mytiming.setScrollTime(((float)scrollWidth/((float)this.getWidth()))
				*mytiming.settings.length
				*(scrollStartx-diff)/10f);
	}
	
	int scrollWidth=10;
	private int scrollStartx=10;
	
	public void updateScroll(){
		// Example: 50 s of 200 s in a 400 px bar gives 100. getWidth is 0 before layout, so paint
		// reruns this once on its first call.
		scrollStartx=(int)((mytiming.settings.scrolltime/mytiming.settings.length)*this.getWidth());
	}
	
	private boolean calced=false;
	int min=0;
	public void paint(Graphics g){
		if (!calced){
			updateScroll();
			calced=true;
		}
		
		int p=scrollStartx-diff;
		// A local knob width that shadows the field communicateScroll uses.
		int scrollWidth=(int)(this.getWidth()*mytiming.getZoom());
		Graphics2D gd = (Graphics2D)g;
		g.setColor(guiSettings.layertitle2);
        g.fillRect(0,0,this.getWidth(),this.getHeight());
        
        g.setColor(guiSettings.layertitle);
        g.fillRect(p,0,scrollWidth,this.getHeight());
        
        g.setColor(guiSettings.timelineborder);
        g.drawRect(0,0,this.getWidth()-1,this.getHeight()-1);
        
        g.setFont(guiSettings.mysmallfont);
        g.setColor(guiSettings.white);
        g.drawString("scroll: "+mytiming.settings.scrolltime, 5, this.getHeight()-5);
	}
}
