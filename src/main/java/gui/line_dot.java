/*
 * Holds one key's time and label on a track and paints it as a small square at the pixel the
 * timing maps its time to, with the label to its right.
 */
package gui;

import java.awt.Graphics;

public 	class line_dot{

	private float time;
	
	gui_timing mytiming;
	line myline;

	String title = "dunno";

	int keyheight = 6;
	int keywidth = 6;
	boolean marked = false;

	line_dot(line l, gui_timing ti,float t,String tit){
		myline = l;
		mytiming = ti;
		settime(t);
		this.title = tit;
	}

	public float getTime(){
		return time;
	}

	public void settime(float t){
		time = t;
	}

	/** return pixel */
	public int getPixel(){
		return mytiming.getTimeInPixel(time);
	}

	/**
	 * Returns true when mouseposx is within half a key width of the square; for example, pixel 200
	 * is hit for x from 197 to 203. A marked dot is painted black whether or not it is hovered.
	 */
	public boolean draw(Graphics g, int mouseposx,line_dot olddot){
		boolean ret = false;
		int pixel = mytiming.getTimeInPixel(time);
		
		if (mouseposx>=(pixel-keywidth/2) && mouseposx<=(pixel+keywidth/2)) {
			g.setColor(guiSettings.layertitle2);
			ret = true;
		}
		else
			g.setColor(guiSettings.white);

		if (marked)
			g.setColor(guiSettings.black);

		g.fillRect(pixel-keywidth/2,(myline.getHeight()-keyheight)/2,keywidth,keyheight);
		g.setColor(guiSettings.black);
		g.drawRect(pixel-keywidth/2,(myline.getHeight()-keyheight)/2,keywidth,keyheight);

		g.setColor(guiSettings.darkgrey);

		
		g.drawString(title,pixel+10,11);

		return ret;
	}
}
