/*
 * Draws one timeline track for a keyframed value and lets the user select, drag and delete its
 * keys. Subclasses fill dots with one line_dot per key. draw paints the background, the dots, the
 * title strip and two toggle buttons, and records in mouseoverdot which dot lies under the mouse.
 * The mouse listeners share mousemovex, mousedragx, mouseoverdot and olddottime: a drag either
 * moves the hovered dot or stretches a selection band, and the release writes the move back
 * through keys.move. Methods that read keys assume setKeys has already been called.
 */
package gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPanel;

import obteFen.vKeyFramedType;
import obteFen.vKeyframed;

public 	class line extends JPanel{
	/**
	 * Width of the title strip; dots drawn within its first 100 pixels are painted over by it.
	 */
	static int titlewidth = 100;
	int mousemovex = -1;
	int mousedragx = -1;
	/**
	 * Time the dragged dot had before the drag started; -1 means no drag is in progress, so only
	 * the first mouseDragged event records it.
	 */
	float olddottime = -1;

	/** mouse over me?*/	
	boolean mouseOver = false;

	String title = "nix";

	Vector dots = new Vector();

	gui_timing mytiming;
	boolean mousedown;

	/** the keyframed thingy */
	private vKeyFramedType keys;
	/**
	 * Setting the keys also relabels the interpolation button, which reads from k at once.
	 */
	public void setKeys(vKeyFramedType k) {
		keys = k;
		updateinterTypeButton();
	}
	public vKeyFramedType getkeys() { return keys; }

	gui_button keyframedButton;
	gui_button interTypeButton;

	/**
	 * Each marked dot's key is removed by its time, and then the dots are rebuilt from the keys
	 * that remain.
	 */
	public void removeMarkedDots() {
		for (int i=0;i<dots.size();i++){
			line_dot dot  = (line_dot)dots.get(i);
			if (dot.marked) {
				keys.removeAt(dot.getTime());
			}
		}
		rebuildDots();
		repaint();
	}

	/** constructur */
	line(gui_timing time){

		mytiming = time;
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				// mouseoverdot was set by the last draw, so a drag that starts over a dot moves
				// that dot; otherwise the drag extends the selection band.
				if (mouseoverdot != -1) {
					line_dot d = (line_dot)dots.get(mouseoverdot);
					if (olddottime==-1)
						olddottime = d.getTime();
					float newtime = mytiming.getTimefromPixel(e.getX());
					d.settime(newtime);
				}
				else {
					mousedragx = e.getX();
				}
				repaint();
			}
			public void mouseMoved(MouseEvent e) {
				mousemovex = e.getX();
				mouseoverdot = -1;
				repaint();
			}
		});
		addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {
				mousedown = false;
				mousemovex = -1;
				mousedragx = -1;
				mouseoverdot = -1;
				repaint();
			}

			public void mouseExited(MouseEvent e) {
				mouseOver = false;
				repaint();
			}

			public void mousePressed(MouseEvent e) {
				mousedown = true;
				
			}

			// The key stored at olddottime moves to the time under the pointer; the drag state is
			// then reset so the next drag starts fresh.
			public void mouseReleased(MouseEvent e) {
				mousedown = false;
				/** we need mouseRelease on Mouse-OverDot time... */
				float newtime = mytiming.getTimefromPixel(e.getX());
				if (keys!=null)
					keys.move(olddottime,newtime);
				olddottime = -1;
				mousedragx = -1;
				mouseoverdot = -1;
				repaint();
			}

			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				repaint();
			}

		});	
		
		
		// enabled / disable keyframing...
		keyframedButton = new gui_button(" ",11,11);
		this.add(keyframedButton);
		keyframedButton.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			// Toggles keyframing on the shared keys object and relabels this button to match.
			public void mousePressed(MouseEvent e) {
				keys.setKeyframingEnabled(!keys.getKeyframingEnabled());
				updateKeyframeButton();
			}

			public void mouseReleased(MouseEvent e) {
				repaint();
			}});
		
		interTypeButton = new gui_button(" ",11,11);
		this.add(interTypeButton);
		interTypeButton.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}
			public void mouseEntered(MouseEvent e) {
			}
			public void mouseExited(MouseEvent e) {
			}
			public void mousePressed(MouseEvent e) {
				keys.changeInterpolationType();
				updateinterTypeButton();
			}
			public void mouseReleased(MouseEvent e) {
				repaint();
			}});
		
	}
	public void updateKeyframeButton() {
		if (keys.getKeyframingEnabled())
			keyframedButton.title = "k";
		else
		keyframedButton.title = " ";
		keyframedButton.repaint();
	}
	public void updateinterTypeButton() {
		// Only the absolute and linear types set a label; any other type keeps the previous label.
		if (keys.getInterpolationType()==vKeyframed.INTERPOLATION_ABSOLUTE)
			interTypeButton.title = "A";
		if (keys.getInterpolationType()==vKeyframed.INTERPOLATION_LINEAR)
			interTypeButton.title = "L";
		
		interTypeButton.repaint();
	}
	/**
	 * Index into dots of the first dot that draw found under the mouse, or -1. mouseMoved clears
	 * it so the next draw looks again.
	 */
	int mouseoverdot = -1;
	float mouseoverdotime = -1;

	public void rebuildDots() {
		System.out.println("rebuildDots not implemented...");
		
	}


	/** gui */
	public void draw(Graphics gd){

		boolean setCursor = false;
		
		gd.setFont(guiSettings.mysmallfont);
		updateinterTypeButton();
		if (mouseOver)
			gd.setColor(guiSettings.timelineborder);
		else
			gd.setColor(guiSettings.timelinebackground);
		gd.fillRect(0,0,getWidth(),getHeight());

		gd.setColor(guiSettings.layer_background);
		gd.drawLine(-1,getHeight()-1,getWidth(),getHeight()-1);

		gd.setColor(guiSettings.layertitle2);
		// Selection band from the last hover x to the current drag x.
		gd.fillRect(mousemovex,0, mousedragx - mousemovex,getHeight());

		line_dot olddot = null;

		if (keys.getKeyframingEnabled() ) {
		for (int i=0;i<dots.size();i++){
			line_dot dot  = (line_dot)dots.get(i);
			// While the button is down, a dot is marked only if it lies strictly between the hover
			// x and the drag x. For example, a band from 50 to 120 marks a dot at 80 but not one
			// at 120.
			if (mousedown && mousemovex!=-1) {

				if (dot.getPixel()>mousemovex && dot.getPixel()<mousedragx) {
					dot.marked = true;
				}
				else
					dot.marked = false;
			}

			if (dot.draw(gd,mousemovex,olddot)) {
				setCursor = true;
				// The first hit wins, so where dots overlap, the one earlier in dots is the one
				// that gets dragged.
				if (mouseoverdot == -1){
					mouseoverdot = i;
					mouseoverdotime = dot.getTime();
					
				}
			}

			olddot = dot;
		}
		}
		else {
			// With keyframing off, only the first dot's label is shown, as the track's single
			// value.
			if (dots.size()>0) {
				line_dot dot  = (line_dot)dots.get(0); // first dot
				gd.setColor(guiSettings.darkgrey);
				gd.drawString(dot.title,titlewidth+20,11);
			}
		} // non keyframe...
		//draw title field
		gd.setColor(guiSettings.layertitle);
		
		gd.fillRect(0,0,titlewidth,getHeight()-1);

		gd.setColor(guiSettings.white);
		if (title!=null)
			gd.drawString(title,35,11);
		Component c;
		// Children 0 and 1 are the two buttons, in the order the constructor added them; placing
		// them here keeps them on the title strip.
		c = this.getComponent(0);
		c.setLocation(5,2);
		c = this.getComponent(1);
		c.setLocation(20,2);
		
		
		
		// The buttons are painted after the strip so they appear on top of it.
		this.paintComponents(gd);

		if (setCursor) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}



}
