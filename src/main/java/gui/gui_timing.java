/*
 * Coordinates a timeline. It owns the gui_timingSettings (current time, scroll offset, zoom), and
 * the ruler, zoom bar, scroll bar and keyframe pane it builds all reach that state through it.
 * Time and pixels convert through a pixels-per-second rate, which comes from this panel's width
 * and the scroll bar's visible time span. Each setter changes one settings field, then repaints
 * the affected widgets and every keyframe line. initLine and initLines add one row per keyframed
 * float or int, kept both in lines and in the pane.
 */
package gui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import opengl.common;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vKeyFramedType;

public class gui_timing extends JPanel {
	gui_timelinezoom myzoom;
	gui_timeline mytime;
	gui_timelinescroll myscroll;
	gui_timingSettings settings = new gui_timingSettings();

	Vector lines = new Vector();

	public float getCurrenttime() {
		return settings.getCurrentTime();
	}

	/**
	 * Example: at 100 pixels per second with scrolltime -5, time 2 maps to (2+5)*100 = 700 px. The
	 * cast truncates toward zero.
	 */
	public int getTimeInPixel(float t) {
		return (int)((t - settings.scrolltime)*getPixelPerSecond());
	}
	public float getTimefromPixel(int t) {
		return ((float)t) /getPixelPerSecond()+ settings.scrolltime;
	}
	
	/**
	 * common.currentTime is written here and again inside settings.setTime.
	 */
	public void setCurrentTime(float f) {
		common.currentTime = f;
		settings.setTime(f);
		myscroll.repaint();
		redrawLines();
	}

	/**
	 * The rate is truncated to whole pixels, and it reads the scroll bar, so the scroll bar must
	 * exist before this is called.
	 */
	public int getPixelPerSecond() {
		return (int)(getWidth()/myscroll.getareatimespan());
	}

	public void setScrollTime(float time) {
		settings.scrolltime=time;
		mytime.repaint();
		redrawLines();
	}
	public void setSettings(gui_timingSettings s) {
		setzoom(s.zoom);
	}
	public float getZoom() {
		return settings.zoom;
	}

	public void setzoom(float f) {
		settings.zoom = f;
		mytime.repaint();
		if (myscroll!=null) myscroll.repaint();
		redrawLines();
	}
	public void reBuildLines() {
		System.out.println("rebuildlines");
		if (lines!=null)
		for (int i=0;i<lines.size();i++) {
			// lines is an untyped Vector, so each element is cast back to line. rebuildDots
			// recomputes the row's dots before it is repainted.
			line l = (line)lines.get(i);
			l.rebuildDots();
			l.repaint();
		}
		
		keyframelinesPane.repaint();
	}
	public void redrawLines() {
		if (lines!=null)
			for (int i=0;i<lines.size();i++) {
				line l = (line)lines.get(i);
				l.repaint();
			}
			keyframelinesPane.repaint();
	}
	/**
	 * The two products are truncated separately, so the result can differ by one from
	 * getTimeInPixel(getCurrenttime()). The value is also cached in settings.currenttimepixel.
	 */
	public int getCurrentTimePixel() {
		settings.currenttimepixel = (int) (getCurrenttime() * getPixelPerSecond())
				- (int) (settings.scrolltime * getPixelPerSecond());
		return settings.currenttimepixel;
	}

	/**
	 * The line type is chosen by simple class name, and only vKFFloat and vKFInt produce a line. A
	 * created line is added both to lines and to the pane; any other object gives null.
	 */
	public line initLine(Object o) {
		System.out.println("init keyframeline for a "+o.getClass().getSimpleName());
		
		if (lines==null) {
			keyframelinesPane.removeAll();
			System.out.println("new keyframelines.......");
		}
		
		line l = null;
		if (o.getClass().getSimpleName().equals(vKFFloat.classSimpleName)) {
			guiknob g = new guiknob((vKFFloat) o);
			l =  new line_float(g.thefloat.getTitle(), g.thefloat,this);

		}

		if (o.getClass().getSimpleName().equals(vKFInt.classSimpleName)) {
			guiInteger g = new guiInteger((vKFInt) o);
			l =  new line_int(g,g.theInt.getTitle(), g.theInt,this);
		}
		if (l==null) {
			System.out.println("unknown type ???");
		} else {
			lines.add(l);
			// Each row gets a fixed 15 px preferred height at the full window width.
			l.setPreferredSize(new Dimension(guiSettings.windowWidth,15));
			keyframelinesPane.add(l);
		}
		return l;
	}
	/**
	 * Every element must be a vKeyFramedType. Dots are built right after each line is created;
	 * initLine has already stored it in lines.
	 */
	public void initLines(Vector vl) {
			int oldsize=0;
			for (int i=0;i<vl.size();i++) {
				line l = null;
				vKeyFramedType t = (vKeyFramedType)vl.get(i);

					// initLine returns null for types other than vKFFloat and vKFInt, so those
					// elements get no dots.
					l = initLine(t);
					if (l!=null) l.rebuildDots();
			}
			System.out.println("----------------------");
	}
	gui_timingPane keyframelinesPane = new gui_timingPane();
	JScrollPane scrollkeys = null;
	gui_timing() {
		keyframelinesPane.setPreferredSize(new Dimension(guiSettings.windowWidth-40,20));
		myscroll = new gui_timelinescroll(this);
		mytime = new gui_timeline(this);
		
		mytime.setPreferredSize(new Dimension(guiSettings.windowWidth,20));
		// A JPanel lays out with FlowLayout by default, so the add order sets the visual order:
		// ruler, keyframe rows, zoom bar, scroll bar.
		add(mytime);
		
		// The keyframe pane scrolls inside a 200 px tall viewport.
		scrollkeys = new JScrollPane(keyframelinesPane);
	
	
		scrollkeys.setPreferredSize(new Dimension(guiSettings.windowWidth,200));
		add(scrollkeys);
		
		myzoom = new gui_timelinezoom(this);
		myzoom.setPreferredSize(new Dimension(200,20));
		add(myzoom);
		
		myscroll.setPreferredSize(new Dimension(530,20));
		add(myscroll);
		
	}
}
