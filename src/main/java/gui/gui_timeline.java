/*
 * A ruler strip for a gui_timing: it draws a tick for each whole second in the visible window,
 * plus the playhead and its time. Dragging on the strip sets the current time. Screen x maps to
 * time as scrolltime + x / pixelsPerSecond, and paint uses the reverse, so both depend on the
 * shared settings' scrolltime and zoom.
 */
package gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class gui_timeline extends JPanel {
		int posx;
		gui_timing mytiming;
		gui_timeline(gui_timing t){
			mytiming=t;
			
			this.addMouseMotionListener(new MouseMotionListener() {
	        	public void mouseDragged(MouseEvent e){
	        		posx=e.getX();
	        		
	        		// Uses the time before this event, relative to the scroll start: 12 s with
	        		// scrolltime 10 at 20 px/s gives 240 - 200 = 40.
	        		mytiming.settings.currenttimepixel=
	        			(int)(mytiming.getCurrenttime()*mytiming.getPixelPerSecond())
	        			-(int)(mytiming.settings.scrolltime*mytiming.getPixelPerSecond());
	        		
	        		// Pointer x becomes time: x 60 at 20 px/s with scrolltime 10 gives 13 s.
	        		mytiming.setCurrentTime(mytiming.settings.scrolltime+((float)posx/(float)mytiming.getPixelPerSecond()));
	        		
	        		repaint();
	        	}
				public void mouseMoved(MouseEvent e) {
					
				}
			});
		}
	   public void paint(Graphics g){
	        Graphics2D gd = (Graphics2D)g;
	       
	        g.setColor(guiSettings.timelinebackground);
	        g.fillRect(0, 0, getWidth(), getHeight());
	        g.setColor(guiSettings.timelineborder);
	        g.drawLine(0, 0, getWidth(), 0);
	        g.drawLine(0, getHeight()-1, getWidth(), getHeight()-1);
	        
	        g.setFont(guiSettings.mysmallfont);
	        
	        int lineheight=0;
	        // The fractional part of scrolltime, so the loop starts on the whole second at or
	        // below it: 7.4 starts at 7.
	        float startSecond=(mytiming.settings.scrolltime-((int)mytiming.settings.scrolltime));
	        for (float i=mytiming.settings.scrolltime-startSecond; i<mytiming.settings.scrolltime+mytiming.myscroll.getareatimespan(); i+=1f){
	        	// only seconds within 0..180
	        	if (i>mytiming.settings.length || i<0){
	        		continue;
	        	}
	        	
	        	// Second i lands at (i - scrolltime) * pixelsPerSecond: second 9 with scrolltime
	        	// 7.4 at 20 px/s gives 180 - 148 = 32.
	        	int x=(int)(i*mytiming.getPixelPerSecond()-(mytiming.settings.scrolltime*mytiming.getPixelPerSecond()));
	        	g.setColor(guiSettings.darkgrey);
	        	// Every fifth second is black; every tenth also starts higher, at y 14 instead of
	        	// 16, and gets a black label.
	        	if(i%5==0){
	        		g.setColor(guiSettings.black);
	        	}else{
	        		g.setColor(guiSettings.darkgrey);
	        	}
	        	
	        	if (i%10==0){
	        		lineheight=14;
	        	}else{
	        		lineheight=16;
	        	}
	        	
	        	g.drawLine(x,lineheight,x,getHeight()-2);

	        	
	        	if (i%10==0){
	        		g.setColor(guiSettings.black);
	        	}else{
	        		g.setColor(guiSettings.darkgrey);
	        	}
	        	
	        	// Above 14 px/s every second is labelled; otherwise only every fifth.
	        	if (mytiming.getPixelPerSecond()>14 || i%5==0){
	        		g.drawString((int)i+"", x-4, 12);
	        	}
	        }
	        
	        g.setColor(guiSettings.layertitle2);
	        g.drawLine(mytiming.getCurrentTimePixel(), 0, mytiming.settings.currenttimepixel, getHeight()-2);
	        g.setColor(guiSettings.layertitle);
	        g.fillRoundRect(mytiming.settings.currenttimepixel+5, 3, 79, 12, 5,5);
	        g.setColor(guiSettings.white);
	        min=(int)(mytiming.settings.getCurrentTime());
	        // Adds 0.005, then truncates to hundredths: 12.3456 shows as 12.35.
	        g.drawString(((int)((mytiming.settings.getCurrentTime()+0.005)*100))/100.0+"", mytiming.settings.currenttimepixel+10, 14);
	        g.drawString(" "+min+"."+diff, mytiming.settings.currenttimepixel+50	, 14);
	   }

	   int min=0;
	   int diff=0;
}
